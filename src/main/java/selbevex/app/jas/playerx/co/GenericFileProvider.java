package selbevex.app.jas.playerx.co;

import f.h.c.b;

/**
 * Has no members. It only gives the base class a name of its own.
 */
public final class GenericFileProvider extends b {
}

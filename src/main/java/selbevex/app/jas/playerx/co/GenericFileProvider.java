/*
 * Extends FileProvider without adding or overriding any member, so it keeps FileProvider's
 * behavior under its own class name.
 */
package selbevex.app.jas.playerx.co;

import androidx.core.content.FileProvider;

public final class GenericFileProvider extends FileProvider {
}

/*
 * Orders MoVi items by viDate, newest first. The arguments go into compareValues swapped, so later
 * dates sort earlier and null dates sort last; any other element type throws ClassCastException.
 */
package app.ui.listener;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import selbevex.app.jas.playerx.mo.MoVi;

public final class MoViNewestFirstComparator<T> implements Comparator<T>
{
    @Override
    public final int compare(final T t, final T t2) {
        return ComparisonsKt.compareValues(((MoVi)t2).getViDate(), ((MoVi)t).getViDate());
    }
}

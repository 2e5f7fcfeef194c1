/*
 * Compares two items as MoVi records on the field picked by sortOrder: 0 name, 1 date, 2 duration
 * and 3 size, each ascending, and 4 to 7 the same fields descending by passing o2 first.
 */
package unnamed;

import java.util.Comparator;

import static kotlin.comparisons.ComparisonsKt.compareValues;

import selbevex.app.jas.playerx.mo.MoVi;

public final class MoViComparatorCopy<T> implements Comparator<T>{
    
    /**
     * Fixed at construction, so one instance always sorts by a single field in a single direction.
     */
    public final int sortOrder;
    
    public MoViComparatorCopy(int sortOrder) {this.sortOrder = sortOrder;}
    
    @Override
    public final int compare(T o1, T o2) {
        //0-3 ascending, 4-7 descending
        switch(sortOrder) {
            case 0: return compareValues(((MoVi) o1).getViName(), ((MoVi) o2).getViName());
            case 1: return compareValues(((MoVi) o1).getViDate(), ((MoVi) o2).getViDate());
            case 2: return compareValues(((MoVi) o1).getViDur(), ((MoVi) o2).getViDur());
            case 3: return compareValues(((MoVi) o1).getViSize(), ((MoVi) o2).getViSize());
            case 4: return compareValues(((MoVi) o2).getViName(), ((MoVi) o1).getViName());
            case 5: return compareValues(((MoVi) o2).getViDate(), ((MoVi) o1).getViDate());
            case 6: return compareValues(((MoVi) o2).getViDur(), ((MoVi) o1).getViDur());
            case 7: return compareValues(((MoVi) o2).getViSize(), ((MoVi) o1).getViSize());
            // throw null raises a NullPointerException, so an out-of-range sortOrder fails only
            // once compare runs, not in the constructor.
            default: throw null;
        }
    }
    
}

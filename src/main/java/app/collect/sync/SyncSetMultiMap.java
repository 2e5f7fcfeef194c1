/*
 * Fixes SyncMultiMap's collection type to Set and otherwise only passes the backing map through.
 */
package app.collect.sync;

import java.util.Map;
import java.util.Set;

public class SyncSetMultiMap<K,V> extends SyncMultiMap<K,V,Set<V>> {

    public SyncSetMultiMap(final Map<K,Set<V>> map, final int sizeHint) {
        super(map);
    }
}

/*
 * Wraps a Map whose values are collections and exposes it as a raw Map. Every operation is
 * synchronized on this wrapper and forwarded to the wrapped map, and subclasses fix the collection
 * type C. The sets and collection returned by entrySet, keySet and values come from the wrapped
 * map. They are used after the lock is released, so iterating them is not guarded by this lock.
 */
package app.collect.sync;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class SyncMultiMap<K, V, C extends Collection<V>> implements Map {
        
        /**
         * The delegate passed to the constructor; all of the wrapper's state lives here.
         */
        public Map<K, C> map;
        
        public SyncMultiMap(final Map<K, C> config) {
            super();
            map = config;
        }
        
        @Override
        public synchronized void clear() {
            map.clear();
        }

        @Override
        public synchronized boolean containsKey(final Object key) {
            return map.containsKey(key);
        }

        @Override
        public synchronized boolean containsValue(final Object value) {
            return map.containsValue(value);
        }

        @Override
        public synchronized Set<Entry<K, C>> entrySet() {
            return map.entrySet();
        }

        @Override
        public synchronized boolean equals(final Object other) {
            // Equality and hashCode below both come from the wrapped map, so the two stay
            // consistent with each other.
            return map.equals(other);
        }

        @Override
        public synchronized C get(final Object key) {
            return map.get(key);
        }

        @Override
        public synchronized int hashCode() {
            return map.hashCode();
        }

        @Override
        public synchronized boolean isEmpty() {
            return map.isEmpty();
        }

        @Override
        public synchronized Set<K> keySet() {
            return map.keySet();
        }

        @SuppressWarnings("unchecked")
        public synchronized C put(final Object key, final Object value) {
            return map.put((K)key, (C)value);
        }

        @SuppressWarnings("unchecked")
        public synchronized void putAll(final Map map) {
            this.map.putAll(map);
        }

        @Override
        public synchronized C remove(final Object key) {
            return map.remove(key);
        }

        @Override
        public synchronized int size() {
            return map.size();
        }

        @Override
        public synchronized Collection<C> values() {
            return map.values();
        }
}

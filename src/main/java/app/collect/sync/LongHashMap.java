/*
 * Maps primitive long keys to values using separate chaining. put folds the key's two 32-bit
 * halves into a non-negative hash and picks a bucket by remainder. It then either replaces the
 * value of a node with the same key or pushes a new node onto the head of that bucket's chain.
 * Once size passes threshold, every node is relinked into a table twice as large.
 */
package app.collect.sync;

public class LongHashMap<T> {

    /**
     * Chain link whose key is fixed; put changes its value in place when the same key is put
     * again.
     */
    public static final class Node<T> {

        public final long key;
        public T value;
        public Node<T> next;

        public Node(long key, T value, Node<T> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }

    public int capacity = 16;
    /**
     * With 16 buckets, threshold 21 lets the first table hold 21 entries; the 22nd new key
     * triggers the resize.
     */
    public int threshold = 21;
    public volatile int size;

    public Node<T>[] buckets = new Node[capacity];

    public T put(long key, T value) {
        // XOR of the low and high halves, with the sign bit masked so the remainder is never
        // negative. Example: key 0x100000005 gives 5 ^ 1 = 4, so bucket 4 of 16.
        int hash = 0x7fffffff & ((int) key ^ (int) (key >>> 32));
        int index = hash % capacity;

        Node<T> head;
        Node<T> node;
        node = head = buckets[index];
        while (node != null) {
            if (node.key == key) {
                T old = node.value;
                node.value = value;
                // Replacing a value returns the previous one and leaves size and the table
                // unchanged.
                return old;
            }
            node = node.next;
        }
        buckets[index] = new Node<>(key, value, head);
        size++;
        if (size > threshold) {
            int newCapacity = capacity * 2;
            Node<T>[] newBuckets = new Node[newCapacity];
            for (Node<T> bucket : buckets) {
                node = bucket;
                while (node != null) {
                    long k = node.key;
                    // The same hash as at the top is recomputed for each node, because nodes store
                    // no hash. The XOR order does not change the result.
                    int newIndex = (0x7fffffff & ((int) (k >>> 32) ^ (int) k)) % newCapacity;
                    // move the node to the head of its new bucket's chain
                    Node<T> tempNode = node.next;
                    node.next = newBuckets[newIndex];
                    newBuckets[newIndex] = node;
                    node = tempNode;
                }
            }
            buckets = newBuckets;
            capacity = newCapacity;
            // Threshold becomes four thirds of the new capacity: 32 buckets give 42, and 64 give
            // 85.
            threshold = (capacity * 4) / 3;
        }
        return null;
    }
}

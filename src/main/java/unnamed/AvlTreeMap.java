/*
 * Implements a map whose keys sit in an AVL tree ordered by a comparator or natural order, while
 * every node is also linked into a circular doubly linked list headed by a sentinel, so iteration,
 * both views and serialization follow insertion order rather than key order. getOrCreateNode does
 * both lookup and insertion. Insertion and removeNode repair heights through rebalance, which uses
 * rotateLeft and rotateRight, and these rely on replaceChild. The views read the shared size
 * field, and their iterators compare modCount, bumped by each structural change, with a snapshot
 * to fail fast. Putting an existing key keeps its original list position.
 */
package unnamed;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

public final class AvlTreeMap<K, V> extends AbstractMap<K, V> implements Serializable {

    /**
     * Live key view: every operation goes to the enclosing map, so a removal here changes the map,
     * and keys come back in insertion order.
     */
    public final class KeySet extends AbstractSet<K> {

        @Override
        public void clear() {
            AvlTreeMap.this.clear();
        }

        @Override
        public boolean contains(Object key) {
            return containsKey(key);
        }

        @Override
        public Iterator<K> iterator() {
            return new NodeIterator<K>() {
                @Override
                public K next() {
                    return nextNode().key;
                }
            };
        }

        @Override
        public boolean remove(Object key) {
            // removeByKey returns the removed node or null, so a missing, null or incomparable key
            // gives false.
            return removeByKey(key) != null;
        }

        @Override
        public int size() {
            return size;
        }
    }

    /**
     * Live entry view whose entries are the nodes themselves, so setValue on an entry from its
     * iterator writes straight into the map.
     */
    public class EntrySet extends AbstractSet<Entry<K, V>> {

        @Override
        public void clear() {
            AvlTreeMap.this.clear();
        }

        @Override
        public boolean contains(Object o) {
            // Membership needs both key and value to match, through findEntry.
            return o instanceof Entry && findEntry((Entry<?, ?>) o) != null;
        }

        @Override
        public Iterator<Entry<K, V>> iterator() {
            return new NodeIterator<Entry<K, V>>() {
                @Override
                public Entry<K, V> next() {
                    return nextNode();
                }
            };
        }

        @Override
        public boolean remove(Object o) {
            if (!(o instanceof Entry)) {
                return false;
            }
            Node<K, V> node = findEntry((Entry<?, ?>) o);
            if (node == null) {
                return false;
            }
            // Passing true also drops the node from the insertion-order list.
            removeNode(node, true);
            return true;
        }

        @Override
        public int size() {
            return size;
        }
    }

    /**
     * Each node serves twice: parent, left and right place it in the tree, and prev and next place
     * it in the insertion-order list. height is the height of the node's subtree, 1 for a leaf,
     * with a missing child counted as 0.
     */
    public static final class Node<K, V> implements Entry<K, V> {
        public V value;
        public final K key;
        public Node<K, V> left;
        public Node<K, V> next;
        public int height;
        public Node<K, V> parent;
        public Node<K, V> prev;
        public Node<K, V> right;

        // Sentinel node heading the insertion-order list
        public Node() {
            this.key = null;
            // Links pointing at the sentinel itself are the empty list; hasNext and clear rely on
            // this shape.
            this.prev = this;
            this.next = this;
        }

        // Creates a tree node and links it into the insertion-order list before "next"
        public Node(Node<K, V> parent, K key, Node<K, V> next, Node<K, V> prev) {
            this.parent = parent;
            this.key = key;
            this.height = 1;
            this.next = next;
            this.prev = prev;
            // Splices the node in between prev and next; getOrCreateNode passes header.prev and
            // header, so the node lands at the tail.
            prev.next = this;
            next.prev = this;
        }

        /**
         * Follows left links to the smallest key in this node's subtree.
         */
        public Node<K, V> first() {
            Node<K, V> node = this;
            Node<K, V> child = node.left;
            while (child != null) {
                node = child;
                child = node.left;
            }
            return node;
        }

        /**
         * Follows right links to the largest key in this node's subtree.
         */
        public Node<K, V> last() {
            Node<K, V> node = this;
            Node<K, V> child = node.right;
            while (child != null) {
                node = child;
                child = node.right;
            }
            return node;
        }

        @Override
        public boolean equals(Object o) {
            // Matches any Map.Entry whose key and value are equal, with null equal to null, so
            // hashCode below has to stay key hash XOR value hash.
            if (o instanceof Entry) {
                Entry<?, ?> entry = (Entry<?, ?>) o;
                if (key == null ? entry.getKey() == null : key.equals(entry.getKey())) {
                    if (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue())) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            // Null key or value counts as 0; for example, key hash 6 and value hash 3 give 6 ^ 3 =
            // 5.
            int i;
            int i2 = 0;
            if (this.key == null) {
                i = 0;
            } else {
                i = this.key.hashCode();
            }
            if (this.value != null) {
                i2 = this.value.hashCode();
            }
            return i ^ i2;
        }

        @Override
        public V setValue(V object) {
            V oldValue = this.value;
            this.value = object;
            return oldValue;
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * Walks the insertion-order list from header.next until it comes back to the header;
     * subclasses only choose what next() returns from nextNode.
     */
    public abstract class NodeIterator<T> implements Iterator<T> {
        public int expectedModCount;
        public Node<K, V> lastReturned;
        public Node<K, V> next;

        public NodeIterator() {
            this.next = header.next;
            this.lastReturned = null;
            // Snapshot of modCount; a structural change made other than through this iterator's
            // remove() makes nextNode throw ConcurrentModificationException.
            this.expectedModCount = modCount;
        }

        public final Node<K, V> nextNode() {
            Node<K, V> node = this.next;
            // Being back at the header means the list is exhausted.
            if (node != header) {
                if (modCount == this.expectedModCount) {
                    // next is advanced before returning, so a later removal of the returned node
                    // leaves the iterator's position intact.
                    this.next = node.next;
                    this.lastReturned = node;
                    return node;
                }
                throw new ConcurrentModificationException();
            }
            throw new NoSuchElementException();
        }

        @Override
        public final boolean hasNext() {
            return this.next != header;
        }

        @Override
        public final void remove() {
            Node<K, V> node = this.lastReturned;
            if (node != null) {
                // lastReturned is then cleared, so a second remove() without next() throws
                // IllegalStateException, and the snapshot is refreshed so this iterator's own
                // change is accepted.
                removeNode(node, true);
                this.lastReturned = null;
                this.expectedModCount = modCount;
                return;
            }
            throw new IllegalStateException();
        }
    }

    /**
     * Raw comparator used both as the default and as a marker: when comparator is this very
     * object, getOrCreateNode casts the key to Comparable and calls compareTo directly.
     */
    public static final Comparator<Comparable> NATURAL_ORDER = new Comparator<Comparable>() {
        @Override
        public int compare(Comparable o1, Comparable o2) {
            return o1.compareTo(o2);
        }
    };

    public Comparator<? super K> comparator;
    /**
     * Both views are created on first request and reused afterwards.
     */
    public AvlTreeMap<K, V>.EntrySet entrySetView;
    /**
     * Sentinel of the insertion-order list; it is never part of the tree.
     */
    public final Node<K, V> header;
    public AvlTreeMap<K, V>.KeySet keySetView;
    /**
     * Bumped on each insert, removal and clear; iterators compare their snapshot against it.
     */
    public int modCount;
    public Node<K, V> root;
    public int size;

    public AvlTreeMap() {
        this((Comparator<? super K>) NATURAL_ORDER);
    }

    public AvlTreeMap(Comparator<? super K> comparator) {
        this.size = 0;
        this.modCount = 0;
        this.header = new Node<>();
        // A null comparator falls back to natural order.
        this.comparator = comparator == null ? (Comparator<? super K>) NATURAL_ORDER : comparator;
    }

    public final boolean equal(Object a, Object b) {
        // Null-safe equality in which two nulls are equal.
        return a == b || (a != null && a.equals(b));
    }

    // Finds the node for the key; when insert is set, a missing key gets a new node
    public Node<K, V> getOrCreateNode(K key, boolean insert) {
        Node<K, V> closest = null;
        Node<K, V> node = this.root;
        int compare = 0;
        if (node != null) {
            // With natural order the key is cast once; a key that is not Comparable throws
            // ClassCastException here, and getNode turns that into a null result.
            Comparable comparableKey = this.comparator == NATURAL_ORDER ? (Comparable) key : null;
            while (true) {
                K closestKey = node.key;
                if (comparableKey != null) {
                    compare = comparableKey.compareTo(closestKey);
                } else {
                    compare = this.comparator.compare(key, closestKey);
                }
                // An equal key returns the existing node, so put on a present key keeps the node
                // and its list position and only replaces the value.
                if (compare == 0) {
                    return node;
                }
                Node<K, V> child = compare < 0 ? node.left : node.right;
                // closest ends as the node whose empty child slot the key belongs in, and compare
                // keeps the last result to choose the side.
                if (child == null) {
                    closest = node;
                    break;
                }
                node = child;
            }
        }
        // A lookup-only call stops here and leaves the tree untouched.
        if (!insert) {
            return null;
        }
        Node<K, V> parent = closest;
        Node<K, V> header = this.header;
        if (closest != null) {
            Node<K, V> node2 = new Node<>(parent, key, header, header.prev);
            if (compare < 0) {
                closest.left = node2;
            } else {
                closest.right = node2;
            }
            // Rebalances upward from the new leaf's parent in insert mode. Example: inserting 1,
            // 2, 3 in order gives node 1 a left height of 0 and a right height of 2, so delta is
            // -2; its right child 2 leans right with delta2 -1, so rotateLeft(1) makes 2 the root
            // over 1 and 3.
            rebalance(closest, true);
            node = node2;
        } else {
            // An empty tree runs no comparison, so the Comparable check has to be made explicitly
            // here; put has already rejected null keys.
            if (this.comparator == NATURAL_ORDER && !(key instanceof Comparable)) {
                throw new ClassCastException(key.getClass().getName() + " is not Comparable");
            }
            node = new Node<>(parent, key, header, header.prev);
            this.root = node;
        }
        // size and modCount change only when a node is actually created.
        this.size++;
        this.modCount++;
        return node;
    }

    /**
     * Returns the node only when the key is present and its value equals the entry's value by
     * equal; otherwise null.
     */
    public Node<K, V> findEntry(Entry<?, ?> entry) {
        Object key = entry.getKey();
        Node<K, V> node = getNode(key);
        if (node == null || !equal(node.value, entry.getValue())) {
            return null;
        }
        return node;
    }

    @Override
    public void clear() {
        this.root = null;
        this.size = 0;
        this.modCount++;
        Node<K, V> header = this.header;
        // Dropping root discards the whole tree, resetting the header links empties the insertion
        // list, and the modCount bump makes open iterators fail.
        header.prev = header;
        header.next = header;
    }

    @Override
    public boolean containsKey(Object key) {
        return getNode(key) != null;
    }

    public Node<K, V> getNode(Object key) {
        // Null keys and keys that raise ClassCastException both count as absent instead of
        // throwing.
        if (key != null) {
            try {
                return getOrCreateNode((K) key, false);
            } catch (ClassCastException e) {
            }
        }
        return null;
    }

    // Walks up from the given node restoring AVL heights and balance
    public final void rebalance(Node<K, V> insertedNode, boolean unbalanced) {
        // unbalanced is true after an insert and false after a removal. For each ancestor, delta
        // is left height minus right height, with missing children counting as 0.
        for (Node<K, V> parent = insertedNode; parent != null; parent = parent.parent) {
            Node<K, V> node = parent.left;
            Node<K, V> node2 = parent.right;
            int rightHeight = 0;
            int leftHeight = node != null ? node.height : 0;
            if (node2 != null) {
                rightHeight = node2.height;
            }
            int delta = leftHeight - rightHeight;
            // The right side is two taller: a right child that leans right, or after a removal is
            // level, needs one left rotation; one that leans left first needs a right rotation of
            // its own.
            if (delta == -2) {
                Node<K, V> child = node2.left;
                Node<K, V> right = node2.right;
                int rightRightHeight = right != null ? right.height : 0;
                int leftHeight2 = child != null ? child.height : 0;
                int delta2 = leftHeight2 - rightRightHeight;
                if (delta2 == -1 || (delta2 == 0 && !unbalanced)) {
                    rotateLeft(parent);
                } else {
                    rotateRight(node2);
                    rotateLeft(parent);
                }
                // After an insert one rotation brings the subtree back to its former height, so
                // nothing above changes; after a removal the height may still have dropped, so the
                // walk goes on.
                if (unbalanced) {
                    return;
                }
            } else if (delta == 2) {
                Node<K, V> child2 = node.left;
                Node<K, V> right2 = node.right;
                int rightHeight2 = right2 != null ? right2.height : 0;
                int leftHeight3 = child2 != null ? child2.height : 0;
                int delta3 = leftHeight3 - rightHeight2;
                // The left side is two taller. Example: inserting 3, 1, 2 makes 2 the right child
                // of 1; at 3 delta is 2 and delta3 at 1 is -1, so rotateLeft(1) then
                // rotateRight(3) leaves 2 over 1 and 3.
                if (delta3 == 1 || (delta3 == 0 && !unbalanced)) {
                    rotateRight(parent);
                } else {
                    rotateLeft(node);
                    rotateRight(parent);
                }
                if (unbalanced) {
                    return;
                }
            } else if (delta == 0) {
                // A level node after an insert did not grow, so the walk stops; after a removal
                // its height may have shrunk, so the walk continues.
                parent.height = leftHeight + 1;
                if (unbalanced) {
                    return;
                }
            } else {
                // A lean of one after an insert means this subtree grew and its ancestors must be
                // checked; after a removal the code treats the height as unchanged and stops.
                parent.height = Math.max(leftHeight, rightHeight) + 1;
                if (!unbalanced) {
                    return;
                }
            }
        }
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        AvlTreeMap<K, V>.EntrySet result = this.entrySetView;
        if (result != null) {
            return result;
        }
        // Created on the first call and cached, so every later call returns the same view.
        EntrySet entrySet = new EntrySet();
        this.entrySetView = entrySet;
        return entrySet;
    }

    public void removeNode(Node<K, V> node, boolean unlink) {
        // unlink is false only for the in-order neighbour being moved into a removed node's place,
        // which must stay in the insertion list.
        if (unlink) {
            Node<K, V> node2 = node.prev;
            node2.next = node.next;
            node.next.prev = node2;
        }
        Node<K, V> left = node.left;
        Node<K, V> right = node.right;
        Node<K, V> originalParent = node.parent;
        if (left != null && right != null) {
            // Replace the node with its in-order neighbour from the taller subtree
            Node<K, V> child = left.height > right.height ? left.last() : right.first();
            // The neighbour has at most one child, so this recursive call takes the simpler path
            // below, which rebalances and makes the single size and modCount update for this
            // removal; this is why the branch returns early.
            removeNode(child, false);
            // The children are read again because rebalancing in that call may have rotated them.
            Node<K, V> left2 = node.left;
            int leftHeight = 0;
            if (left2 != null) {
                leftHeight = left2.height;
                child.left = left2;
                left2.parent = child;
                node.left = null;
            }
            int rightHeight = 0;
            Node<K, V> right2 = node.right;
            if (right2 != null) {
                rightHeight = right2.height;
                child.right = right2;
                right2.parent = child;
                node.right = null;
            }
            // child takes node's place with node's children and a height computed from them.
            child.height = Math.max(leftHeight, rightHeight) + 1;
            replaceChild(node, child);
            return;
        }
        if (left != null) {
            replaceChild(node, left);
            node.left = null;
        } else if (right != null) {
            replaceChild(node, right);
            node.right = null;
        } else {
            replaceChild(node, null);
        }
        // Rebalancing starts at the removed node's former parent; when the root was removed that
        // parent is null and the loop does nothing.
        rebalance(originalParent, false);
        this.size--;
        this.modCount++;
    }

    public Node<K, V> removeByKey(Object key) {
        Node<K, V> node = getNode(key);
        if (node != null) {
            removeNode(node, true);
        }
        return node;
    }

    @Override
    public V get(Object key) {
        Node<K, V> node = getNode(key);
        return node != null ? node.value : null;
    }

    public final void replaceChild(Node<K, V> node, Node<K, V> replacement) {
        // Detaches node from its parent and hangs replacement, which may be null, in the same
        // slot, or makes replacement the root when node had no parent.
        Node<K, V> parent = node.parent;
        node.parent = null;
        if (replacement != null) {
            replacement.parent = parent;
        }
        if (parent != null) {
            if (parent.left == node) {
                parent.left = replacement;
                return;
            } else {
                parent.right = replacement;
                return;
            }
        }
        this.root = replacement;
    }

    /**
     * Lifts root's right child, the pivot, into root's place: the pivot's left subtree becomes
     * root's right subtree and root becomes the pivot's left child. root.right must be non-null.
     * root's height is recomputed before the pivot's because the pivot's height depends on it.
     */
    public final void rotateLeft(Node<K, V> root) {
        Node<K, V> left = root.left;
        Node<K, V> pivot = root.right;
        Node<K, V> pivotLeft = pivot.left;
        Node<K, V> pivotRight = pivot.right;
        root.right = pivotLeft;
        if (pivotLeft != null) {
            pivotLeft.parent = root;
        }
        replaceChild(root, pivot);
        pivot.left = root;
        root.parent = pivot;
        int leftHeight = left != null ? left.height : 0;
        int pivotLeftHeight = pivotLeft != null ? pivotLeft.height : 0;
        int rootHeight = Math.max(leftHeight, pivotLeftHeight) + 1;
        root.height = rootHeight;
        int pivotRightHeight = pivotRight != null ? pivotRight.height : 0;
        pivot.height = Math.max(rootHeight, pivotRightHeight) + 1;
    }

    /**
     * Mirror of rotateLeft: lifts root's left child into its place, and the pivot's right subtree
     * becomes root's left subtree. root.left must be non-null.
     */
    public final void rotateRight(Node<K, V> root) {
        Node<K, V> pivot = root.left;
        Node<K, V> right = root.right;
        Node<K, V> pivotLeft = pivot.left;
        Node<K, V> pivotRight = pivot.right;
        root.left = pivotRight;
        if (pivotRight != null) {
            pivotRight.parent = root;
        }
        replaceChild(root, pivot);
        pivot.right = root;
        root.parent = pivot;
        int rightHeight = right != null ? right.height : 0;
        int pivotRightHeight = pivotRight != null ? pivotRight.height : 0;
        int rootHeight = Math.max(rightHeight, pivotRightHeight) + 1;
        root.height = rootHeight;
        int pivotLeftHeight = pivotLeft != null ? pivotLeft.height : 0;
        pivot.height = Math.max(rootHeight, pivotLeftHeight) + 1;
    }

    @Override
    public Set<K> keySet() {
        AvlTreeMap<K, V>.KeySet result = this.keySetView;
        if (result != null) {
            return result;
        }
        KeySet keySet = new KeySet();
        this.keySetView = keySet;
        return keySet;
    }

    @Override
    public V put(K key, V value) {
        // requireNonNull throws NullPointerException for a null key before the tree is touched;
        // the result is the old value, or null for a new key.
        Node<K, V> createdNode = getOrCreateNode(Objects.requireNonNull(key, "key == null"), true);
        V oldValue = createdNode.value;
        createdNode.value = value;
        return oldValue;
    }

    @Override
    public V remove(Object key) {
        // Returns null both for an absent key and for a key mapped to null.
        Node<K, V> node = removeByKey(key);
        return node != null ? node.value : null;
    }

    @Override
    public int size() {
        return this.size;
    }

    // Serialized as a LinkedHashMap, which keeps the entries in insertion order.
    private Object writeReplace() throws ObjectStreamException {
        // The copy is what gets written, so deserializing yields a LinkedHashMap, which holds no
        // comparator.
        return new LinkedHashMap<>(this);
    }
}

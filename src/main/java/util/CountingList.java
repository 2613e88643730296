/*
 * A List backed by an ArrayList that also extends AtomicInteger to hold the list's size as its
 * atomic value. Each size-changing call first edits the ArrayList and then writes items.size()
 * with lazySet. size and isEmpty read that stored count rather than the ArrayList. Only the count
 * is atomic, and the list itself is unsynchronized.
 */
package util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicInteger;

public final class CountingList extends AtomicInteger implements List, RandomAccess {

    /**
     * AtomicInteger is Serializable, so the class pins a fixed serialization version id.
     */
    private static final long serialVersionUID = 3972397474470203923L;

    /**
     * Holds the elements. Any code in this package that edits this list directly must also rewrite
     * the count.
     */
    final ArrayList items = new ArrayList<>();

    @Override
    public boolean add(Object o) {
        boolean result = items.add(o);
        // lazySet is an ordered store that other threads may see slightly later than a volatile
        // write. Adding to an empty list stores 1.
        this.lazySet(items.size());
        return result;
    }

    @Override
    public boolean addAll(Collection c) {
        boolean result = items.addAll(c);
        this.lazySet(items.size());
        return result;
    }

    @Override
    public void clear() {
        items.clear();
        // Nothing remains after clearing, so the count is written as 0 directly.
        this.lazySet(0);
    }

    @Override
    public boolean contains(Object o) {
        return items.contains(o);
    }

    @Override
    public boolean containsAll(Collection c) {
        return items.containsAll(c);
    }

    @Override
    public boolean equals(Object o) {
        // A CountingList is compared by its elements. Any other object goes to ArrayList.equals,
        // which matches any List holding equal elements in the same order.
        if (o instanceof CountingList) {
            CountingList sal = (CountingList) o;
            return items.equals(sal.items);
        }
        return items.equals(o);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    @Override
    public boolean isEmpty() {
        // The result reflects the last count written, not a fresh read of the ArrayList.
        return get() == 0;
    }

    @Override
    public Iterator iterator() {
        final Iterator it = items.iterator();
        // The iterator is wrapped so that removal also rewrites the count. Removing one element
        // from a list of three stores 2.
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Object next() {
                return it.next();
            }

            @Override
            public void remove() {
                it.remove();
                CountingList.this.lazySet(items.size());
            }
        };
    }

    @Override
    public int lastIndexOf(Object o) {
        return items.lastIndexOf(o);
    }

    @Override
    public ListIterator listIterator() {
        return items.listIterator();
    }

    @Override
    public boolean remove(Object o) {
        // Only the first equal element is removed. The count is rewritten even when nothing
        // matched.
        boolean result = items.remove(o);
        this.lazySet(items.size());
        return result;
    }

    @Override
    public boolean removeAll(Collection c) {
        boolean result = items.removeAll(c);
        this.lazySet(items.size());
        return result;
    }

    @Override
    public boolean retainAll(Collection c) {
        boolean result = items.retainAll(c);
        this.lazySet(items.size());
        return result;
    }

    @Override
    public Object set(int index, Object element) {
        // Replacing an element in place keeps the size unchanged, so the count is not touched.
        return items.set(index, element);
    }

    @Override
    public int size() {
        // Returns the stored count instead of asking the ArrayList.
        return get();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return items.subList(fromIndex, toIndex);
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public String toString() {
        return items.toString();
    }

    @Override
    public ListIterator listIterator(int location) {
        return items.listIterator(location);
    }

    @Override
    public Object[] toArray(Object[] contents) {
        return items.toArray(contents);
    }

    @Override
    public void add(int location, Object object) {
        // An out-of-range index throws inside ArrayList before lazySet runs, so the count stays
        // correct.
        items.add(location, object);
        this.lazySet(items.size());
    }

    @Override
    public boolean addAll(int location, Collection collection) {
        boolean result = items.addAll(location, collection);
        this.lazySet(items.size());
        return result;
    }

    @Override
    public Object remove(int location) {
        // An out-of-range index throws before the count is written. Otherwise the removed element
        // is returned.
        Object result = items.remove(location);
        this.lazySet(items.size());
        return result;
    }
}

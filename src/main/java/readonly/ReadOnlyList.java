/*
 * Supplies List behaviour for a read-only list on top of its superclass. Queries are built from
 * iteration and the listIterator cursor. add and addAll at an index, remove by index, and set
 * throw UnsupportedOperationException. equals and hashCode compare by elements, so an instance can
 * equal any List with the same contents.
 */
package readonly;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import checks.Checks;
import iterators.IndexIterator;

public abstract class ReadOnlyList extends LoadTask implements List {
    @Override
    public final ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ReadOnlyListIterator(this, i);
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        Collection collection = (Collection) obj;
        Checks.checkParameterNotNull(collection, "other");
        // Sizes are compared first, so the paired walk below never calls next on an exhausted
        // iterator of the other list.
        if (size() != collection.size()) {
            return false;
        }
        Iterator it = collection.iterator();
        Iterator it2 = iterator();
        while (it2.hasNext()) {
            if (!Checks.areEqual(it2.next(), it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the List hash formula. For elements 1 and 2, whose Integer hashes are 1 and 2, the
        // result is (31*1+1)*31+2 = 994. A null element contributes 0.
        int i = 1;
        for (Object next : this) {
            int i2;
            int i3 = i * 31;
            if (next != null) {
                i2 = next.hashCode();
            } else {
                i2 = 0;
            }
            i = i3 + i2;
        }
        return i;
    }

    @Override
    public int indexOf(Object obj) {
        // Returns the position of the first match, or -1 when nothing matches.
        int i = 0;
        for (Object next : this) {
            if (Checks.areEqual(next, obj)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return new IndexIterator(1, this);
    }

    @Override
    public int lastIndexOf(Object obj) {
        // Starts the cursor after the last element and walks backward. After previous() the cursor
        // sits at the returned element's position, so nextIndex() gives its index: 2 for a match
        // in the last slot of a three-element list.
        ListIterator listIterator = listIterator(size());
        while (listIterator.hasPrevious()) {
            if (Checks.areEqual(listIterator.previous(), obj)) {
                return listIterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final List subList(int i, int i2) {
        return new ReadOnlySubList(this, i, i2);
    }
}

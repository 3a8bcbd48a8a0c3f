/*
 * A bidirectional cursor over a ReadOnlyList that adds backward movement to IndexIterator and
 * rejects add and set. The index sits between elements, and hasPrevious is true only while it is
 * above 0.
 */
package readonly;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.client.SelectorHelper;
import iterators.IndexIterator;

public final class ReadOnlyListIterator extends IndexIterator implements ListIterator {
    public final ReadOnlyList list;

    public ReadOnlyListIterator(ReadOnlyList readOnlyList, int index) {
        super(1, readOnlyList);
        this.list = readOnlyList;
        // The start position is checked against getSize before it replaces the index set by the
        // superclass constructor.
        SelectorHelper.checkPositionIndex(index, readOnlyList.getSize());
        this.index = index;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Decrementing first makes index the position just read, which nextIndex then reports.
        this.index--;
        return this.list.get(this.index);
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

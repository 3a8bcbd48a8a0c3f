/*
 * Presents the slice values[start, end) of an int array as a List of Integers. Its size is end -
 * start, and list indexes count from start. subList makes another view over the same array without
 * copying, and set writes into that array, so a change shows in every view sharing it. equals and
 * hashCode work on the raw ints and give the same results as the List contract.
 */
package util.ints;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class ImmutableIntList extends AbstractList implements RandomAccess, Serializable {
    /**
     * Exclusive end of the slice within values.
     */
    public final int end;
    /**
     * Backing array, shared with sublists and written by set.
     */
    public final int[] values;
    /**
     * Position in values of list element 0.
     */
    public final int start;

    /**
     * Stores the array as given; callers keep 0 <= start <= end <= values.length.
     */
    public ImmutableIntList(int start, int end, int[] values) {
        this.values = values;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object obj) {
        // Non-Integer arguments, null included, return false.
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            int index = this.start;
            while (true) {
                if (index >= this.end) {
                    index = -1;
                    break;
                }
                if (this.values[index] == intValue) {
                    break;
                }
                index++;
            }
            if (index != -1) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.AbstractList, java.util.Collection, java.util.List
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ImmutableIntList) {
            ImmutableIntList immutableIntList = (ImmutableIntList) obj;
            // Sizes are compared first, then elements by offset from each list's own start. Slices
            // taken from different arrays or positions are equal when their values match.
            int size = this.end - this.start;
            if (immutableIntList.end - immutableIntList.start != size) {
                return false;
            }
            for (int offset = 0; offset < size; offset++) {
                if (this.values[this.start + offset] != immutableIntList.values[immutableIntList.start + offset]) {
                    return false;
                }
            }
            return true;
        }
        // Other lists fall back to AbstractList's element-by-element comparison.
        return super.equals(obj);
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int index) {
        // The index is checked against the slice size, not the array length. In a slice [2, 5),
        // index 3 fails even when values has more elements.
        Preconditions.checkElementIndex(index, this.end - this.start);
        return Integer.valueOf(this.values[this.start + index]);
    }

    @Override // java.util.AbstractList, java.util.Collection
    public final int hashCode() {
        int hash = 1;
        for (int index = this.start; index < this.end; index++) {
            // Integer's hash is its value, so this matches List.hashCode. For [1, 2]:
            // (31*1+1)*31+2 = 994.
            hash = (hash * 31) + this.values[index];
        }
        return hash;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object set(int index, Object obj) {
        Integer num = (Integer) obj;
        Preconditions.checkElementIndex(index, this.end - this.start);
        int position = this.start + index;
        int[] array = this.values;
        int previous = array[position];
        // A null value throws NullPointerException here, after the index check and before the
        // array is written.
        num.getClass();
        array[position] = num.intValue();
        return Integer.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override // java.util.AbstractList, java.util.List
    public final List subList(int fromIndex, int toIndex) {
        int end = this.end;
        int start = this.start;
        Preconditions.checkPositionIndexes(fromIndex, toIndex, end - start);
        // An empty range returns Collections.emptyList(). Otherwise the bounds shift by this
        // start: subList(1, 3) of a slice starting at 4 covers values[5, 7).
        return fromIndex == toIndex ? Collections.emptyList() : new ImmutableIntList(start + fromIndex, start + toIndex, this.values);
    }

    @Override
    public final String toString() {
        // The capacity allows about five characters per element.
        StringBuilder sb = new StringBuilder((this.end - this.start) * 5);
        sb.append('[');
        sb.append(this.values[this.start]);
        for (int index = this.start + 1; index < this.end; index++) {
            sb.append(", ");
            sb.append(this.values[index]);
        }
        sb.append(']');
        return sb.toString();
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            int start = this.start;
            int index = start;
            while (true) {
                if (index >= this.end) {
                    index = -1;
                    break;
                }
                if (this.values[index] == intValue) {
                    break;
                }
                index++;
            }
            if (index >= 0) {
                // Converts the array index to a list index: a match at values[6] in a slice
                // starting at 4 returns 2.
                return index - start;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            int end = this.end;
            int start = this.start;
            // Scans downward from end - 1, so the highest matching position is found first.
            int index = end - 1;
            while (true) {
                if (index < start) {
                    index = -1;
                    break;
                }
                if (this.values[index] == intValue) {
                    break;
                }
                index--;
            }
            if (index >= 0) {
                return index - start;
            }
        }
        return -1;
    }
}

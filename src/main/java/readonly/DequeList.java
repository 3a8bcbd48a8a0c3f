/*
 * Gives a ring-buffer deque List semantics: remove(int) deletes by logical position and size
 * reports the deque's count. The code always casts itself to RingDeque and works directly on its
 * head, size, elements and index helpers. Logical index i is stored at array slot wrapIndex(head +
 * i).
 */
package readonly;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

import app.client.SelectorHelper;
import listutil.AdViewHelper;
import markers.MutableListMarker;

public abstract class DequeList extends AbstractList implements List, MutableListMarker {
    @Override
    public final Object remove(int i) {
        RingDeque deque = (RingDeque) this;
        // Rejects an index outside the current elements before any slot is touched.
        SelectorHelper.checkElementIndex(i, deque.size);
        Object obj;
        // Removing the last element needs no shifting: its slot is cleared, size shrinks and head
        // is unchanged.
        if (i == AdViewHelper.lastIndex(deque)) {
            if (deque.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            int head = deque.head;
            int lastIndex = deque.wrapIndex(AdViewHelper.lastIndex(deque) + head);
            Object[] objArr = deque.elements;
            obj = objArr[lastIndex];
            objArr[lastIndex] = null;
            deque.size--;
        } else if (i == 0) {
            obj = deque.removeFirst();
        } else {
            int wrapIndex = deque.wrapIndex(deque.head + i);
            Object[] objArr2 = deque.elements;
            obj = objArr2[wrapIndex];
            // Shift whichever side of the removed slot is shorter
            if (i < (deque.size >> 1)) {
                int i2 = deque.head;
                if (wrapIndex >= i2) {
                    ArrayUtils.copyInto(i2 + 1, i2, wrapIndex, objArr2, objArr2);
                } else {
                    // The front run wraps past the array end. Slots 0 to wrapIndex-1 move up one,
                    // the final array slot moves to slot 0, then head to length-2 move up one.
                    ArrayUtils.copyInto(1, 0, wrapIndex, objArr2, objArr2);
                    Object[] objArr = deque.elements;
                    objArr[0] = objArr[objArr.length - 1];
                    int i3 = deque.head;
                    ArrayUtils.copyInto(i3 + 1, i3, objArr.length - 1, objArr, objArr);
                }
                objArr2 = deque.elements;
                i2 = deque.head;
                objArr2[i2] = null;
                deque.head = deque.incrementIndex(i2);
            } else {
                int i4 = deque.head;
                int lastIndex2 = deque.wrapIndex(AdViewHelper.lastIndex(deque) + i4);
                if (wrapIndex <= lastIndex2) {
                    Object[] objArr = deque.elements;
                    ArrayUtils.copyInto(wrapIndex, wrapIndex + 1, lastIndex2 + 1, objArr, objArr);
                } else {
                    Object[] objArr = deque.elements;
                    ArrayUtils.copyInto(wrapIndex, wrapIndex + 1, objArr.length, objArr, objArr);
                    objArr2 = deque.elements;
                    objArr2[objArr2.length - 1] = objArr2[0];
                    ArrayUtils.copyInto(0, 1, lastIndex2 + 1, objArr2, objArr2);
                }
                // The old last slot is nulled so the array holds no reference past the new tail;
                // head is unchanged on this side.
                deque.elements[lastIndex2] = null;
            }
            deque.size--;
        }
        return obj;
    }

    @Override
    public final int size() {
        return ((RingDeque) this).size;
    }
}

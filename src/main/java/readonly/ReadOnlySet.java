/*
 * Routes AbstractSet's size() to the abstract getSize, so subclasses supply the count alongside
 * their own iterator.
 */
package readonly;

import java.util.AbstractSet;
import java.util.Set;

import markers.MutableSetMarker;

public abstract class ReadOnlySet extends AbstractSet implements Set, MutableSetMarker {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}

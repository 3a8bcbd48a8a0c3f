package compare;

import java.util.Comparator;

import app.models.TimestampBase;

/**
 * The app's merged comparator; kind 3 orders timestamped entries (commentary actions and key
 * events) newest first.
 */
public final class EntryComparator implements Comparator<Object> {
    public final int kind;
    public final Object owner;

    public EntryComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Comparing second to first gives newest first. kind and owner are ignored, and an
        // argument that is not a TimestampBase throws ClassCastException.
        return ((TimestampBase) second).getTimestamp().compareTo(((TimestampBase) first).getTimestamp());
    }
}

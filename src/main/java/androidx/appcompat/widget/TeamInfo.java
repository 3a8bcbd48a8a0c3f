package androidx.appcompat.widget;

/**
 * The app's team holder (filed by the decompiler under a library package; kind 7 is the only case
 * its callers construct): id, name, coach, the two shields and the shirt of one team.
 */
public final class TeamInfo {
    /**
     * Carried over by copy() and untouched by clear().
     */
    public final int kind;
    public Object id;
    public Object name;
    public Object coach;
    public Object shield;
    public Object shield2;
    public Object shirt;

    public TeamInfo(int kind) {
        this.kind = kind;
    }

    /** Clears every field for the next team element. */
    public final void clear() {
        id = null;
        name = null;
        coach = null;
        shield = null;
        shield2 = null;
        shirt = null;
    }

    /** Returns a copy, so the holder can be cleared and reused. */
    public final TeamInfo copy() {
        // The copy shares the field objects, so clearing this holder afterwards leaves the copy
        // intact but mutating a shared object affects both.
        TeamInfo copy = new TeamInfo(kind);
        copy.id = id;
        copy.name = name;
        copy.coach = coach;
        copy.shield = shield;
        copy.shield2 = shield2;
        copy.shirt = shirt;
        return copy;
    }
}

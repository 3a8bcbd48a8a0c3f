package app.model;

import app.items.ListItem;

public final class Record extends ListItem {

    public String name;
    public String path;
    public String mimeType;
    public String size;
    public String hash;

    /**
     * New records start enabled; size and hash are held as strings.
     */
    public boolean enabled = true;

    /** A top scorer's position, team, goals and photo. */
    public String position;
    public String team;
    public String goals;
    public String thumb;

}

/*
 * Mutable list entry for a radio program or episode, carrying text, links, a thumbnail and
 * selection and playback flags.
 */
package radio;

import app.items.ListItem;

public final class ProgramItem extends ListItem {
    public String audioUrl;
    public String description;
    public String itemId;
    public String link;
    public String longDescription;
    public boolean selected;
    public CharSequence summary;
    public String thumbnail;
    public String title;
    public int position = 0;
    public boolean playing = false;
}

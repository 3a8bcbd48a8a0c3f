package app.model;

import app.items.ListItem;

/** A numbered penalty note under a standings table, e.g. "(1) -2 punti: ...". */
public final class PenaltyItem extends ListItem {
    public final String number;
    public final String text;
    public final String note;

    /**
     * bindRow shows number and text as the first line and note as the second.
     */
    public PenaltyItem(String number, String text, String note) {
        this.number = number;
        this.text = text;
        this.note = note;
    }
}

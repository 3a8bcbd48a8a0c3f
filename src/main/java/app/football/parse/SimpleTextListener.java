/*
 * Writes the text of a group element into a GroupItem; index 1 stores it as the item's label.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.GroupItem;

public final class SimpleTextListener implements EndTextElementListener {
    public final GroupItem target;
    public final int index;

    public SimpleTextListener(GroupItem target, int i) {
        this.index = i;
        this.target = target;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        int i = this.index;
        GroupItem groupItem = this.target;
        switch (i) {
            case 0:
                groupItem.getClass();
                str.getClass();
                return;
            case 1:
                groupItem.getClass();
                // Trimming means " Group A " is stored as "Group A".
                groupItem.label = str.trim();
                return;
            default:
                if (str.equals("1")) {
                    groupItem.getClass();
                    return;
                }
                return;
        }
    }
}

/*
 * SAX text listener with two uses picked by an int: 0 appends a DatedTextItem built from the text
 * to a list, and any other value stores the text as the id of an ElementTarget.
 */
package notifications;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

import app.items.DatedTextItem;
import app.models.ElementTarget;

public final class TextElementListener2 implements EndTextElementListener {
    public final int type;
    public final Object target;

    public TextElementListener2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void end(String str) {
        // The target must match type, an ArrayList for 0 and an ElementTarget otherwise, or the
        // cast throws ClassCastException.
        switch (this.type) {
            case 0:
                ((ArrayList) this.target).add(new DatedTextItem(str));
                return;
            default:
                ((ElementTarget) this.target).id = str;
                return;
        }
    }
}

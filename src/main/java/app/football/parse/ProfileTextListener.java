/*
 * Copies profile element text into a Bundle2, with the index picking the field. id, title,
 * subtitle and color are stored trimmed, imageUrl is stored raw, hideSelected is stored as a flag
 * and columnCount as a number.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.Bundle2;

public final class ProfileTextListener implements EndTextElementListener {
    public final Bundle2 profile;
    public final int index;

    public ProfileTextListener(Bundle2 bundle, int i) {
        this.index = i;
        this.profile = bundle;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        int i = this.index;
        Bundle2 bundle = this.profile;
        switch (i) {
            case 0:
                bundle.getClass();
                bundle.id = str.trim();
                return;
            case 1:
                bundle.getClass();
                str.getClass();
                return;
            case 2:
                bundle.getClass();
                bundle.title = str.trim();
                return;
            case 3:
                bundle.getClass();
                bundle.subtitle = str.trim();
                return;
            case 4:
                bundle.getClass();
                bundle.color = str.trim();
                return;
            case 5:
                bundle.imageUrl = str;
                return;
            case 6:
                bundle.getClass();
                // Any value other than exactly "1", including "true" or " 1", leaves hideSelected
                // false.
                bundle.hideSelected = str.equals("1");
                return;
            default:
                // Integer.parseInt receives the raw text with no catch. "3" sets 3, but " 3" or ""
                // throws NumberFormatException out of end() and through the SAX parse that called
                // it.
                bundle.columnCount = Integer.parseInt(str);
                return;
        }
    }
}

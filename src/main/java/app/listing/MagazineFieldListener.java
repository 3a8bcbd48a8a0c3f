/*
 * Takes the text of one magazine child element and, according to the index fixed at construction,
 * stores it in the shared MagazineItem; several indices store nothing. Date text is padded and
 * then parsed with the item's shared format.
 */
package app.listing;

import android.sax.EndTextElementListener;

import app.magazine.MagazineItem;

import java.text.ParseException;

/**
 * Sets the magazine's fields from the XML feed.
 */
public final class MagazineFieldListener implements EndTextElementListener {

    public final MagazineItem target;
    /**
     * ContentRequest chooses it per element name, using values 0 to 11.
     */
    public final int fieldIndex;

    public MagazineFieldListener(MagazineItem target, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.target = target;
    }

    @Override
    public final void end(String text) {
        switch (this.fieldIndex) {
            case 0:
                target.getClass();
                return;
            case 1:
                target.url = text;
                return;
            case 2:
                target.pdfSize = text;
                return;
            case 3:
                target.image = text;
                return;
            case 4:
                target.getClass();
                return;
            case 5:
                // Non-numeric text throws NumberFormatException, which aborts the surrounding feed
                // parse.
                Integer.parseInt(text);
                target.getClass();
                return;
            case 6:
                target.title = text;
                return;
            case 7:
                target.getClass();
                return;
            case 8:
                target.getClass();
                return;
            case 9:
                target.getClass();
                return;
            case 10:
                // Example: "1234" becomes "12340" and then "123400". At most two zeros are added,
                // and empty text becomes "00".
                String date = text;
                target.getClass();
                // pad with zeros until the value ends in "00" before parsing
                while (!date.endsWith("00")) {
                    date = date + "0";
                }
                try {
                    target.date = MagazineItem.dateFormat.parse(date.trim());
                    return;
                } catch (ParseException e) {
                    // A value the format rejects fails the whole feed parse.
                    throw new RuntimeException(e);
                }
            default:
                target.getClass();
                return;
        }
    }
}

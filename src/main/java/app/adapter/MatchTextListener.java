/*
 * Writes the text of one LineUp field, chosen by selector, when an element ends; the same LineUp
 * is shared by every listener of one parse.
 */
package app.adapter;

import android.sax.EndTextElementListener;

import java.text.ParseException;

import app.model.LineUp;

// ============================================================
//  Listener: imposta valori string su LineUp
//  Usato per i tag <reti>, <retirig>, <torneo>, ecc.
// ============================================================
public final class MatchTextListener implements EndTextElementListener {
    public final LineUp day;
    public final int selector;

    public MatchTextListener(LineUp day, int sel) {
        this.day = day;
        this.selector = sel;
    }

    @Override
    public final void end(String body) {
        switch (selector) {
            case 0: // reti squadra 1
                day.countA = body.trim();
                break;
            case 1: // reti squadra 2
                day.countB = body.trim();
                break;
            // Selectors 2 and 3 pass the raw text to addAmountA and addAmountB; unlike 0 and 1,
            // nothing is trimmed here.
            case 2:
                day.addAmountA(body);
                break;
            case 3:
                day.addAmountB(body);
                break;
            case 4:
                day.code = body;
                break;
            case 5:
                day.label = body;
                break;
            case 6:
                // A date that does not match LiveFeedTask.DATE_FORMAT stops the whole parse
                // through the RuntimeException.
                try {
                    day.date = LiveFeedTask.DATE_FORMAT.parse(body);
                } catch (ParseException exc) {
                    throw new RuntimeException(exc);
                }
                break;
            case 7:
                day.name = body;
                break;
            // Selector 8 and any higher value store note.
            default:
                day.note = body;
                break;
        }
    }
}

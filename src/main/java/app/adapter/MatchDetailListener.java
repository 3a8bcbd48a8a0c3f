package app.adapter;

import android.sax.EndTextElementListener;

import java.text.ParseException;

import app.models.ElementTarget;

// ============================================================
//  Listener: imposta valori su ElementTarget
//  Usato per i tag <data_ultima_modifica>, <diretta>, ecc.
// ============================================================
public final class MatchDetailListener implements EndTextElementListener {
    /**
     * One listener per feed tag. The selector picks which ElementTarget field gets the element
     * text. Selector 3 and any value of 8 or more read the text but store nothing.
     */
    public final ElementTarget target;
    public final int selector;

    public MatchDetailListener(ElementTarget t, int sel) {
        target = t;
        selector = sel;
    }

    @Override
    public final void end(String body) {
        // Selector 6 only checks that the timestamp parses with LiveFeedTask.DATE_FORMAT. A bad
        // value throws unchecked, which aborts the whole SAX parse.
        switch (selector) {
            case 0: // id
                target.id = body;
                break;
            case 1: // url
                target.url = body;
                break;
            case 2: // tempo
                target.period = body;
                break;
            case 3: // evento chiave: valore non memorizzato
                break;
            case 4: // minuto2
                target.minute = body;
                break;
            case 5: // recupero
                target.injuryTime = body;
                break;
            case 6: // data_ultima_modifica: solo validata, valore non memorizzato
                try {
                    LiveFeedTask.DATE_FORMAT.parse(body);
                } catch (ParseException exc) {
                    throw new RuntimeException(exc);
                }
                break;
            case 7: // diretta (0/1 -> boolean)
                // Only "1" after trimming counts as live. "0", "true", blank or any other text
                // give false.
                target.live = body.trim().equals("1");
                break;
            default: // stato: valore non memorizzato
                break;
        }
    }
}

/*
 * Writes one child of a giocatore element into the shared EventRecord, with the index choosing the
 * field. Indexes 0 to 5 serve the home squad and 6 to 11 the away squad, using the same mapping:
 * link, trimmed text, position, subtitle, color and icon. Both squads therefore fill the same
 * fields of the one record.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.EventRecord;

public final class PlayerTextListener implements EndTextElementListener {
    public final EventRecord player;
    public final int index;

    public PlayerTextListener(EventRecord player, int i) {
        this.index = i;
        this.player = player;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        int i = this.index;
        EventRecord eventRecord = this.player;
        switch (i) {
            case 0:
                eventRecord.link = str;
                return;
            case 1:
                eventRecord.getClass();
                eventRecord.text = str.trim();
                return;
            case 2:
                // Position is parsed from the raw text. "10" gives 10, while "", " 7" or "7a"
                // throw, the exception is swallowed, and the earlier position stays in place.
                try {
                    eventRecord.position = Integer.parseInt(str);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 3:
                eventRecord.subtitle = str;
                return;
            case 4:
                eventRecord.color = str;
                return;
            case 5:
                eventRecord.icon = str;
                return;
            case 6:
                eventRecord.link = str;
                return;
            case 7:
                eventRecord.getClass();
                eventRecord.text = str.trim();
                return;
            case 8:
                try {
                    eventRecord.position = Integer.parseInt(str);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 9:
                eventRecord.subtitle = str;
                return;
            case 10:
                eventRecord.color = str;
                return;
            default:
                eventRecord.icon = str;
                return;
        }
    }
}

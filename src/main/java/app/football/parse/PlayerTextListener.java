package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.EventRecord;

/**
 * Indexes 0 to 5 are home-squad fields and 6 to 11 are away-squad fields. Both sets write the same
 * fields on one shared EventRecord.
 */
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
                // The id is stored untrimmed, unlike name.
                eventRecord.id = str;
                return;
            case 1:
                eventRecord.getClass();
                eventRecord.name = str.trim();
                return;
            case 2:
                // A position that is not a number leaves the previous value in place instead of
                // failing the whole parse.
                try {
                    eventRecord.position = Integer.parseInt(str);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 3:
                eventRecord.role = str;
                return;
            case 4:
                eventRecord.shirt = str;
                return;
            case 5:
                eventRecord.thumb = str;
                return;
            case 6:
                eventRecord.id = str;
                return;
            case 7:
                eventRecord.getClass();
                eventRecord.name = str.trim();
                return;
            case 8:
                try {
                    eventRecord.position = Integer.parseInt(str);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 9:
                eventRecord.role = str;
                return;
            case 10:
                eventRecord.shirt = str;
                return;
            default:
                eventRecord.thumb = str;
                return;
        }
    }
}

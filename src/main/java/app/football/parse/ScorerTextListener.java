/*
 * Fills the shared Record for one top-scorer entry from its child elements, with the index
 * choosing the field. Position handling also reads and updates lastTeam on the owning
 * TopScorersRequest, so each entry is compared with the one parsed before it.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.Record;

public final class ScorerTextListener implements EndTextElementListener {
    public final int index;
    public final TopScorersRequest owner;
    public final Record scorer;

    public ScorerTextListener(TopScorersRequest owner, Record scorer, int i) {
        this.index = i;
        this.owner = owner;
        this.scorer = scorer;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        int i = this.index;
        Record record = this.scorer;
        switch (i) {
            case 0:
                TopScorersRequest topScorersRequest = this.owner;
                // flags whether this position differs from the previous scorer's
                if (topScorersRequest.lastTeam.equals(str)) {
                    record.enabled = false;
                } else {
                    record.enabled = true;
                    topScorersRequest.lastTeam = str;
                }
                record.getClass();
                record.position = str.trim();
                return;
            case 1:
                // Name, goals, team and thumb are all trimmed before they are stored.
                record.getClass();
                record.name = str.trim();
                return;
            case 2:
                record.getClass();
                record.goals = str.trim();
                return;
            case 3:
                record.getClass();
                record.team = str.trim();
                return;
            case 4:
                record.getClass();
                str.getClass();
                return;
            default:
                record.getClass();
                record.thumb = str.trim();
                return;
        }
    }
}

/*
 * Copies the text of a competition element into a shared Batch, with the index choosing the field.
 * Indexes 0 to 3 store trimmed strings, index 4 a comma-split list, indexes 5 to 9 integers, and
 * any other index appends to winners.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import java.util.Arrays;

import app.model.Batch;

public final class TeamStatsTextListener implements EndTextElementListener {
    public final Batch stats;
    public final int index;

    public TeamStatsTextListener(Batch stats, int i) {
        this.index = i;
        this.stats = stats;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        int i = this.index;
        Batch stats = this.stats;
        switch (i) {
            case 0:
                stats.getClass();
                stats.groupId = str.trim();
                return;
            case 1:
                stats.getClass();
                stats.subtitle = str.trim();
                return;
            case 2:
                stats.getClass();
                stats.roundName = str.trim();
                return;
            case 3:
                stats.getClass();
                stats.type = str.trim();
                return;
            case 4:
                stats.getClass();
                // split runs on the untrimmed text, so "A, B" gives ["A", " B"], and trailing
                // empty pieces of "A,B,," are dropped. The list from Arrays.asList is fixed-size,
                // so a later add or remove on teams throws UnsupportedOperationException.
                stats.teams = Arrays.asList(str.split(","));
                return;
            case 5:
                // Indexes 5 to 9 parse the raw text without a catch, so " 3" or "" throws
                // NumberFormatException out of the parse.
                stats.totalRounds = Integer.parseInt(str);
                return;
            case 6:
                stats.currentRound = Integer.parseInt(str);
                return;
            case 7:
                stats.standingsMode = Integer.parseInt(str);
                return;
            case 8:
                stats.showDetails = Integer.parseInt(str);
                return;
            case 9:
                stats.showAr = Integer.parseInt(str);
                return;
            default:
                // Every other index appends the raw text, so repeated elements build up in
                // winners.
                stats.winners.add(str);
                return;
        }
    }
}

/*
 * Runs at the end of each giocatore element. After checking that the owner's task is not
 * cancelled, it appends player.copy() to results and calls reset() on the shared EventRecord
 * before the next player. Index 0 and index 1 only mark whether it was registered for the home or
 * away squad, and both branches do the same work.
 */
package app.football.parse;

import android.os.AsyncTask;
import android.sax.EndElementListener;

import java.util.ArrayList;
import java.util.List;

import app.model.EventRecord;

public final class PlayerEndListener implements EndElementListener {
    public final int index;
    public final MatchesRequest owner;
    public final List results;
    public final EventRecord player;

    public PlayerEndListener(MatchesRequest owner, ArrayList results, EventRecord player, int i) {
        this.index = i;
        this.owner = owner;
        this.results = results;
        this.player = player;
    }

    @Override // android.sax.EndElementListener
    public final void end() {
        switch (this.index) {
            case 0:
                // stop parsing once the owning task has been cancelled
                AsyncTask asyncTask = this.owner.task;
                if (asyncTask != null && asyncTask.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }
                // Adding the record itself would leave results holding one reused object many
                // times, since that EventRecord is refilled for every player.
                this.results.add(this.player.copy());
                this.player.reset();
                return;
            default:
                AsyncTask asyncTask2 = this.owner.task;
                if (asyncTask2 != null && asyncTask2.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }
                this.results.add(this.player.copy());
                this.player.reset();
                return;
        }
    }
}

/*
 * Writes one group field from the team-table parse into a shared Batch by kind: 0 subtitle, 1
 * totalRounds, any other playedRounds. Strings are trimmed; numbers are parsed untrimmed.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.Batch;

public final class GroupListener implements EndTextElementListener {
  public final int kind;
  public final Batch target;

  public GroupListener(Batch batch, int i) {
    this.kind = i;
    this.target = batch;
  }

  @Override
  public final void end(String text) {
    int i = this.kind;
    Batch batch = this.target;

    switch (i) {
      case 0:
        batch.subtitle = text.trim();
        return;

      case 1:
        batch.totalRounds = Integer.parseInt(text);
        return;

      default:
        batch.playedRounds = Integer.parseInt(text);
    }
  }
}

/*
 * Writes one group field from the matchday parse into a shared Batch, chosen by kind: 0 groupId, 1
 * subtitle, 2 showDetails, any other totalRounds.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.Batch;

public final class GroupFieldListener implements EndTextElementListener {
  public final int kind;
  public final Batch target;

  public GroupFieldListener(Batch batch, int i) {
    this.kind = i;
    this.target = batch;
  }

  @Override
  public final void end(String text) {
    switch (this.kind) {
      case 0:
        this.target.groupId = text.trim();
        return;

      case 1:
        this.target.subtitle = text.trim();
        return;

      case 2:
        // Numbers are parsed without trimming, so blank or padded text throws
        // NumberFormatException.
        this.target.showDetails = Integer.parseInt(text);
        return;

      default:
        this.target.totalRounds = Integer.parseInt(text);
    }
  }
}

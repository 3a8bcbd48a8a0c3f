/*
 * Stores a standings legend entry's trimmed text into the shared LineUpRecord: kind 0 sets title
 * and any other kind sets subtitle.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.LineUpRecord;

public final class StandingPositionListener implements EndTextElementListener {
  public final int kind;
  public final LineUpRecord target;

  public StandingPositionListener(LineUpRecord lur, int i) {
    this.kind = i;
    this.target = lur;
  }

  @Override
  public final void end(String text) {
    int i = this.kind;
    LineUpRecord lur = this.target;

    switch (i) {
      case 0:
        lur.title = text.trim();
        return;

      default:
        lur.subtitle = text.trim();
    }
  }
}

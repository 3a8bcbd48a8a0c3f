/*
 * Copies one match field into a LineUp scratch record, chosen by kind. SeasonDataTask shares that
 * record with every match listener and also passes it to the match's end-element listener.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.LineUp;

import java.util.ArrayList;

public final class MatchFieldListener implements EndTextElementListener {
  public final int kind;
  public final LineUp target;

  public MatchFieldListener(LineUp lineUp, int i) {
    this.kind = i;
    this.target = lineUp;
  }

  @Override
  public final void end(String str) {
    LineUp lineUp = this.target;

    switch (this.kind) {
      case 0:
        // Blank or whitespace-only dates are skipped, so parseDate only sees text with content.
        if (str.trim().length() > 0) {
          lineUp.parseDate(str);
        }
        return;

      case 1:
        lineUp.countA = str.trim();
        return;

      case 2:
        lineUp.countB = str.trim();
        return;

      case 3:
        // regular-time goals also fill the score when none was given
        lineUp.scoreA = str.trim();
        // countA is filled only while it is unset. If reti1 arrives first (say 3), it is kept over
        // retireg1 (say 2); if it arrives later, it overwrites countA, so reti1 wins in either
        // order.
        if (lineUp.countA == null) {
          lineUp.countA = lineUp.scoreA;
        }
        return;

      case 4:
        lineUp.scoreB = str.trim();
        if (lineUp.countB == null) {
          lineUp.countB = lineUp.scoreB;
        }
        return;

      case 5:
        lineUp.totalA = str.trim();
        return;

      case 6:
        lineUp.totalB = str.trim();
        return;

      case 7:
        lineUp.summary = str;
        return;

      case 8:
        lineUp.note = str;
        return;

      case 9:
        // The list is created lazily, and each call appends one entry.
        if (lineUp.pending == null) {
          lineUp.pending = new ArrayList<>();
        }

        lineUp.pending.add(str);

        return;

      default:
        // Blank text leaves any earlier reference in place.
        if (str.trim().length() > 0) {
          lineUp.reference = str;
        }
    }

  }
}

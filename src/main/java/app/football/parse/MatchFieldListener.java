package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.LineUp;

import java.util.ArrayList;

/**
 * Copies one text field of a match into the shared LineUp; kinds above 9 set the matchId.
 */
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
        // A blank date keeps any earlier value, while non-blank text is passed on untrimmed.
        if (str.trim().length() > 0) {
          lineUp.setDate(str);
        }
        return;

      case 1:
        lineUp.goals1 = str.trim();
        return;

      case 2:
        lineUp.goals2 = str.trim();
        return;

      case 3:
        // regular-time goals also fill the score when none was given
        lineUp.regularGoals1 = str.trim();
        // Fills goals1 only when reti1 was missing or came later in the element order.
        if (lineUp.goals1 == null) {
          lineUp.goals1 = lineUp.regularGoals1;
        }
        return;

      case 4:
        lineUp.regularGoals2 = str.trim();
        if (lineUp.goals2 == null) {
          lineUp.goals2 = lineUp.regularGoals2;
        }
        return;

      case 5:
        lineUp.extraGoals1 = str.trim();
        return;

      case 6:
        lineUp.extraGoals2 = str.trim();
        return;

      case 7:
        lineUp.status = str;
        return;

      case 8:
        lineUp.note = str;
        return;

      case 9:
        // The list is created on first use and grows by one entry per channel element.
        if (lineUp.channels == null) {
          lineUp.channels = new ArrayList<>();
        }

        lineUp.channels.add(str);

        return;

      default:
        if (str.trim().length() > 0) {
          lineUp.matchId = str;
        }
    }

  }
}

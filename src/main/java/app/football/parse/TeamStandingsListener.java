/*
 * Fills one field of the shared PlayerRecord for a team row, chosen by kind. Kinds 0 to 2 set
 * name, position and points, 3 to 6 set the played, win, draw and loss counts, and 7 to 14 set
 * goals, differences, color, thumb and penalty data; any other kind sets teamId.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.PlayerRecord;

public final class TeamStandingsListener implements EndTextElementListener {
  public final int kind;
  public final PlayerRecord target;

  public TeamStandingsListener(PlayerRecord ptr, int i) {
    this.kind = i;
    this.target = ptr;
  }

  @Override
  public final void end(String text) {
    int i = this.kind;
    PlayerRecord ptr = this.target;

    switch (i) {
      case 0:
        ptr.name = text.trim();
        return;

      case 1:
        ptr.position = text.trim();
        return;

      case 2:
        ptr.points = text.trim();
        return;

      case 3:
        // Counts go through Integer.parseInt without trimming, so padded or empty text throws
        // NumberFormatException and aborts the parse. All string fields are trimmed instead.
        ptr.played = Integer.parseInt(text);
        return;

      case 4:
        ptr.wins = Integer.parseInt(text);
        return;

      case 5:
        ptr.draws = Integer.parseInt(text);
        return;

      case 6:
        ptr.losses = Integer.parseInt(text);
        return;

      case 7:
        ptr.goalsFor = text.trim();
        return;

      case 8:
        ptr.goalsAgainst = text.trim();
        return;

      case 9:
        ptr.goalDifference = text.trim();
        return;

      case 10:
        ptr.matchDifference = text.trim();
        return;

      case 11:
        ptr.color = text.trim();
        return;

      case 12:
        ptr.thumb = text.trim();
        return;

      case 13:
        ptr.penalty = text.trim();
        return;

      case 14:
        ptr.penaltyDescription = text.trim();
        return;

      // SeasonDataTask reaches this branch with kind 15.
      default:
        ptr.teamId = text.trim();
    }
  }
}

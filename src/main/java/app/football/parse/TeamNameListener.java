/*
 * Writes a trimmed team field into the TeamInfo it was built with: kinds 0 and 1 set id, 2 and 3
 * set name, and any other kind sets shirt. Within each pair the kinds behave the same;
 * SeasonDataTask gives home fields the even kind and away fields the odd one.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import androidx.appcompat.widget.TeamInfo;

public final class TeamNameListener implements EndTextElementListener {
  public final int kind;
  public final TeamInfo target;

  public TeamNameListener(TeamInfo listItem, int i) {
    this.kind = i;
    this.target = listItem;
  }

  @Override
  public final void end(String str) {
    switch (this.kind) {
      case 0:
        this.target.id = str.trim();
        return;

      case 1:
        this.target.id = str.trim();
        return;

      case 2:
        this.target.name = str.trim();
        return;

      case 3:
        this.target.name = str.trim();
        return;

      case 4:
        this.target.shirt = str.trim();
        return;

      default:
        this.target.shirt = str.trim();
    }
  }
}

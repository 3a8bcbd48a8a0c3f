package app.football.parse;

import android.sax.EndTextElementListener;

import androidx.appcompat.widget.TeamInfo;

/**
 * Index 0 and 1 both write shirt, and 2 and the default both write name. Home and away differ only by
 * which TeamInfo instance is passed in.
 */
public final class TeamTextListener implements EndTextElementListener {
    public final TeamInfo team;
    public final int index;

    public TeamTextListener(TeamInfo team, int i) {
        this.index = i;
        this.team = team;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        int i = this.index;
        TeamInfo team = this.team;
        switch (i) {
            case 0:
                team.getClass();
                team.shirt = str.trim();
                return;
            case 1:
                team.getClass();
                team.shirt = str.trim();
                return;
            case 2:
                team.getClass();
                team.name = str.trim();
                return;
            default:
                team.getClass();
                team.name = str.trim();
                return;
        }
    }
}

package app.adapter;

import android.sax.EndTextElementListener;

import androidx.appcompat.widget.TeamInfo;

// ============================================================
//  Listener: imposta valori string su TeamInfo
//  Usato per i tag <squadra>, <scudetto1>, <scudetto2>, ecc.
// ============================================================
public final class TeamTextListener implements EndTextElementListener {
    /**
     * The selector encodes both the field and the team. Each even/odd pair writes the same TeamInfo
     * field, because each team has its own TeamInfo instance.
     */
    public final TeamInfo team;
    public final int selector;

    public TeamTextListener(TeamInfo team, int sel) {
        this.team = team;
        this.selector = sel;
    }

    @Override
    public final void end(String body) {
        // Every value is trimmed before it is stored. Selector 7 and anything larger fall to
        // default and write shirt.
        switch (selector) {
            case 0: // nome squadra 1
                team.name = body.trim();
                break;
            case 1: // nome squadra 2
                team.name = body.trim();
                break;
            case 2: // scudetto 1, squadra 1
                team.shield = body.trim();
                break;
            case 3: // scudetto 1, squadra 2
                team.shield = body.trim();
                break;
            case 4: // scudetto 2, squadra 1
                team.shield2 = body.trim();
                break;
            case 5: // scudetto 2, squadra 2
                team.shield2 = body.trim();
                break;
            case 6: // maglia grande, squadra 1
                team.shirt = body.trim();
                break;
            default: // maglia grande, squadra 2
                team.shirt = body.trim();
                break;
        }
    }
}

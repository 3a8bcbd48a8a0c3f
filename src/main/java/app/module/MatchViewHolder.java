/*
 * Looks up a match row's views once, when the holder is built, so binding a match only sets the
 * teams, shields, score, status and tournament texts.
 */
package app.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** A match row or the live screen's header: teams, shields, score, time and tournament. */
public final class MatchViewHolder extends ClickableViewHolder {
    public final TextView homeName;
    public final TextView awayName;
    public final TextView score;
    public final TextView status;
    public final TextView tournament;
    public final ImageView homeShield;
    public final ImageView awayShield;

    public MatchViewHolder(View view) {
        // Each lookup searches the given view's tree by id, and a layout without one of these ids
        // leaves that field null.
        super(view);
        homeName = view.findViewById(R.id.match_home);
        awayName = view.findViewById(R.id.match_away);
        score = view.findViewById(R.id.match_score);
        status = view.findViewById(R.id.match_status);
        tournament = view.findViewById(R.id.match_tournament);
        homeShield = view.findViewById(R.id.match_home_shield);
        awayShield = view.findViewById(R.id.match_away_shield);
    }

}

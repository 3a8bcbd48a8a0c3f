package app.player.holder;

import android.view.View;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** One line-up row: the home player on the left, the away player on the right. */
public final class PlayerViewHolder extends ClickableViewHolder {
    public final TextView homeNumber;
    public final TextView homeName;
    public final TextView awayNumber;
    public final TextView awayName;

    public PlayerViewHolder(View view) {
        super(view);
        // Home and away share one row, so both line-ups are bound together. An id missing from the
        // layout leaves its field null.
        homeNumber = view.findViewById(R.id.player_home_number);
        homeName = view.findViewById(R.id.player_home_name);
        awayNumber = view.findViewById(R.id.player_away_number);
        awayName = view.findViewById(R.id.player_away_name);
    }

}

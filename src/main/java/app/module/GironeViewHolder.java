package app.module;

import android.view.View;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/**
 * One row of a girone's tables: a standings team row (or its column header), a legend entry
 * (colour badge and text) or a top scorer (position, name and team, goals).
 */
public final class GironeViewHolder extends ClickableViewHolder {
    public final TextView position;
    public final View badge;
    public final TextView name;
    public final TextView points;
    public final TextView played;
    public final TextView wins;
    public final TextView draws;
    public final TextView losses;
    public final TextView goals;

    public GironeViewHolder(View view) {
        super(view);
        // findViewById gives null for an id the inflated layout lacks. Because one holder serves
        // standings, legend and scorer rows, any of these fields may be null in a given row.
        position = view.findViewById(R.id.girone_position);
        badge = view.findViewById(R.id.girone_badge);
        name = view.findViewById(R.id.girone_name);
        points = view.findViewById(R.id.girone_points);
        played = view.findViewById(R.id.girone_played);
        wins = view.findViewById(R.id.girone_wins);
        draws = view.findViewById(R.id.girone_draws);
        losses = view.findViewById(R.id.girone_losses);
        goals = view.findViewById(R.id.girone_goals);
    }
}

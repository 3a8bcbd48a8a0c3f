package app.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/**
 * A tournament or girone row (tccdb_torneo_row): name, image, the star and calendar icons (their
 * clicks reach the list's onItemClick with the icon as the view), the sync mark and the teams.
 */
public final class TorneoViewHolder extends ClickableViewHolder {
    public final TextView name;
    public final ImageView image;
    public final ImageView selectedIcon;
    public final ImageView calendarIcon;
    public final View syncedIcon;
    public final View teamsContainer;
    public final View teamsDivider;
    public final TextView teamsText;
    /** The calendar icon is offered only where the app has the calendar feature. */
    public final boolean calendarEnabled;

    /**
     * The layout must contain icon_selected and icon_calendar, since their listeners are set
     * without null checks.
     */
    public TorneoViewHolder(View view) {
        super(view);
        name = view.findViewById(R.id.torneo_name);
        image = view.findViewById(R.id.torneo_image);
        selectedIcon = view.findViewById(R.id.icon_selected);
        calendarIcon = view.findViewById(R.id.icon_calendar);
        syncedIcon = view.findViewById(R.id.icon_synced);
        teamsContainer = view.findViewById(R.id.torneo_teams_container);
        teamsDivider = view.findViewById(R.id.torneo_teams_divider);
        teamsText = view.findViewById(R.id.torneo_teams);
        // Read from resources, so the value can differ between builds or resource configurations.
        calendarEnabled = view.getResources().getBoolean(R.bool.calendar);
        // The list's listener tells an icon tap from a row tap only by the view it receives, so
        // the two icons must stay distinct views.
        selectedIcon.setOnClickListener(this);
        calendarIcon.setOnClickListener(this);
    }
}

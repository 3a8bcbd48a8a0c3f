/*
 * Finds a schedule row's three views by the ids description, summary and thumb once, at
 * construction, and keeps them in final fields for binding. Click handling comes from the
 * ClickableViewHolder base.
 */
package app.media.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** A radio schedule row (radio_programma_row): description, summary and thumbnail. */
public final class RadioProgramViewHolder extends ClickableViewHolder {
    public final TextView descriptionView;
    public final TextView summaryView;
    public final ImageView thumbView;

    public RadioProgramViewHolder(View view) {
        super(view);
        this.descriptionView = view.findViewById(R.id.description);
        this.summaryView = view.findViewById(R.id.summary);
        this.thumbView = view.findViewById(R.id.thumb);
    }
}

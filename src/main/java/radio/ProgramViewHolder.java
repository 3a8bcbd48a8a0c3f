/*
 * Holds the views of one program row, looked up by id once when the holder is created so binding
 * code can reuse them.
 */
package radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ClickableViewHolder;

import com.tcc.android.sampdorianews.R;

public final class ProgramViewHolder extends ClickableViewHolder {
    //region VIEWS
    public final RelativeLayout row;

    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView hourView;

    public final ImageView thumbView;
    public final ImageView podcastView;
    //endregion

    //region CONSTRUCTORS
    public ProgramViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null for an id the inflated row lacks, and that null is kept in the
        // final field.
        row = itemView.findViewById(R.id.row);

        titleView = itemView.findViewById(R.id.title);
        descriptionView = itemView.findViewById(R.id.description);
        hourView = itemView.findViewById(R.id.hour);

        thumbView = itemView.findViewById(R.id.thumb);
        podcastView = itemView.findViewById(R.id.podcast);
    }
    //endregion
}

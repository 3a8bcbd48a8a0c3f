/*
 * Looks up the views of one subscription row once, at construction, so binding code can reuse them
 * through these fields instead of searching the view tree again.
 */
package notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

public final class ItemViewHolder extends ClickableViewHolder {
    public final LinearLayout iconsContainer;
    public final TextView nameView;
    public final TextView descView;
    public final ProgressBar loadingIndicator;
    public final ImageView thumbView;
    public final ImageView icon1View;
    public final ImageView icon2View;
    public final ImageView icon3View;
    public final ImageView icon4View;
    public final ImageView icon5View;
    public final ImageView icon6View;

    public ItemViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout lacks an id, and the cast passes null
        // through, so a missing view shows up only later as a NullPointerException where the field
        // is used.
        this.iconsContainer = (LinearLayout) itemView.findViewById(R.id.icons);
        this.loadingIndicator = (ProgressBar) itemView.findViewById(R.id.loading);
        this.nameView = (TextView) itemView.findViewById(R.id.name);
        this.descView = (TextView) itemView.findViewById(R.id.desc);
        this.thumbView = (ImageView) itemView.findViewById(R.id.thumb);
        // There are six fixed icon slots, icon1 to icon6, so a row can show at most six icons
        // through these fields.
        this.icon1View = (ImageView) itemView.findViewById(R.id.icon1);
        this.icon2View = (ImageView) itemView.findViewById(R.id.icon2);
        this.icon3View = (ImageView) itemView.findViewById(R.id.icon3);
        this.icon4View = (ImageView) itemView.findViewById(R.id.icon4);
        this.icon5View = (ImageView) itemView.findViewById(R.id.icon5);
        this.icon6View = (ImageView) itemView.findViewById(R.id.icon6);
    }
}

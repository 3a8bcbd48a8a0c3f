package notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tcc.android.sampdorianews.R;

import app.ui.ItemClickListener;

/**
 * The subscription rows of the int-mode FeedAdapter's mode 6 (NotificationsFragment's list): one
 * row per topic with its thumb, name, description, a loading spinner while an update runs and one
 * icon per notification type, full when the type is subscribed and faded when it is not.
 */
public final class SubscriptionRows {
    /** The view type of a SubscriptionItem row in FeedAdapter. */
    public static final int VIEW_TYPE = 60;

    /**
     * Static helpers only; never instantiated.
     */
    private SubscriptionRows() {
    }

    public static ItemViewHolder create(LayoutInflater inflater, ViewGroup parent, ItemClickListener clickListener) {
        ItemViewHolder holder = new ItemViewHolder(inflater.inflate(R.layout.notifications_row, parent, false));
        // Without a listener the rows do not react to clicks.
        if (clickListener != null) {
            holder.setClickListener(clickListener);
        }
        return holder;
    }

    public static void bind(ItemViewHolder holder, SubscriptionItem item) {
        holder.nameView.setText(item.title);
        holder.descView.setText(item.description);
        // The description row collapses when the text is null or empty.
        holder.descView.setVisibility(item.description != null && !item.description.isEmpty() ? View.VISIBLE : View.GONE);
        holder.loadingIndicator.setVisibility(item.loading ? View.VISIBLE : View.GONE);
        // A blank URL clears the image so a recycled row does not keep the previous topic's thumb.
        if (item.thumbUrl != null && !item.thumbUrl.trim().isEmpty()) {
            Picasso.with(holder.itemView.getContext()).load(item.thumbUrl.trim()).into(holder.thumbView);
        } else {
            holder.thumbView.setImageDrawable(null);
        }
        // At most six types are shown; further type names get no icon.
        ImageView[] icons = {holder.icon1View, holder.icon2View, holder.icon3View, holder.icon4View, holder.icon5View, holder.icon6View};
        // Null types show no icons at all.
        String[] typeNames = item.types != null ? item.getTypeNames() : new String[0];
        for (int i = 0; i < icons.length; i++) {
            String typeName = i < typeNames.length ? typeNames[i] : null;
            icons[i].setVisibility(typeName != null ? View.VISIBLE : View.GONE);
            if (typeName != null) {
                // Subscribed types show at full opacity, the others at 0.25.
                icons[i].setAlpha(item.hasFlag(item.getFlagFor(typeName)) ? 1f : 0.25f);
            }
        }
    }
}

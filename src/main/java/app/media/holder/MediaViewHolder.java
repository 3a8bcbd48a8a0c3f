/*
 * Finds a media card's four views once, when the holder is built, and keeps them in final fields.
 * Binding code such as FeedAdapter.bindMedia then only sets text and images. FeedAdapter attaches
 * tap handling through the inherited setClickListener.
 */
package app.media.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ClickableViewHolder;

import com.tcc.android.sampdorianews.R;

/**
 * A media card (video_card): date line, source, title and thumbnail.
 */
public class MediaViewHolder extends ClickableViewHolder {
    public final TextView metaView;
    public final TextView sourceView;
    public final TextView titleView;
    public final ImageView thumbView;

    public MediaViewHolder(View itemView) {
        super(itemView);
        metaView = itemView.findViewById(R.id.media_meta);
        sourceView = itemView.findViewById(R.id.media_source);
        titleView = itemView.findViewById(R.id.media_title);
        thumbView = itemView.findViewById(R.id.media_thumb);
    }
}

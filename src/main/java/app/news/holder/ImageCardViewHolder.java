/*
 * Holds a media card's views, looked up once when the holder is built, so binding a card only
 * fills them.
 */
package app.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** A media card in the article (article_read_image): picture, card, caption and type badge. */
public final class ImageCardViewHolder extends ClickableViewHolder {
    public final ImageView imageView;
    public final View cardView;
    public final TextView captionView;
    public final ImageView badgeView;

    public ImageCardViewHolder(View view) {
        // Uses the same picture and container ids as ImageViewHolder and adds the caption and
        // badge lookups; a missing id leaves that field null.
        super(view);
        this.imageView = view.findViewById(R.id.article_image);
        this.cardView = view.findViewById(R.id.article_image_container);
        this.captionView = view.findViewById(R.id.article_image_caption);
        this.badgeView = view.findViewById(R.id.article_image_badge);
    }
}

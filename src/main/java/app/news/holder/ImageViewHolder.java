/*
 * Keeps the article's main picture and its container, found once by id when the holder is made.
 */
package app.news.holder;

import android.view.View;
import android.widget.ImageView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** The article's main picture (article_read_image): the image and its container. */
public final class ImageViewHolder extends ClickableViewHolder {
    public final ImageView imageView;
    public final View container;

    public ImageViewHolder(View view) {
        // The ids match ImageCardViewHolder's picture and card lookups.
        super(view);
        this.imageView = view.findViewById(R.id.article_image);
        this.container = view.findViewById(R.id.article_image_container);
    }
}

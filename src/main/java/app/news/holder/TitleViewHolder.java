/*
 * Keeps the title row's text view, found by id when the holder is created; a layout without that
 * id leaves it null.
 */
package app.news.holder;

import android.view.View;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** The article's title row (article_read_title). */
public final class TitleViewHolder extends ClickableViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.article_title);
    }
}

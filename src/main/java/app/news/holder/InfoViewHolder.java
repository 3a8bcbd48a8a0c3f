/*
 * Holds the single text view of the article's info line, found by id once, when the holder is
 * constructed.
 */
package app.news.holder;

import android.view.View;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** The article's date, author and source line (article_read_info). */
public final class InfoViewHolder extends ClickableViewHolder {
    public final TextView infoView;

    public InfoViewHolder(View view) {
        super(view);
        this.infoView = view.findViewById(R.id.article_info);
    }
}

/*
 * Keeps the link row's one text view, looked up by id when the holder is built and ready for
 * binding.
 */
package app.news.holder;

import android.view.View;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** A link under the article (article_read_link). */
public final class LinkViewHolder extends ClickableViewHolder {
    public final TextView linkView;

    public LinkViewHolder(View view) {
        super(view);
        this.linkView = view.findViewById(R.id.article_link);
    }
}

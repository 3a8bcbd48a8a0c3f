/*
 * Holds a paragraph row's text view, found once by its id at construction and reused for as long
 * as the holder lives.
 */
package app.news.holder;

import android.view.View;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** An article paragraph (article_read_text). */
public final class TextViewHolder extends ClickableViewHolder {
    public final TextView textView;

    public TextViewHolder(View view) {
        super(view);
        this.textView = view.findViewById(R.id.article_text);
    }
}

/*
 * Holds a sections row's logo and title views, both looked up once by id in the row's view, so
 * binding an entry only sets them.
 */
package app.news.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** A sections_row: the section's logo and title. */
public final class ArticleViewHolder2 extends ClickableViewHolder {
    public final ImageView thumb;
    public final TextView title;

    public ArticleViewHolder2(View view) {
        super(view);
        this.thumb = view.findViewById(R.id.thumb);
        this.title = view.findViewById(R.id.title);
    }
}

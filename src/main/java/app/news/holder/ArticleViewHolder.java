package app.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** A news row: image, info line (time or date, section, media icon), category pill, title. */
public final class ArticleViewHolder extends ClickableViewHolder {
    public final ImageView image;
    public final TextView info;
    public final TextView category;
    public final TextView title;

    public ArticleViewHolder(View view) {
        super(view);
        // The four views are looked up once here, so binding a recycled row needs no further
        // lookups. An id missing from the layout gives null.
        this.image = view.findViewById(R.id.image);
        this.info = view.findViewById(R.id.info);
        this.category = view.findViewById(R.id.category);
        this.title = view.findViewById(R.id.title);
    }
}

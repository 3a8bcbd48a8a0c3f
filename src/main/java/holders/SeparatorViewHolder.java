package holders;

import android.view.View;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** A list's section heading: a title and an optional subtitle. */
public final class SeparatorViewHolder extends ClickableViewHolder {
    public final TextView title;
    public final TextView subtitle;

    public SeparatorViewHolder(View view) {
        super(view);
        this.title = view.findViewById(R.id.title);
        // The subtitle is null for a layout without R.id.subtitle.
        this.subtitle = view.findViewById(R.id.subtitle);
    }
}

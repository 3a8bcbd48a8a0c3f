package app.module;

import android.view.View;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** Two texts side by side: the two teams' modules, or a commentary row's minute and text. */
public final class ModuleViewHolder extends ClickableViewHolder {
    public final TextView firstView;
    public final TextView secondView;

    public ModuleViewHolder(View view) {
        super(view);
        // Whichever layout is inflated must carry both row_first and row_second, or the matching
        // field is null.
        firstView = view.findViewById(R.id.row_first);
        secondView = view.findViewById(R.id.row_second);
    }

}

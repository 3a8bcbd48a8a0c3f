package holders;

import android.view.View;
import android.widget.TextView;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** The list's pending row: a progress view and its message. */
public final class LoadingViewHolder extends ClickableViewHolder {
    public final TextView message;

    public LoadingViewHolder(View view) {
        super(view);
        // findViewById yields null when the layout has no message view.
        this.message = view.findViewById(R.id.message);
    }
}

/*
 * Holds one native ad row's icon, headline, body and call-to-action views, each looked up once by
 * id when the holder is built, so binding code can fill them without searching the layout again.
 */
package v9;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

/**
 * Holds a native ad layout (banner_native_slim_google and its kin) and its asset views.
 */
public final class NativeAdHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView headlineView;
    public final View bodyView;
    public final View callToActionView;

    public NativeAdHolder(View view) {
        super(view);
        // findViewById gives null when the inflated layout has no view with that id, so any of
        // these fields can be null.
        this.iconView = view.findViewById(R.id.ad_icon);
        this.headlineView = view.findViewById(R.id.ad_headline);
        this.bodyView = view.findViewById(R.id.ad_body);
        this.callToActionView = view.findViewById(R.id.ad_call_to_action);
    }
}

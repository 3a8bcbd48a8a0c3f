package ads.banner;

import android.view.View;
import android.view.ViewGroup;

import com.tcc.android.sampdorianews.R;

import app.ui.ClickableViewHolder;

/** A list row that hosts a banner slot's view (layout banner_default). */
public final class BannerViewHolder extends ClickableViewHolder {
    public final ViewGroup frame;

    /**
     * Without a ViewGroup under banner_frame, the row view itself becomes the frame, so the cast
     * needs the row view to be a ViewGroup.
     */
    public BannerViewHolder(View view) {
        super(view);
        View frameView = view.findViewById(R.id.banner_frame);
        this.frame = frameView instanceof ViewGroup ? (ViewGroup) frameView : (ViewGroup) view;
    }
}

package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;

import com.tcc.android.common.media.PhotoGalleryActivity;

/**
 * The app's item-click listener (merged by the shrinker; the kind is what its caller constructs):
 * 2 = the photo viewer, where a tap on the photo shows or hides the action bar over it.
 */
public final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public GalleryItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only kind 2 acts, and its target must be a PhotoGalleryActivity; other kinds ignore the
        // click.
        switch (kind) {
            case 2: {
                ActionBar actionBar = ((PhotoGalleryActivity) target).getSupportActionBar();
                // Without an action bar the tap does nothing.
                if (actionBar != null) {
                    if (actionBar.isShowing()) {
                        actionBar.hide();
                    } else {
                        actionBar.show();
                    }
                }
                break;
            }
        }
    }
}

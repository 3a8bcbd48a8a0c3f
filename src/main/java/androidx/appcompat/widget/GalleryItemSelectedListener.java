package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tcc.android.common.media.PhotoGalleryActivity;
import com.tcc.android.sampdorianews.R;

/**
 * The app's item-selected listener (merged by the shrinker; the kind is what its caller
 * constructs): 3 = the photo viewer, whose selected photo's description goes into its text view.
 */
public final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public GalleryItemSelectedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only kind 3 acts, and its target must be a PhotoGalleryActivity; other kinds ignore the
        // selection.
        switch (kind) {
            case 3: {
                PhotoGalleryActivity activity = (PhotoGalleryActivity) target;
                TextView description = activity.findViewById(R.id.description);
                // Positions at or past photos.size() are skipped rather than throwing, and a null
                // description is shown as empty text.
                if (description != null && position < activity.photos.size()) {
                    String text = activity.photos.get(position).description;
                    description.setText(text != null ? text : "");
                    // The menu's description switch decides whether the text is shown.
                    description.setVisibility(activity.descriptionVisible ? View.VISIBLE : View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Clearing the selection leaves the last description on screen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

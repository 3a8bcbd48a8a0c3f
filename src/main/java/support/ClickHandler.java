package support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tcc.android.sampdorianews.R;

/**
 * A click listener merged by the shrinker; its kind selects the role its caller constructs.
 * - kind 10 (GdprDialogFragment): the privacy text opens the privacy policy page.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 10) {
            Fragment fragment = (Fragment) this.owner;
            String url = fragment.getResources().getString(R.string.url_privacy);
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}

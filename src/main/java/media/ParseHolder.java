package media;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The video screen's log: each line is appended to a text view, scrolled to the end.
 */
public final class ParseHolder {
    public final Fragment fragment;
    public final TextView textView;
    public final ScrollView scrollView;

    public ParseHolder(Fragment fragment, TextView textView, ScrollView scrollView) {
        this.fragment = fragment;
        this.textView = textView;
        this.scrollView = scrollView;
    }

    public void log(String message) {
        // Without a text view the line is dropped.
        if (textView == null) {
            return;
        }
        textView.append(message + "\n");
        if (scrollView != null) {
            // Scrolling after the append keeps the newest line in view.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}

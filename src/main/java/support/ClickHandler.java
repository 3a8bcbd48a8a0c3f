/*
 * One click listener class serves two screens, chosen by the kind set at construction: kind 10
 * opens the privacy policy URL from resources, and kind 11 finishes the clock widget
 * configuration. The owner is cast to the type its kind expects, so a mismatched pair throws
 * ClassCastException on click. Any other kind ignores clicks.
 */
package support;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tcc.android.common.widget.ClockWidgetConfigure;
import com.tcc.android.common.widget.ClockWidgetProvider;
import com.tcc.android.sampdorianews.R;

/**
 * A click listener merged by the shrinker; its kind selects the role its caller constructs.
 * - kind 10 (GdprDialogFragment): the privacy text opens the privacy policy page.
 * - kind 11 (ClockWidgetConfigure): save stores both colours, redraws the widget and returns its id.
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
        } else if (this.kind == 11) {
            ClockWidgetConfigure configure = (ClockWidgetConfigure) this.owner;
            // The spinners hold display names, and the two maps turn each selected name into the
            // value stored under the widget-specific key prefix.
            String bullet = (String) configure.bulletSpinner.getSelectedItem();
            String hand = (String) configure.handSpinner.getSelectedItem();
            ClockWidgetConfigure.saveSetting(configure, configure.widgetId, "clock_bullet_color_",
                    (String) ClockWidgetConfigure.colorHexes.get(bullet));
            ClockWidgetConfigure.saveSetting(configure, configure.widgetId, "clock_hand_color_",
                    (String) ClockWidgetConfigure.colorIndexes.get(hand));
            ClockWidgetProvider.updateWidget(configure, AppWidgetManager.getInstance(configure), configure.widgetId);
            Intent result = new Intent();
            result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, configure.widgetId);
            // RESULT_OK with EXTRA_APPWIDGET_ID tells the launcher that configuration succeeded,
            // so the widget is kept.
            configure.setResult(Activity.RESULT_OK, result);
            configure.finish();
        }
    }
}

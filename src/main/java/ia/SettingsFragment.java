/*
 * Loads the settings screen from R.xml.preferences and keeps the text size entry's summary showing
 * the label of its current value, set once at creation and again each time that key changes.
 */
package ia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.tcc.android.common.preferences.TCCPreferencesActivity;
import com.tcc.android.sampdorianews.R;

/**
 * The settings screen's preferences (R.xml.preferences) in TCCPreferencesActivity, which registers
 * it as the listener of preference changes: the text size shows its label as summary.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // The summary is set here from the stored value because the change listener only fires on
        // later edits.
        showTextSize(PreferenceManager.getDefaultSharedPreferences(getActivity()));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // isAdded skips changes that arrive while the fragment is not attached to its activity,
        // when its resources are not available.
        if ("tccPreferenceGeneralTextSize".equals(key) && isAdded()) {
            showTextSize(preferences);
        }
    }

    public final void showTextSize(SharedPreferences preferences) {
        Preference textSize = findPreference("tccPreferenceGeneralTextSize");
        // findPreference gives null when the XML has no entry with this key, and the summary is
        // then left alone.
        if (textSize != null) {
            textSize.setSummary(TCCPreferencesActivity.getTextSizeLabel(getResources(), preferences));
        }
    }
}

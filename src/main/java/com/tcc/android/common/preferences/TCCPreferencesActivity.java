package com.tcc.android.common.preferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.tcc.android.sampdorianews.R;

import ia.SettingsFragment;

import app.ui.BaseAdActivity;

import util.AdViewHelper;

public class TCCPreferencesActivity extends BaseAdActivity {

	public SettingsFragment settingsFragment;

	/**
	 * Maps the stored text-size preference ("0", "1" or "2") to its label in the resource array; a
	 * missing key, an empty value or any other value falls back to the first label.
	 */
	public static String getTextSizeLabel(Resources res, SharedPreferences preferences) {
		String[] textSizes = res.getStringArray(R.array.i18n_prefs_general_text_size);
		String selectedTextSizeLabel = preferences.getString("tccPreferenceGeneralTextSize", "");

		if (selectedTextSizeLabel.equals("0"))
			return textSizes[0];
		else if (selectedTextSizeLabel.equals("1"))
			return textSizes[1];
		else if (selectedTextSizeLabel.equals("2"))
			return textSizes[2];
		else
			return textSizes[0];
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_conteiner2);
		
		setupLayout(savedInstanceState);

		setActionBarTitle(getResources().getString(R.string.i18n_settings));

		// The same fragment instance is both shown and registered as the preference listener, so
		// onDestroy can unregister exactly what was registered here.
		settingsFragment = new SettingsFragment();
		getFragmentManager().beginTransaction().replace(R.id.container, settingsFragment).commit();

		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(settingsFragment);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.settings, menu);

		return true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// The field is only null if onCreate did not reach the assignment, so unregistering is
		// skipped in that case.
		if (settingsFragment != null)
			PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(settingsFragment);

	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_help) {
			// Opens the help page at its "#settings" anchor; the menu event is still passed on to
			// the superclass afterwards.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_help) + "#settings"));
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume() {
		super.onResume();
		AdViewHelper.logScreenView(this, "Settings", getResources().getString(R.string.i18n_fb_it_settings));
	}
	
}

/*
 * Handles a click on a dialog button. When built with 0 it records acceptance by writing true
 * under "tccPreferenceIsGDPRAccepted" in the default shared preferences, using the dialog's
 * listener as the context. Any other constructor value makes clicks do nothing.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

/**
 * Click handler for GDPR dialog fragment
 */
public final class GdprAcceptListener implements DialogInterface.OnClickListener {

    public final Fragment fragment;

    public GdprAcceptListener(int i, Fragment fragment) {
        this.which = i;
        this.fragment = fragment;
    }

    public final int which;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Switches on the value given at construction, not on the clicked button's which argument.
        switch (this.which) {
            case 0:
                if (((GdprDialogFragment)fragment).listener != null) {
                    final GdprDialogListener listener = ((GdprDialogFragment)fragment).listener;
                    // The fragment must be a GdprDialogFragment and its listener a BaseAdActivity,
                    // or these casts throw; apply() writes asynchronously.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((BaseAdActivity) listener);
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("tccPreferenceIsGDPRAccepted", true);
                        editor.apply();
                    }
                }
                break;
        }
    }
}

// Stand-in for the User Messaging Platform (consent, not served): a plain dialog with accept and
// refuse; the choice is stored as the IAB TCF keys the ad SDKs read (all purposes or none).
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private final ConsentInformation info;

    ConsentForm(ConsentInformation info) {
        this.info = info;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity).setTitle("Consenso").setMessage("Consenti l'uso dei dati per la pubblicità?")
                .setCancelable(false)
                .setPositiveButton("Accetta", (d, w) -> choose(true, listener))
                .setNegativeButton("Rifiuta", (d, w) -> choose(false, listener)).show();
    }

    private void choose(boolean accept, OnConsentFormDismissedListener listener) {
        info.prefs.edit().putInt(ConsentInformation.STATUS, ConsentInformation.ConsentStatus.OBTAINED)
                .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_TCString", "standin-tcf")
                .putString("IABTCF_PurposeConsents", accept ? "1111111111" : "0000000000").apply();
        listener.onConsentFormDismissed(null);
    }
}

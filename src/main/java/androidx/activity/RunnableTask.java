package androidx.activity;

import android.view.View;

import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.premium.PremiumListActivity;
import com.tcc.android.sampdorianews.R;

import app.ui.BillingConnector;

/**
 * The app's cases of a runnable merged by the shrinker (androidx.activity.e_2 holds the library's
 * cases); its kind selects the case.
 * - 27 (TCCApplication): restarts the billing connection.
 * - 28 (PremiumListActivity): the purchase could not be verified; shows the error alone.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target is cast to the class its kind expects, so a kind paired with the wrong target
        // throws ClassCastException; unknown kinds do nothing.
        switch (this.kind) {
            case 27: {
                final TCCApplication app = (TCCApplication) this.target;
                // While billingClient is null nothing is started and no retry is scheduled here.
                if (app.billingClient != null) {
                    app.billingClient.startConnection(new BillingConnector(app));
                }
                break;
            }
            case 28: {
                final PremiumListActivity activity = (PremiumListActivity) this.target;
                if (activity.errorText != null) {
                    activity.errorText.setText(activity.getResources().getString(R.string.premium_errore_aggiornamento_pagina));
                    activity.errorText.setVisibility(View.VISIBLE);
                }
                // These run even when errorText is null, so the purchase controls are hidden
                // whether or not the message can be shown.
                activity.setSubscriptionVisibility(View.GONE, View.GONE);
                activity.setContainerVisibility(View.GONE, View.GONE);
                break;
            }
            default:
                break;
        }
    }
}

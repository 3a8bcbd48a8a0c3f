package d9;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.tcc.android.common.TCCApplication;

import util.AdViewHelper;

/**
 * A class merged by the shrinker (one class imported from several packages): its kind selects
 * the role that its caller constructs.
 * - (Activity): holds the context and the cache path of the ad configuration.
 * - kind 3 (TCCApplication, Purchase): listens to a purchase's acknowledgement.
 */
public final class JsonSectionParser implements AcknowledgePurchaseResponseListener {
    public final int kind;
    public final Object context;
    public final Object cachePath;
    public final Object extra;

    public JsonSectionParser(Activity activity) {
        this.kind = 0;
        this.context = activity;
        this.cachePath = AdViewHelper.getCachePath(activity) + "/adconfig.json";
        this.extra = null;
    }

    public JsonSectionParser(Object first, Object second, int kind) {
        this.kind = kind;
        this.context = first;
        this.cachePath = null;
        this.extra = second;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // kind 3: an acknowledged purchase turns premium on.
        if (billingResult.getResponseCode() == 0) {
            TCCApplication app = (TCCApplication) this.context;
            app.purchase = (Purchase) this.extra;
            TCCApplication.savePremiumState(app, true);
        } else {
            Log.w("TCC BILLING", "Acknowledge [" + billingResult.getResponseCode() + "] " + billingResult.getDebugMessage());
        }
    }
}

/*
 * Drives the consent flow for a host activity and an optional second activity. After an info
 * update succeeds, the form is loaded. Once the form is loaded, a required status shows it, and
 * its dismissal comes back here through ConsentCallbacksHolder. Any other status ends the wait for
 * ads, applies the consent, and reads the purposes string. That string decides between enabling
 * the free button again, opening the accept-or-pay screen, or saving acceptance and closing that
 * screen.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;

import ads.AdConfig;

import util.AdViewHelper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import com.tcc.android.common.AcceptOrPayActivity;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.sampdorianews.R;

import org.prebid.mobile.rendering.sdk.UserConsentUtils;

/**
 * The consent platform's callbacks: info update (success loads the form, failure lets the ads go
 * on) and form load (the form shows while consent is required; a load failure closes the
 * accept-or-pay screen).
 */
public final class ConsentDialogController implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
		ConsentInformation.OnConsentInfoUpdateFailureListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener,
		UserMessagingPlatform.OnConsentFormLoadFailureListener
{

	/**
	 * Its consentForm field supplies the consent status, and it receives onConsentResolved.
	 */
	public final BaseAdActivity host;

	/**
	 * May be null; every use either checks for null or relies on instanceof, which is false for
	 * null.
	 */
	public final Activity activity;

	public ConsentDialogController(BaseAdActivity host, Activity activity)
	{
		this.host = host;
		this.activity = activity;
	}

	@Override
	public final void onConsentInfoUpdateFailure(FormError error) {
		Log.w("TCCADS", "CMP Error [" + error.getErrorCode() + "] " + error.getMessage());
		BaseAdActivity ad = host;
		ad.onConsentResolved();
		Activity activity = this.activity;
		// The accept-or-pay screen closes, because the form it waits for will not be loaded after
		// this failure.
		if (activity != null) {
			boolean flag3 = activity instanceof AcceptOrPayActivity;
			if (flag3) {
				activity.finish();
			}
		}
	}

	@Override
	public final void onConsentInfoUpdateSuccess() {
		BaseAdActivity.loadConsentForm(this.host, this.activity);
	}

	@Override
	public final void onConsentFormLoadSuccess(ConsentForm form) {
		// The status is read from the host's stored consent information, not from the form passed
		// in.
		int i = host.consentForm.getConsentStatus();

		// Status 2: consent is required, so the form is shown; its dismissal loads it again.
		if (i == 2){
			form.show(this.host, new ConsentCallbacksHolder(this));
			return;
		}

		this.host.onConsentResolved();
		AdViewHelper.applyConsent( this.host.getApplication() );

		// Consent counts as granted only when the purposes string's first character is '1'. A null or
		// empty string counts as not granted.
		String gdprConsent = UserConsentUtils.tryToGetPurposeConsents();
		if (gdprConsent == null || gdprConsent.isEmpty()) {
			i=0;

		} else if (gdprConsent.charAt(0) == '1') i=1;
		else i=0;

		if(i==0){
			// Not granted while on the accept-or-pay screen: the free button, which its click
			// listener disabled, is enabled again so the user can choose once more.
			if(activity instanceof AcceptOrPayActivity){
				Button free = (Button)((AcceptOrPayActivity)activity).findViewById(R.id.aop_free_button);
				free.setEnabled(true);
				return;
			}

			BaseAdActivity ad = this.host;
			// From any other screen, the accept-or-pay screen opens only when consent is required
			// and not accepted. The application must also be a TCCApplication whose ad settings
			// exist and have showAcceptOrPay set. The platform type goes along as the "cmpType"
			// extra.
			boolean consentRequired = AdViewHelper.isConsentRequired( ad );
			if ( !AdViewHelper.isConsentAccepted( ad ) && consentRequired ){
				Application application = ad.getApplication();
				if ( application != null && application instanceof TCCApplication ) {
					TCCApplication tccapp = (TCCApplication)ad.getApplication();
					if ( tccapp.getAdSettings( ad ) != null ){
						AdConfig adConfig = tccapp.getAdSettings( ad );
						if (adConfig.showAcceptOrPay == true) {
							Intent intent = new Intent(ad, AcceptOrPayActivity.class );
							intent.putExtra("cmpType", adConfig.cmpType);
							ad.startActivity(intent);
						}
					}
				}
			}
			return;
		}


		// Granted: the acceptance flag is saved with apply, which writes in the background. The
		// accept-or-pay screen closes if it is the second activity.
		BaseAdActivity ad = this.host;
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences( ad );
		if ( defaultSharedPreferences != null ){
			SharedPreferences.Editor edit = defaultSharedPreferences.edit();
			edit.putBoolean( "tccPreferenceIsGDPRAccepted", true );
			edit.apply();
		}
		Activity activity = this.activity;
		if ( activity==null ) return;
		if ( activity instanceof AcceptOrPayActivity ){
			activity.finish();
		}
	}

	@Override
	public final void onConsentFormLoadFailure(FormError error) {
		// Unlike an info-update failure, a form-load failure does not call onConsentResolved; it
		// only closes the accept-or-pay screen.
		Activity activity = this.activity;
		if (activity != null) {
			boolean flag3 = activity instanceof AcceptOrPayActivity;
			if (flag3) {
				activity.finish();
			}
		}
	}

}

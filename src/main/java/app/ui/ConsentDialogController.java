package app.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

import ads.AdConfig;

import adutil.AdViewHelper;

import bridge.FormBridge;

import cmp.CmpError;

import com.tcc.android.common.AcceptOrPayActivity;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.sampdorianews.R;

import consent.BridgeTask;
import consent.ConsentError;
import consent.ConsentFormImpl;
import consent.ConsentInfo;
import consent.FormLifecycleCallbacks;
import consent.FormView;
import consent.MainThread;

import consentapi.ConsentDismissListener;
import consentapi.ConsentFormReadyListener;

import java.util.HashMap;
import java.util.Objects;

import org.prebid.mobile.TargetingParams;
import org.prebid.mobile.rendering.sdk.UserConsentUtils;

public final class ConsentDialogController implements ConsentFormReadyListener, ConsentDismissListener
{

	public final BaseAdActivity host;

	public final Activity activity;

	public ConsentDialogController(BaseAdActivity host, Activity activity)
	{
		this.host = host;
		this.activity = activity;
	}

	/**
	 * On a CMP error, consent is treated as resolved so ads can go on. A pending accept-or-pay
	 * screen is closed.
	 */
	public final void onCmpError(CmpError error) {
		Log.w("TCCADS", "CMP Error [" + error.code + "] " + error.message);
		BaseAdActivity ad = host;
		ad.onConsentResolved();
		Activity activity = this.activity;
		if (activity != null) {
			boolean flag3 = activity instanceof AcceptOrPayActivity;
			if (flag3) {
				activity.finish();
			}
		}
	}

	@Override
	public final void onConsentFormReady(ConsentFormImpl form) {
		int i;

		// The stored status counts only after the info has been updated under its lock. Before
		// that the status is treated as 0.
		ConsentInfo consentInfo = host.consentForm;
		boolean updated;
		synchronized (consentInfo.lock) {
			updated = consentInfo.infoUpdated;
		}
		if (updated) {
			i = consentInfo.store.preferences.getInt("consent_status", 0);
		} else i = 0;

		// Status 2: consent is required, so the form is shown
		if (i == 2){
			ConsentCallbacksHolder callbacks = new ConsentCallbacksHolder(this);
			Handler mainHandler = MainThread.HANDLER;
			// The form must be shown on the main thread; other threads throw.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				throw new IllegalStateException("Method must be call on main thread.");
			}

			// A form can be shown only once. A second call, or a call while privacy options are
			// loading, reports the failure to the host instead.
			if (!form.shown.compareAndSet(false, true)) {
				ConsentError consentError;
				if ( form.privacyOptionsLoading ) {
					consentError = new ConsentError(3, "Privacy options form is being loading. Please try again later.");
				}
				else {
					consentError = new ConsentError(3, "ConsentForm#show can only be invoked once.");
				}
				consentError.toFormError();
				BaseAdActivity.onConsentFormShowFailed(this.host, activity);
			}
			else {
				FormView formView = form.view;
				FormBridge bridge = formView.bridge;
				Objects.requireNonNull(bridge);
				// The bridge is notified before the dialog appears. The lifecycle callbacks are
				// registered so the form can follow the host activity.
				formView.handler.post(new BridgeTask(bridge, 0));
				FormLifecycleCallbacks lifecycleCallbacks = new FormLifecycleCallbacks(form, this.host);
				form.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
				form.lifecycleCallbacks.set(lifecycleCallbacks);
				form.activityHolder.activity = this.host;
				Dialog dialog = new Dialog(this.host, android.R.style.Theme_Translucent_NoTitleBar);
				dialog.setContentView(form.view);
				// Not cancelable, so the user cannot skip the consent choice with the back button.
				dialog.setCancelable(false);
				Window window = dialog.getWindow();
				if (window == null) {
					ConsentError consentError = new ConsentError(3, "Activity with null windows is passed in.");
					consentError.toFormError();
					BaseAdActivity.onConsentFormShowFailed(this.host, activity);
				}
				else{
					// -1 is MATCH_PARENT: a full-screen, transparent window. 16777216 is
					// FLAG_HARDWARE_ACCELERATED.
					window.setLayout(-1, -1);
					window.setBackgroundDrawable(new ColorDrawable(0));
					window.setFlags(16777216, 16777216);
					// The dismiss listener is set before show() so an early dismissal is not
					// missed.
					form.dismissListener.set(callbacks);
					dialog.show();
					form.dialog = dialog;
					form.view.sendEvent("UMP_messagePresented", "");
				}
			}
			return;
		}

		// Every status other than 2 means no form is needed, so ads are set up with the current
		// consent.
		this.host.onConsentResolved();
		AdViewHelper.applyConsent( this.host.getApplication() );

		HashMap targetingParams = TargetingParams.a;
		// Consent counts as granted only when the string's first character is '1'. A null string
		// counts as not granted.
		String gdprConsent = UserConsentUtils.b();
		if (gdprConsent == null) {
			i=0;

		} else if (gdprConsent.charAt(0) == '1') i=1;
		else i=0;

		if(i==0){
			// On the accept-or-pay screen, the free button is enabled again so the user can retry.
			if(activity instanceof AcceptOrPayActivity){
				Button free = (Button)((AcceptOrPayActivity)activity).findViewById(R.id.aop_free_button);
				free.setEnabled(true);
				return;
			}

			BaseAdActivity ad = this.host;
			boolean consentRequired = AdViewHelper.isConsentRequired( ad );
			// The accept-or-pay screen is opened only when consent is required, not yet accepted,
			// and the ad settings enable it.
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


		BaseAdActivity ad = this.host;
		// Granted consent is saved as a flag, and any accept-or-pay screen is closed.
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

	/**
	 * Dismissing the form closes the accept-or-pay screen whatever the error.
	 */
	@Override
	public final void onConsentDismissed(CmpError error) {
		Activity activity = this.activity;
		if (activity != null) {
			boolean flag3 = activity instanceof AcceptOrPayActivity;
			if (flag3) {
				activity.finish();
			}
		}
	}

}

package app.ui;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Wraps the controller so it can be stored as the form's dismiss listener.
 */
public final class ConsentCallbacksHolder implements ConsentForm.OnConsentFormDismissedListener
{

	public final ConsentDialogController callbacks;

	public ConsentCallbacksHolder( ConsentDialogController callbacks )
	{
		this.callbacks = callbacks;
	}

	/**
	 * A dismissed form is loaded again (its status then decides); a form that could not show lets
	 * the ads go on.
	 */
	@Override
	public final void onConsentFormDismissed( FormError error )
	{
		if ( error != null ) {
			BaseAdActivity.onConsentFormShowFailed( callbacks.host, callbacks.activity );
		} else {
			BaseAdActivity.loadConsentForm( callbacks.host, callbacks.activity );
		}
	}

}

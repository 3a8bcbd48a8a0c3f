/*
 * Handles clicks on the accept-or-pay screen, with one listener class serving both choices, picked
 * by index. Index 0 disables the free button, resets the stored consent when the platform type is
 * "google", and then starts the ad setup with that type. Any other index opens the premium list
 * screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.tcc.android.common.AcceptOrPayActivity;
import com.tcc.android.sampdorianews.R;

import com.google.android.ump.UserMessagingPlatform;

public final class AcceptOrPayClickListener implements View.OnClickListener
{

	public AcceptOrPayClickListener(AcceptOrPayActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}


	public final int index;

	public final AcceptOrPayActivity activity;


	@Override
	public final void onClick(View view) {
		int v = this.index;
		AcceptOrPayActivity cActivity = activity;

		switch(v){case 0:{
			Button button = cActivity.findViewById(R.id.aop_free_button);
			((View) (button)).setEnabled(false);
			String s = cActivity.cmpType;
			if (s != null) {
				if (s.equals("google")) {
					UserMessagingPlatform.getConsentInformation(cActivity).reset();
				}

			}
			cActivity.initAdSdk(cActivity.cmpType);
			break;
		}default:{
			int i = AcceptOrPayActivity.DEFAULT_FLAG;
			// The premium screen is named by a class-name string, so no class reference is needed
			// here.
			cActivity.startActivity(new Intent().setClassName(cActivity, "com.tcc.android.common.premium.PremiumListActivity"));
			break;
		}
		}

	}
}

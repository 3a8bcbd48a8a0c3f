package app.ui;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import arrow.ArrowDrawable;

import com.google.android.gms.internal.measurement.l3_2;
import com.tcc.android.sampdorianews.R;

import drawerevents.DrawerEventListener;

import toggle.DelegateProvider;
import toggle.NavigationClickListener;
import toggle.ToggleDelegate;
import toggle.ToolbarDelegate;

/**
 * Keeps the drawer toggle icon and its content description in line with the
 * open state of the navigation drawer.
 */
public final class DrawerToggleHelper implements DrawerEventListener
{

	private static final String TAG = "ActionBarDrawerToggle";

	public final DrawerLayout drawerLayout;

	public final ArrowDrawable arrowDrawable;

	public boolean indicatorShown;

	public final ToggleDelegate toggleDelegate;

	public final int openStringRes;

	public final int closeStringRes;

	public final BaseAdActivity host;

	/**
	 * The delegate is chosen in order: the toolbar if one is given, then a DelegateProvider
	 * activity, then an l3_2 fallback. toggleDelegate is final, so each path must assign it
	 * exactly once.
	 */
	public DrawerToggleHelper(BaseAdActivity host, Activity activity, DrawerLayout cl, Toolbar toolbar) {
		this.host = host;
		this.indicatorShown = false;
		if (toolbar != null)
		{
			ToolbarDelegate delegate = new ToolbarDelegate(toolbar);
			this.toggleDelegate = delegate;
			NavigationClickListener clickHandler = new NavigationClickListener(0, this);
			toolbar.setNavigationOnClickListener(clickHandler);
		}
		else if (activity instanceof DelegateProvider)
		{
			DelegateProvider delegateProvider = ((DelegateProvider) activity);
			ToggleDelegate delegate2 = delegateProvider.getDrawerToggleDelegate();
			this.toggleDelegate = delegate2;
		}
		else
		{
			l3_2 delegate3 = new l3_2(1, activity);
			this.toggleDelegate = delegate3;
		}
		this.drawerLayout = cl;
		this.openStringRes = R.string.i18n_drawer_open;
		this.closeStringRes = R.string.i18n_drawer_close;
		// The arrow needs the delegate's themed context, so the delegate has to be chosen first.
		ArrowDrawable drawable = new ArrowDrawable(toggleDelegate.getThemedContext());
		this.arrowDrawable = drawable;
		ToggleDelegate toggleDelegate1 = toggleDelegate;
		toggleDelegate1.getUpIndicator();
	}

	/**
	 * Position is drawer progress from 0 (closed) to 1 (open). The mirror flag flips only at the
	 * exact ends, so the arrow mirrors only after fully opening or closing. invalidateSelf is
	 * called only on a real change, to avoid needless redraws.
	 */
	public final void setPosition(float position) {
		{
			ArrowDrawable arrowDrawable = this.arrowDrawable;
			if (position == 1.0f) {
				if (arrowDrawable.verticalMirror == false){
					arrowDrawable.verticalMirror = true;
					arrowDrawable.invalidateSelf();
				}

			} else if (position == 0f) {
				if (arrowDrawable.verticalMirror == true){
					arrowDrawable.verticalMirror = false;
					arrowDrawable.invalidateSelf();
				}

			}
			if (arrowDrawable.progress != position){
				arrowDrawable.progress = position;
				arrowDrawable.invalidateSelf();
			}
		}
	}

	public final void syncState() {
		DrawerLayout cl;

        cl = this.drawerLayout;
        // m() is read as whether the drawer is open. Open sets the icon to 1 and uses the close
        // description, which names the action the tap will perform.
        if (cl.m()){
        	setPosition(1.0f);
        }
        else{
            setPosition(0.0f);
        }

		int descriptionRes;
		if (cl.m())
			descriptionRes = this.closeStringRes;
		else descriptionRes = this.openStringRes;

		{
			// When the navigation icon is hidden, a warning is logged once. indicatorShown then
			// stays true, so later calls skip the log but still set the indicator.
			if (this.indicatorShown || toggleDelegate.isNavigationVisible()) {
				toggleDelegate.setUpIndicator(this.arrowDrawable, descriptionRes);
				return;
			}
			Log.w(TAG, "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
			this.indicatorShown = true;
		}
		toggleDelegate.setUpIndicator(this.arrowDrawable, descriptionRes);
		return;
	}
}

package app.ui;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tcc.android.sampdorianews.R;

/**
 * Keeps the drawer toggle icon and its content description in line with the
 * open state of the navigation drawer (the toolkit's ActionBarDrawerToggle, with the app's
 * open and close descriptions).
 */
public final class DrawerToggleHelper extends ActionBarDrawerToggle
{

	public final DrawerLayout drawerLayout;

	public final int openStringRes;

	public final int closeStringRes;

	public final BaseAdActivity host;

	public DrawerToggleHelper(BaseAdActivity host, Activity activity, DrawerLayout cl, Toolbar toolbar) {
		super(activity, cl, toolbar, R.string.i18n_drawer_open, R.string.i18n_drawer_close);
		this.host = host;
		this.drawerLayout = cl;
		this.openStringRes = R.string.i18n_drawer_open;
		this.closeStringRes = R.string.i18n_drawer_close;
	}
}

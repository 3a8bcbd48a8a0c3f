/*
 * Takes one of two roles, depending on which constructor built it. With the home activity, it
 * answers drawer taps by starting the chosen screen. With the application, it turns the result of
 * a subscriptions query into the stored purchase and the premium flag. Each callback casts the
 * single target field to its own type, so a callback reached on an instance built for the other
 * role throws a ClassCastException.
 */
package com.google.android.gms.common.internal;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.material.navigation.NavigationView;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.preferences.TCCPreferencesActivity;
import com.tcc.android.common.magazine.ListMagazineActivity;
import com.tcc.android.common.media.ListGalleriesActivity;
import com.tcc.android.common.premium.PremiumListActivity;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.common.tccdb.TorneiActivity;
import com.tcc.android.sampdorianews.R;

import java.util.List;

import ads.AdConfig;
import app.news.HomeActivity;

/**
 * A class merged by the shrinker; its constructor's argument selects the role.
 * - (HomeActivity): the drawer's item listener, opening each entry's screen.
 * - (TCCApplication): receives the user's subscriptions and sets the premium state from them.
 */
public final class z_2 implements NavigationView.OnNavigationItemSelectedListener, PurchasesResponseListener {
    /**
     * The home activity or the application, depending on the constructor; each callback casts it
     * back to the type it expects.
     */
    public final Object target;

    public z_2(HomeActivity home) {
        this.target = home;
    }

    public z_2(TCCApplication app) {
        this.target = app;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        final HomeActivity home = (HomeActivity) this.target;
        final int id = item.getItemId();
        // Stays null for an unknown id, and for a missing or empty privacy URL, so those taps only
        // close the drawer.
        Intent intent = null;
        if (id == R.id.menu_radio) {
            intent = new Intent(home, RadioActivity.class);
        } else if (id == R.id.menu_premium) {
            intent = new Intent(home, PremiumListActivity.class);
        } else if (id == R.id.menu_fixtures) {
            intent = new Intent(home, TorneiActivity.class);
        } else if (id == R.id.menu_notif) {
            intent = new Intent(home, SubscriptionsActivity.class);
        } else if (id == R.id.menu_settings) {
            intent = new Intent(home, TCCPreferencesActivity.class);
        } else if (id == R.id.menu_magazine) {
            intent = new Intent(home, ListMagazineActivity.class);
        } else if (id == R.id.menu_media) {
            intent = new Intent(home, ListGalleriesActivity.class);
        } else if (id == R.id.menu_nielsen) {
            // The privacy link is read from the ad settings under nielsen and privacy-url; with no
            // settings there is no URL and nothing opens.
            AdConfig adConfig = ((TCCApplication) home.getApplication()).getAdSettings(home);
            String url = adConfig != null ? adConfig.getNestedProperty("nielsen", "privacy-url") : null;
            if (url != null && !url.isEmpty()) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
        }
        // The drawer closes on every tap, before any new screen starts, even when nothing is
        // launched.
        if (home.drawerLayout != null) {
            home.drawerLayout.closeDrawer(GravityCompat.START);
        }
        if (intent != null) {
            home.startActivity(intent);
        }
        // Returning true marks the tap as handled, so the navigation view shows the item as
        // selected.
        return true;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        final TCCApplication app = (TCCApplication) this.target;
        // Keeps the last purchase in the PURCHASED state, so pending purchases are skipped; with
        // two owned purchases, the later one in the list wins.
        Purchase owned = null;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    owned = purchase;
                }
            }
        }
        // A null list, or one with no purchased entry, clears the stored purchase and saves
        // premium as false.
        app.purchase = owned;
        TCCApplication.savePremiumState(app, owned != null);
    }
}

/*
 * Shows the single-station radio screen: on create it starts a task with the station code and
 * radio type resources, sets the toolbar title, and loads both a sponsor ad into its own view and
 * the shared banner ad. Its options menu uses the weekday screen's visibility rules for the
 * notification and TV items and always shows a schedule item, which reopens RadioActivity in
 * schedule mode. The notifications item opens the subscriptions screen with 4 under "attuale".
 */
package com.tcc.android.common.radio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.sampdorianews.R;

import radio.RadioBrandTask;
import radio.RadioPlayerActivity;

import util.AdViewHelper;

public class RadioBrandActivity extends RadioPlayerActivity {
    public AdManagerAdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.home_conteiner_radio_brand);

        super.onCreate(savedInstanceState);

        new RadioBrandTask(this, getResources().getString(R.string.url_code), getResources().getString(R.string.radio_type)).execute();

        String title = getResources().getString(R.string.radio_name);

        // This check has a third package name compared with RadioActivity; matching packages get a
        // space-prefixed title and no settings entry.
        boolean con_settings = true;
        //TODO: BRUTTO
        if (getResources().getString(R.string.package_name).equals("com.tcc.android.tmwradio") ||
                getResources().getString(R.string.package_name).equals("com.tcc.android.rbn") ||
                getResources().getString(R.string.package_name).equals("com.tcc.android.radiofirenzeviola")) {
            title = " " + title;
            con_settings = false;
        }

        setupToolbarAndDrawer(savedInstanceState, false, con_settings);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);


        //banner
        adView = findViewById(R.id.sponsorBoxAdManagerAdView);

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);

        this.loadBannerAd("radio", null);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.radio, menu);

        // Notifiche
        MenuItem mItemNotif = menu.findItem(R.id.menu_notif);
        int enabledNotif = getResources().getInteger(R.integer.notif);
        boolean enabled = (enabledNotif > 0);
        boolean notifEnabled = AdViewHelper.isNotifEnabled(this);
        if (mItemNotif != null && enabled && notifEnabled) {
            mItemNotif.setVisible(true);
        } else {
            mItemNotif.setVisible(false);
        }

        String radioWebsite = getResources().getString(R.string.radio_website_tv);
        MenuItem mItemTV = menu.findItem(R.id.menu_tv);
        if (mItemTV != null && radioWebsite.trim().length() > 0) {
            mItemTV.setVisible(true);
        }

        // mostra icona palinsesto
        MenuItem mItemPalin = menu.findItem(R.id.menu_palin);
        // Shown for every package, unlike the notification and TV items, which depend on checks.
        mItemPalin.setVisible(true);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.menu_browser){
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(getResources().getString(R.string.radio_website_home)));
            startActivity(myIntent);
        }

        if(item.getItemId() == R.id.menu_tv){
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(getResources().getString(R.string.radio_website_tv)));
            startActivity(i);
        }

        if(item.getItemId() == R.id.menu_notif){
            Intent myIntent = new Intent(this, SubscriptionsActivity.class);
            // The value 4 is passed unchanged under "attuale" for the subscriptions screen to
            // read.
            myIntent.putExtra("attuale", 4);
            startActivity(myIntent);
        }

        if(item.getItemId() == R.id.menu_palin){
            Intent myIntent = new Intent(this, RadioActivity.class);
            // With isPalinsesto true, RadioActivity uses the schedule title and keeps the settings
            // entry for every package.
            myIntent.putExtra("isPalinsesto", true);
            startActivity(myIntent);
        }

        // The checks are separate ifs; an id matches at most one, and the superclass still handles
        // every item.
        return super.onOptionsItemSelected(item);
    }

}

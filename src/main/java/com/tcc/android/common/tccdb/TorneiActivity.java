/*
 * Tournament hub with a three-page pager that starts on the middle page. An optional intent can
 * supply a team id, a title and a subtitle. onPageSelected logs a different screen event for each
 * of positions 0, 1 and 2, and on the middle page it also restores the title and subtitle from the
 * extras. The notifications menu item opens SubscriptionsActivity on its matches tab. Permission
 * results for request code 1 are passed to the notifier field.
 */
package com.tcc.android.common.tccdb;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import util.AdViewHelper;

import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.sampdorianews.R;

import app.fragments.TorneiListAdapter;

import app.news.SectionsPagerAdapter;

import androidx.viewpager.widget.ViewPager;

import app.ui.BaseAdActivity;

public class TorneiActivity extends BaseAdActivity implements ViewPager.OnPageChangeListener {
    /**
     * Receives calendar permission results in onRequestPermissionsResult. While it is null, those
     * results are dropped.
     */
    public TorneiListAdapter notifier;
    public String teamId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner);
        setupLayout(savedInstanceState);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(
                this, getSupportFragmentManager(), 2);
        // Starts on page 1. Positions 0 and 2 are the other pages that onPageSelected handles.
        setPagerAdapterAtPage(sectionsPagerAdapter,1);
        if(viewPager!=null) {
            viewPager.addOnPageChangeListener(this);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.i18n_fixtures_live));
        }
        loadBannerAd("fixture",null);
        // Without extras, the title stays the generic fixtures string and teamId stays "".
        if(getIntent().getExtras() != null) {
            teamId = getIntent().getExtras().getString("idt");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
            getSupportActionBar().setSubtitle(getIntent().getExtras().getString("subtitle"));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_notif) {
            Intent h = new Intent(this, SubscriptionsActivity.class);
            // The value 2 matches the key SubscriptionsActivity uses for the matches tab. That tab
            // becomes the starting page when bit 2 of its mask is enabled, otherwise page 0 is
            // used.
            h.putExtra("attuale", 2);
            startActivity(h);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs the current page on each resume, because returning to the activity fires no
        // selection event.
        if(viewPager!=null)
            onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        if(position==0)
            AdViewHelper.logScreenEvent(this, "ListMatch",getResources().getString(R.string.i18n_fb_it_listmatch_0));
        if(position==1) {
            // Without extras, the generic tournaments event is logged and the action bar is left
            // as it is.
            if(getIntent().getExtras() != null) {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
                getSupportActionBar().setSubtitle(getIntent().getExtras().getString("subtitle"));
                AdViewHelper.logScreenEvent(this, "ListMatch", getResources().getString(R.string.i18n_fb_it_tournament) + " " + getIntent().getExtras().getString("title") + " " + getIntent().getExtras().getString("subtitle") + " (" + getResources().getString(R.string.i18n_fb_it_listtournamentgroups) + ")");
            } else {
                AdViewHelper.logScreenEvent(this, "ListMatch", getResources().getString(R.string.i18n_fb_it_tournaments));
            }
        }
        if(position==2)
            AdViewHelper.logScreenEvent(this, "ListMatch",getResources().getString(R.string.i18n_fb_it_listmatch_1));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, which happens when the request is interrupted, is reported
        // as a refusal. Any other request code goes to the superclass.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (notifier != null) {
                    notifier.onCalendarPermissionResult(true);
                }
            } else {
                if (notifier != null) {
                    notifier.onCalendarPermissionResult(false);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

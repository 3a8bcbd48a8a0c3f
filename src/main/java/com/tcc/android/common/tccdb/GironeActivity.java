/*
 * Shows the matchdays of one tournament group as pages. onCreate requires intent extras and reads
 * ids, titles, the "classifica" mask and the flags sd and ar. It starts the pager on the requested
 * matchday. The options menu shows a standings entry only when the mask has bit 1 or 2 set, and
 * that entry opens ClassificaActivity with the same extras. Each page selection, and each resume,
 * logs a screen event whose matchday label comes from onPageSelected.
 */
package com.tcc.android.common.tccdb;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import util.AdViewHelper;

import com.tcc.android.sampdorianews.R;

import app.fragments.DayPagerAdapter;

import androidx.viewpager.widget.ViewPager;

import app.ui.BaseAdActivity;

public class GironeActivity extends BaseAdActivity implements ViewPager.OnPageChangeListener {
    public String teamId;
    public String groupId;
    public String title = "";
    public String subtitle = "";
    public int totale = 0;
    public int classifica = 0;
    public int sd = 0;
    public int ar = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner);
        setupLayout(savedInstanceState);
        // getExtras() is not null-checked, so the activity must be started with extras.
        groupId = getIntent().getExtras().getString("idg");
        teamId = getIntent().getExtras().getString("idt");
        title = getIntent().getExtras().getString("title");
        subtitle = getIntent().getExtras().getString("subtitle");
        totale = getIntent().getExtras().getInt("totale", 0);
        classifica = getIntent().getExtras().getInt("classifica", 0);
        sd = getIntent().getExtras().getInt("sd", 0);
        ar = getIntent().getExtras().getInt("ar", 0);
        // The "attuale" extra is 1-based and the pager is 0-based. For example, 5 selects page 4,
        // and 0 or a negative value selects page 0.
        int giornata = getIntent().getExtras().getInt("attuale", 0);
        if(giornata>0)
            giornata = giornata - 1;
        else
            giornata = 0;
        DayPagerAdapter sectionPagerAdapter = new DayPagerAdapter(this, getSupportFragmentManager());
        setPagerAdapterAtPage(sectionPagerAdapter,giornata);
        // Registering here, after the adapter is set, sends later page changes to onPageSelected.
        if(viewPager!=null)
            viewPager.addOnPageChangeListener(this);
        loadBannerAd("fixture",null);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            if (subtitle != null && !subtitle.equals(""))
                getSupportActionBar().setSubtitle(subtitle);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.girone, menu);
        MenuItem submenuItem = menu.findItem(R.id.menu_standings);
        // Equivalent to testing (classifica & 3) != 0. For example, a mask of 2 shows the entry
        // and 0 hides it.
        if((classifica & 1)==1 || (classifica & 2)==2)
            submenuItem.setVisible(true);
        else
            submenuItem.setVisible(false);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_standings) {
            // Forwards the same ids, titles and mask so that ClassificaActivity can rebuild its
            // tabs from the mask.
            Intent h = new Intent(this, ClassificaActivity.class);
            h.putExtra("idg", groupId);
            h.putExtra("idt", teamId);
            h.putExtra("title", title);
            h.putExtra("subtitle", subtitle);
            h.putExtra("classifica", classifica);
            startActivity(h);
        }
        // Falls through to super even after handling the standings entry, so any handling in the
        // base class still runs.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // No page-selected event fires when the activity returns to the foreground, so the current
        // page is logged by hand.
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
        // Defaults to the 1-based page number, for example position 2 becomes "3".
        String giornata = String.valueOf(position + 1);
        // The number is replaced by a resource label only when the mask is 0. With sd and ar both
        // 1, page 0 gets the _1 label and every other page gets the _2 label. Any other sd/ar
        // combination gets the _3 label on every page.
        if(classifica==0) {
            if(sd==1 && ar==1) {
                if (giornata.equals("1"))
                    giornata = getResources().getString(R.string.i18n_fb_it_listmatchday_1);
                else
                    giornata = getResources().getString(R.string.i18n_fb_it_listmatchday_2);
            } else {
                giornata = getResources().getString(R.string.i18n_fb_it_listmatchday_3);
            }
        }
        AdViewHelper.logScreenEvent(this, "ListMatch", getResources().getString(R.string.i18n_fb_it_tournament) + " " + getIntent().getExtras().getString("title") + " " + getIntent().getExtras().getString("subtitle", "") + " (" + getResources().getString(R.string.i18n_fb_it_listmatchday) + " " + giornata + ")");
    }
}

/*
 * Shows the tournament standings screen. The tabs come from the "classifica" bit mask in the
 * intent: bit 1 adds standings and bit 2 adds top scorers. The group and team ids, the title and
 * the subtitle are also read from the extras. A pager and a "fixture" banner are set up, and each
 * resume logs a screen event built from the same extras.
 */
package com.tcc.android.common.tccdb;

import android.os.Bundle;

import util.AdViewHelper;

import com.tcc.android.sampdorianews.R;

import java.util.TreeMap;

import radio.TabPagerAdapter;

import app.ui.BaseAdActivity;

public class ClassificaActivity extends BaseAdActivity {
    public String teamId;
    public String groupId;
    /**
     * Raw TreeMap from mask bit to tab title. It stays empty when the activity starts without
     * extras, or with a mask that has neither bit set.
     */
    public final TreeMap tabs = new TreeMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner);
        setupLayout(savedInstanceState);
        if(getIntent().getExtras() != null) {
            groupId = getIntent().getExtras().getString("idg");
            teamId = getIntent().getExtras().getString("idt");
            String title = getIntent().getExtras().getString("title");
            String subtitle = getIntent().getExtras().getString("subtitle");
            // Example: a mask of 3 adds both tabs under keys 1 and 2, while 2 adds only top
            // scorers.
            int classifica = getIntent().getExtras().getInt("classifica", 0);
            if((classifica & 1)==1) {
                tabs.put(1, getResources().getString(R.string.i18n_standings));
            }
            if((classifica & 2)==2) {
                tabs.put(2, getResources().getString(R.string.i18n_topscorers));
            }
            setActionBarTitle(title);
            // A null or empty subtitle leaves the subtitle unchanged.
            if (subtitle != null && !subtitle.equals(""))
                setSubtitle(subtitle);
        }
        TabPagerAdapter sectionsPagerAdapter = new TabPagerAdapter(
                this, getSupportFragmentManager());
        setPagerAdapterAtPage(sectionsPagerAdapter,0);
        loadBannerAd("fixture",null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(getIntent().getExtras() != null) {
            // The subtitle defaults to "" here. A missing title is concatenated as the text
            // "null".
            AdViewHelper.logScreenEvent(this, "ListMatch", getResources().getString(R.string.i18n_fb_it_tournament)+" "+getIntent().getExtras().getString("title")+" "+getIntent().getExtras().getString("subtitle","")+" ("+getResources().getString(R.string.i18n_fb_it_rank) + ")");
        }
    }
}

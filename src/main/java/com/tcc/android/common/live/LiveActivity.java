/*
 * Activity for a live page: it sets up the shared layout, installs a SectionsPagerAdapter with a
 * section argument of 1, and takes the live id and title from the launching intent's extras. A
 * later intent delivered to the running activity replaces only the id.
 */
package com.tcc.android.common.live;

import android.content.Intent;
import android.os.Bundle;

import com.tcc.android.sampdorianews.R;

import app.news.SectionsPagerAdapter;
import app.ui.BaseAdActivity;

public class LiveActivity extends BaseAdActivity {

    public String liveId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner);

        setupLayout(savedInstanceState);

        setPagerAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager(), 1));

        String title = "";
        // Extras are read only while liveId is unset. With no extras the title stays the empty
        // string.
        if (liveId == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                liveId = extras.getString("idlive");
                title = extras.getString("title");
            }
        }
        // The title can be null here when the "title" extra is absent, because Bundle.getString
        // returns null for a missing key.
        if (getSupportActionBar() != null)
        getSupportActionBar().setTitle(title);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Only liveId changes. The title and the pager set up in onCreate are not refreshed.
            liveId = extras.getString("idlive");
        }
    }

}

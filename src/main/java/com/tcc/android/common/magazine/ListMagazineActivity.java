/*
 * Activity that lists magazine media. It sets the shared layout, titles the action bar from the
 * tmw_magazine string, loads the "magazine" banner ad, and shows a MediaPagerAdapter from page 0.
 * It registers itself as the pager's page-change listener, but all three callbacks are empty.
 */
package com.tcc.android.common.magazine;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.tcc.android.sampdorianews.R;

import app.listing.MediaPagerAdapter;
import app.ui.BaseAdActivity;

public class ListMagazineActivity extends BaseAdActivity implements ViewPager.OnPageChangeListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The contentView of this activity
        setContentView(R.layout.home_conteiner);

        setupLayout(savedInstanceState);

        if (getSupportActionBar() != null)
        getSupportActionBar().setTitle(getResources().getString(R.string.tmw_magazine));

        loadBannerAd("magazine", null);

        // The second argument is the starting page index, so the first tab opens first.
        setPagerAdapterAtPage(new MediaPagerAdapter(this, getSupportFragmentManager()), 0);

        ViewPager viewPager = this.viewPager;
        // viewPager is inherited from BaseAdActivity and may be null, so the listener is added
        // only when a pager exists.
        if (viewPager != null)
        viewPager.addOnPageChangeListener(this);

    }

    /**
     * The scroll and selection callbacks do nothing, so page changes trigger no work in this
     * activity.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public final void onPageScrollStateChanged(int state) { }

    @Override
    public final void onPageSelected(int position) {

    }
}

/*
 * Tabbed activity listing albums, audio and video. It installs a MediaPagerAdapter and listens to
 * page changes. On every selection, and again on resume for the current page, it marks which
 * created fragment is the current tab and sends a screen-tracking event for that page. The
 * page-to-event mapping depends on whether audio is enabled in resources.
 */
package com.tcc.android.common.media;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.viewpager.widget.ViewPager;

import com.tcc.android.sampdorianews.R;

import app.listing.MediaPagerAdapter;

import app.ui.BaseAdActivity;
import app.ui.BaseListFragment;

import util.AdViewHelper;

public class ListGalleriesActivity extends BaseAdActivity implements ViewPager.OnPageChangeListener {

	public MediaPagerAdapter pagerAdapter;
	public boolean videoEnabled = false;
	public boolean audioEnabled = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The contentView of this activity
		setContentView(R.layout.home_conteiner);

		setupLayout(savedInstanceState);

		// A feature counts as enabled unless its resource string is exactly "false".
		videoEnabled = !getResources().getString(R.string.video).equals("false");
		audioEnabled =  !getResources().getString(R.string.media_audio_tags).equals("false");

		pagerAdapter = new MediaPagerAdapter(this, getSupportFragmentManager());
		setPagerAdapterAtPage(pagerAdapter, 0);


		ViewPager viewPager = this.viewPager;
		if (viewPager != null)
			viewPager.addOnPageChangeListener(this);

		loadBannerAd("media", null);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(getResources().getString(R.string.i18n_photos_video));
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		ViewPager viewPager = this.viewPager;
		if (viewPager != null)
			onPageSelected(viewPager.getCurrentItem());
	}

	/** DETECT CHANGES IN TAB NAVIGATION*/
	@Override
	public final void onPageSelected(int position) {
		BaseListFragment fragment;

		// Listen for fragment current actions
		// Processed only if the current tab is active
		SparseArray fs = pagerAdapter.fragments;
		int size = fs.size();
		int id;
		// Exactly the fragment whose key equals position gets isCurrentTab true, and every other
		// stored fragment gets false. Each entry is assumed to be a BaseListFragment.
		for(int i=0; i < size; i++){
			id = fs.keyAt(i);
			if (id == position) {
				fragment = (BaseListFragment) fs.get(id);
				fragment.isCurrentTab = true;
			} else {
				((BaseListFragment) fs.get(id)).isCurrentTab = false;
			}
		}
		
		if (position == 0) {
			AdViewHelper.trackScreen(getApplication(), "ListAlbums",
					getResources().getString(R.string.i18n_fb_it_media_album));
		}

		// With audio enabled, page 1 is the audio list and video moves to page 2. Otherwise page 1
		// is the video list.
		if (position == 1 ) {
			if (audioEnabled) {
				AdViewHelper.trackScreen(getApplication(), "ListAudio",
						getResources().getString(R.string.i18n_fb_it_media_audio));
			} else {
				AdViewHelper.trackScreen(getApplication(), "ListVideo",
						getResources().getString(R.string.i18n_fb_it_media_video));
			}
		}

		if (position == 2) {
			AdViewHelper.trackScreen(getApplication(), "ListVideo",
					getResources().getString(R.string.i18n_fb_it_media_video));
		}

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	@Override
	public final void onPageScrollStateChanged(int state) { }

}

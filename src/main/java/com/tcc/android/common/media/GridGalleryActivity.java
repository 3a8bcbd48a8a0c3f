/*
 * Activity that shows one album as a paged grid. It installs a gallery MediaPagerAdapter at page 0
 * and loads the "media" banner. It titles the action bar from the AlbumItem passed as the
 * "gallery_container" extra, using the caption as subtitle. On each resume it sends an "Album"
 * screen event labelled with title and caption.
 */
package com.tcc.android.common.media;

import android.os.Bundle;

import com.tcc.android.sampdorianews.R;

import app.gallery.MediaPagerAdapter;

import model.AlbumItem;

import app.ui.BaseAdActivity;

import util.AdViewHelper;

public class GridGalleryActivity extends BaseAdActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_conteiner);

		setupLayout(savedInstanceState);

		setPagerAdapterAtPage(new MediaPagerAdapter(this, getSupportFragmentManager(), 0), 0);

		loadBannerAd("media", null);

		// ACTION BAR NAME
		AlbumItem container = getGalleryContainer();
		if (container != null) {
			if(getSupportActionBar() != null) {
				getSupportActionBar().setTitle(container.title);

				// caption must be non-null here. An empty caption leaves the subtitle unset.
				if (container.caption.length() > 0) {
					// Actionbar subtitle
					getSupportActionBar().setSubtitle(container.caption);
				}
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (getSupportActionBar() != null) {
			AlbumItem container = getGalleryContainer();
			if (container != null) {
				String label = container.title;
				if (container.caption.length() > 0) {
					// Title and caption are joined with no separator: title "Match" and caption
					// "Goals" give the label "MatchGoals".
					label = new StringBuilder(label).append(container.caption).toString();
				}
				AdViewHelper.trackScreen(getApplication(), "Album", label);
			}
		}
	}

	public final AlbumItem getGalleryContainer() {
		// This assumes the intent carries extras, since getExtras is dereferenced directly.
		return (AlbumItem) getIntent().getExtras().getSerializable("gallery_container");
	}

}

/*
 * Shows a two-page tab pager with a banner ad, opening on the second page when the launching
 * intent carries a positive "podcast" extra, and sets the action bar title from the "title" extra
 * and an icon scaled from the radio drawable. The layout and base setup run before the extras are
 * read, and the ad load comes last.
 */
package com.tcc.android.common.radio;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.tcc.android.sampdorianews.R;

import androidx.core.content.res.ResourcesCompat;

import radio.TabPagerAdapter;

import app.ui.BaseAdActivity;

import util.AdViewHelper;

public class ProgrammaActivity extends BaseAdActivity {

    public int podcastId = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_conteiner);
        setupLayout(savedInstanceState);

        // A missing extra reads as 0 through Bundle.getInt, so it and zero select page 0, while
        // any positive id selects page 1.
        podcastId = getIntent().getExtras().getInt("podcast");

        setPagerAdapterAtPage(new TabPagerAdapter(this, getSupportFragmentManager(), 0), podcastId > 0 ? 1 : 0);
        String nome = getIntent().getExtras().getString("title");
        setActionBarTitle(nome);
        int imagesize = getResources().getDimensionPixelSize(R.dimen.logo_section);
        Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.radio_icon, null);
        if (d != null) {
            // Scaled to a square whose side is the logo_section dimension in pixels, e.g. 48x48
            // when that dimension resolves to 48px.
            Bitmap imageBitmap = AdViewHelper.scaleBitmap(((BitmapDrawable) d).getBitmap(), imagesize, imagesize);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), imageBitmap);
            setActionBarIcon(bitmapDrawable);
        }


        this.loadBannerAd("radio", null);
    }

}

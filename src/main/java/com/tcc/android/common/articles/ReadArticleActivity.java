package com.tcc.android.common.articles;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import androidx.viewpager.widget.ViewPager;

import app.ui.BaseAdActivity;
import app.ui.BaseListFragment;

import com.tcc.android.sampdorianews.R;

import app.news.ArticleFragment;
import app.news.ArticlePagerAdapter;

import java.util.ArrayList;
import java.util.Date;


import util.AdViewHelper;

/**
 * Pages through articles in a ViewPager, using the id and section lists passed in the launching
 * intent.
 */
public class ReadArticleActivity extends BaseAdActivity implements ViewPager.OnPageChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public ArticlePagerAdapter pagerAdapter;
    public Boolean related;
    public String channel;
    public String baseUrl;
    public ViewPager viewPager2;
    public ArrayList articleIds;
    public ArrayList sections;
    public Boolean useIds = false;
    public String currentArticleId ;
    public String textSize = "0";

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

        new Date().getTime();

        if(getSupportActionBar()!= null){
            if (sections.size() == 0 || position > sections.size()-1) {
                getSupportActionBar().setTitle("");
            }
            else{
                getSupportActionBar().setTitle((CharSequence)sections.get(position));
            }
        }

        supportInvalidateOptionsMenu();

        if(useIds){
            // When useIds is true, position must be within articleIds or this throws.
            currentArticleId = (String) articleIds.get(position);
        }

        SparseArray registeredFragments = pagerAdapter.fragments;
        for (int i = 0; i < registeredFragments.size(); i++)
        {
            int idx = registeredFragments.keyAt(i);
            if(idx == position){
                BaseListFragment fragm = (BaseListFragment) registeredFragments.get(idx);
                fragm.isLoading = true;

                if(fragm instanceof ArticleFragment){

                    ArticleFragment fragment = (ArticleFragment)fragm;
                    fragment.showInlineAds = true;

                    if(fragment.topAd!=null) {
                        fragment.topAd.ready = true;
                        fragment.topAd.loadAd();
                    }

                    if(fragment.bottomAd!=null && fragment.showInlineAds) {
                        fragment.bottomAd.ready = true;
                        if(fragment.showInlineAds){
                            fragment.bottomAd.loadAd();
                        }
                    }

                    if(fragment.inlineAd!=null && fragment.showInlineAds) {
                        fragment.inlineAd.ready = true;

                        if(fragment.showInlineAds){
                            fragment.inlineAd.loadAd();
                        }
                    }

                    if(fragment.article!=null){
                        String pageTitle = fragment.article.headline;
                        String posizione = fragment.article.summary;

                        if(fragment.requireContext() != null) {
                            AdViewHelper.trackPage(fragment.requireContext(), "ReadArticle", posizione);
                            AdViewHelper.trackContent(fragment.requireContext(), "article", pageTitle, posizione);
                        }
                    }
                    else{
                        // The article has not arrived yet, so the fragment is flagged to do its
                        // tracking once it loads.
                        fragment.loading = true;
                    }
                }
            }
            else{
                BaseListFragment fragment = (BaseListFragment) registeredFragments.get(idx);
                fragment.isLoading = false;

            }
        }

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_conteiner);

        setupLayout(savedInstanceState);


        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // getExtras() is assumed non-null; launching this without extras throws. "ids" and "sec"
        // must also be present.
        related = getIntent().getExtras().getBoolean("related", true);

        channel = getIntent().getExtras().getString("canale");
        baseUrl = getIntent().getExtras().getString("adv", "").replace("www.","m.");

        articleIds = getIntent().getExtras().getStringArrayList("ids");
        sections =  getIntent().getExtras().getStringArrayList("sec");
        getIntent().getExtras().getStringArrayList("url");

        String adv = "read";
        if (!related) {
            adv =  "read-other";
        }

        this.loadBannerAd(adv, baseUrl);


        int position = getIntent().getExtras().getInt("position");

        // The adapter gets only the article id at "position", so that index must exist in "ids".
        pagerAdapter = new ArticlePagerAdapter(this,getSupportFragmentManager(), (String) articleIds.get(position));

        viewPager2 = (ViewPager) findViewById(R.id.pager);
        viewPager2.setAdapter(pagerAdapter);
        viewPager2.addOnPageChangeListener(this);
        viewPager2.setCurrentItem(position, false);

        // Setting the current item to 0 on a new pager may not fire a page-selected event, so the
        // first page is selected by hand.
        if(position==0) onPageSelected(0);

        if (sections.size() == 0 || position > sections.size()-1) {
            getSupportActionBar().setTitle("");
        }
        else{
            getSupportActionBar().setTitle((CharSequence)sections.get(position));
        }

        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        textSize = sharedPreferences.getString("tccPreferenceGeneralTextSize","0");

    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("first", false);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if(key.equals("tccPreferenceGeneralTextSize")) {
            textSize = sharedPreferences.getString("tccPreferenceGeneralTextSize", "0");

            SparseArray registeredFragments = pagerAdapter.fragments;

            for (int i = 0; i < registeredFragments.size(); i++) {
                int idx = registeredFragments.keyAt(i);
                BaseListFragment fragm = (BaseListFragment) registeredFragments.get(idx);

                if (fragm instanceof ArticleFragment) {
                    ArticleFragment articleFragment = (ArticleFragment) fragm;

                    String contentType = textSize;

                    int count = articleFragment.adapter.getItemCount();

                    // Rebuild the items so the new text size is applied
                    for(int x = 0; x < count; x++ ){
                        ArrayList refresh = new ArrayList<>(articleFragment.adapter.items);
                        articleFragment.adapter.contentType = contentType;
                        articleFragment.adapter.clearItems();
                        articleFragment.adapter.addItems(refresh);
                    }
                }
            }
        }
    }
}

/*
 * Backs a tab pager of ArticleFragment pages, one per id in the activity's articleIds, reading the
 * activity's fields each time a page is created. Each page gets the article id, the related flag,
 * the text size and the channel, which is sent as empty when it starts with "(". The idcount
 * argument marks which page counts: while currentArticleId is null, only the page whose id equals
 * selectedId gets it, and creating that page sets useIds on the activity; once currentArticleId is
 * set, every new page gets that id.
 */
package app.news;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tcc.android.common.articles.ReadArticleActivity;

import app.ui.TabPagerAdapter;

public final class ArticlePagerAdapter extends TabPagerAdapter {
    public final ReadArticleActivity activity;
    public String selectedId = "";

    public ArticlePagerAdapter(ReadArticleActivity readArticleActivity, FragmentManager fragmentManager, String str) {
        super(fragmentManager);
        this.activity = readArticleActivity;
        this.selectedId = str;
    }

    @Override
    public final int getCount() {
        return this.activity.articleIds.size();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Titles are 1-based: position 0 shows "OBJECT 1".
        return "OBJECT " + (i + 1);
    }

    @Override
    public final Fragment getItem(int i) {
        Fragment articleFragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        ReadArticleActivity readArticleActivity = this.activity;
        bundle.putBoolean("related", readArticleActivity.related);
        bundle.putString("canale", readArticleActivity.channel.startsWith("(") ? "" : readArticleActivity.channel);
        bundle.putString("id", (String) readArticleActivity.articleIds.get(i));
        bundle.putString("textsize", readArticleActivity.textSize);
        if (readArticleActivity.currentArticleId == null && ((String) readArticleActivity.articleIds.get(i)).equals(this.selectedId)) {
            bundle.putString("idcount", (String) readArticleActivity.articleIds.get(i));
            readArticleActivity.useIds = Boolean.TRUE;
        }
        if (readArticleActivity.currentArticleId != null) {
            bundle.putString("idcount", readArticleActivity.currentArticleId);
        }
        articleFragment.setArguments(bundle);
        return articleFragment;
    }
}

/*
 * Supplies pager tabs for three hosts chosen by type: 0 for HomeActivity, 1 for LiveActivity, and
 * any other value for TorneiActivity. The activity is cast to match the type, so type and activity
 * must agree. For home, tab 0 is a SectionsFragment and tab 1 is an ArticleListFragment filled
 * from the activity's fields; a search leaves only the list. Live has a single LiveFragment, and
 * tournaments have previous, fixture and next tabs.
 */
package app.news;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapter.LiveFragment;
import app.fragments.TorneiListFragment;
import app.fragments.TournamentsFragment;
import app.ui.BaseAdActivity;
import app.ui.BaseListFragment;
import app.ui.TabPagerAdapter;

import com.tcc.android.common.live.LiveActivity;
import com.tcc.android.common.tccdb.TorneiActivity;
import com.tcc.android.sampdorianews.R;

public final class SectionsPagerAdapter extends TabPagerAdapter {
    public final BaseAdActivity activity;
    public final int type;

    public SectionsPagerAdapter(BaseAdActivity activity, FragmentManager fm, int t) {
        super(fm);
        this.type = t;
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Example: type 0 gives 2 tabs with an empty search and 1 tab with a search; type 1 gives
        // 1 tab; any other type gives 3.
        return this.type != 0 ? (this.type == 1 ? 1 : 3) : ((HomeActivity) this.activity).search.equals("") ? 2 : 1;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        String res = "";
        // Each later position test overrides the earlier one, so an unknown position gets an empty
        // title. Type 1 has no case here, so the live tab's title is null.
        switch (this.type) {
            case 0:
                HomeActivity home = (HomeActivity) this.activity;
                String string = position == 0 ? home.getResources().getString(R.string.i18n_sections) : res;
                res = position == 1 ? home.getResources().getString(R.string.i18n_news) : string;
                return res.toUpperCase();
            case 2:
                TorneiActivity t = (TorneiActivity) this.activity;

                string = position == 0 ? t.getResources().getString(R.string.i18n_previous) : res;
                string = position == 1 ? t.getResources().getString(R.string.i18n_fixture) : string;
                return (position == 2 ? t.getResources().getString(R.string.i18n_next) : string).toUpperCase();
            default:
                return null;
        }
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so the live fragment is rebuilt on every
        // notifyDataSetChanged. -1 is POSITION_UNCHANGED, which keeps the other fragments.
        switch (this.type) {
            case 1:
                return -2;
            default:
                return -1;
        }
    }

    @Override
    public final Fragment getItem(int position) {
        BaseListFragment fragment = null;
        Bundle args;
        LiveFragment liveFragment;
        switch (this.type) {
            case 0:
                ArticleListFragment f;
                HomeActivity home = (HomeActivity) this.activity;

                if (home.search.equals("") && position == 0) {
                    fragment = new SectionsFragment();
                    args = new Bundle();
                    args.putInt("position", home.sectionPosition);
                    fragment.setArguments(args);
                }

                // With a search, position 0 skips the sections branch and builds the article list,
                // matching the single tab counted by getCount.
                if (!home.search.equals("") || position == 1) {
                    f = new ArticleListFragment();
                    fragment = f;
                    args = new Bundle();
                    args.putString("search", home.search);
                    args.putString("idteam", home.teamId);
                    args.putString("tornei", home.tournaments);
                    args.putString("url", home.url);
                    fragment.setArguments(args);
                    // Besides the bundle, the list fragment gets the section id, channel and title
                    // through its fields. multiliveAllowed is true only at section position 1.
                    f.searchQuery = home.sectionId;
                    f.channel = home.channel;
                    f.multiliveAllowed = home.sectionPosition == 1;
                    f.title = home.titleFb;
                }
                return fragment;
            case 1:
                args = new Bundle();
                args.putSerializable("idlive", ((LiveActivity) this.activity).liveId);
                liveFragment = new LiveFragment();
                liveFragment.setArguments(args);
                return liveFragment;
            default:
                TorneiActivity tournamentsActivity = (TorneiActivity) this.activity;

                // The previous and next tabs share TournamentsFragment and differ only in "p": "2"
                // at position 0 and "1" at position 2.
                if (position == 0) {
                    fragment = new TournamentsFragment();
                    args = new Bundle();
                    args.putString("p", String.valueOf(2));
                    args.putString("idt", tournamentsActivity.teamId);
                    fragment.setArguments(args);
                }

                if (position == 1) {
                    fragment = new TorneiListFragment();
                    args = new Bundle();
                    args.putString("idt", tournamentsActivity.teamId);
                    fragment.setArguments(args);
                }

                if (position == 2) {
                    fragment = new TournamentsFragment();
                    args = new Bundle();
                    args.putString("p", String.valueOf(1));
                    args.putString("idt", tournamentsActivity.teamId);
                    fragment.setArguments(args);
                }
                return fragment;
        }
    }
}

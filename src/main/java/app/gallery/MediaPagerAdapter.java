/*
 * Supplies the tabs of a pager in one of two kinds. GRID_GALLERY has a single untitled page
 * holding a GalleryGridFragment for the host's album, and any other kind builds one page per entry
 * of the host's tabs map. The host must be a GridGalleryActivity for the first kind and a
 * SubscriptionsActivity for the others, since both are reached through casts.
 */
package app.gallery;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapter.LiveProvider;
import app.news.ArticleTitles;
import radio.RadioTypePreference;
import app.ui.BaseAdActivity;
import app.ui.TabPagerAdapter;

import com.tcc.android.common.media.GridGalleryActivity;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;

public class MediaPagerAdapter extends TabPagerAdapter {

    public final BaseAdActivity host;
    public final int kind;
    private static final int GRID_GALLERY = 0;
    private static final int GALLERY_FRAGMENT = 1;

    public MediaPagerAdapter(BaseAdActivity activity, FragmentManager fm, int kind) {
        super(fm);

        this.kind = kind;
        this.host = activity;
    }

    @Override
    public int getCount() {
        switch (kind) {
            case GRID_GALLERY:
                // Only position 0 is then requested, matching this single-page count.
                return 1;
            default:
                return ((SubscriptionsActivity) host).tabs.size();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        switch (kind) {
            case GRID_GALLERY: break;
            case GALLERY_FRAGMENT:
                SubscriptionsActivity subscriptionsActivity = ((SubscriptionsActivity) host);
                // Titles come from the map's values and fragments from its keys, each turned into
                // an array. A map's values and keySet iterate in the same order, so one position
                // names the same tab in both.
                String[] titles = (String[]) subscriptionsActivity.tabs.values().toArray(new String[subscriptionsActivity.tabs.size()]);
                // The title is upper-cased using the default locale.
                title = titles[position].toUpperCase();
                break;
        }

        return title;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (kind) {
            case GRID_GALLERY:
                if (position == 0) { //photo gallery
                    fragment = new GalleryGridFragment();
                    Bundle args = new Bundle();
                    GridGalleryActivity activity = ((GridGalleryActivity) host);
                    // GalleryListTask reads this "gallery_container" argument to choose the album
                    // it downloads.
                    args.putSerializable("gallery_container", activity.getGalleryContainer());
                    fragment.setArguments(args);
                }
                break;
            default:
                SubscriptionsActivity subscriptionsActivity = (SubscriptionsActivity) host;
                Integer[] indexes = (Integer[]) subscriptionsActivity.tabs.keySet().toArray(new Integer[subscriptionsActivity.tabs.size()]);
                Integer type = indexes[position];
                if (type == 1) {
                    fragment = new ArticleTitles();

                }
                if (type == 2) {
                    fragment = new LiveProvider();
                }
                if (type == 4) {
                    fragment = new RadioTypePreference();
                }

                fragment.setArguments(new Bundle());

                break;
        }

        return fragment;
    }
}

/*
 * Supplies ViewPager pages for two hosts. With the magazine activity there is a single
 * MagazineListFragment page; with the galleries activity there are up to three media tabs, whose
 * count, order and titles depend on the activity's audioEnabled and videoEnabled flags. In gallery
 * mode it also tracks the live page fragments in a SparseArray keyed by position, added in
 * instantiateItem and removed in destroyItem.
 */
package app.listing;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tcc.android.common.magazine.ListMagazineActivity;
import com.tcc.android.common.media.ListGalleriesActivity;
import com.tcc.android.sampdorianews.R;

import app.gallery.FourColumnMediaFragment;
import app.gallery.MediaListFragment;
import app.gallery.ThreeColumnMediaFragment;
import app.items.ListItem;
import app.ui.BaseAdActivity;
import app.ui.PagedListFragment;

import java.util.ArrayList;

/**
 * Pager adapter for the magazine list (a single page) or for the gallery tabs:
 * album, audio or video, and video.
 */
public final class MediaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * 0 for the magazine host and 1 for the galleries host; every override switches on it.
     */
    public final int mode;
    public final BaseAdActivity host;
    /**
     * Filled only in mode 1, and it holds just the pages currently instantiated.
     */
    public final SparseArray fragments = new SparseArray();

    public MediaPagerAdapter(ListMagazineActivity activity, FragmentManager fm) {
        super(fm);
        this.mode = 0;
        this.host = activity;
    }

    public MediaPagerAdapter(ListGalleriesActivity activity, FragmentManager fm) {
        super(fm);
        this.mode = 1;
        this.host = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry before the superclass call keeps the map in step with the pages the
        // pager has dropped.
        switch (this.mode) {
            case 1:
                this.fragments.remove(position);
                super.destroyItem(container, position, object);
                return;
            default:
                super.destroyItem(container, position, object);
                return;
        }
    }

    @Override
    public int getCount() {
        // The album page is always present, and audio and video each add one. Example: audio off
        // and video on give 2 pages.
        int pages;
        switch (this.mode) {
            case 0:
                return 1;
            default:
                pages = 1;
                ListGalleriesActivity activity = (ListGalleriesActivity) this.host;
                if (activity.audioEnabled) {
                    pages = 1 + 1;
                }
                if (activity.videoEnabled) {
                    return pages + 1;
                }
                return pages;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        switch (this.mode) {
            case 0:
                // -1 is POSITION_UNCHANGED. -2 is POSITION_NONE, which makes the pager rebuild
                // gallery pages on notifyDataSetChanged.
                return -1;
            case 1:
                return -2;
            default:
                return -1;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (this.mode) {
            case 0:
                return null;
            default:
                // Position 1 is audio when audio is enabled and video otherwise. Position 2 exists
                // only when both flags are on and is always video, and any other position gets an
                // empty title.
                if (position == 0) {
                    title = ((ListGalleriesActivity) this.host).getResources().getString(R.string.i18n_album);
                } else {
                    title = "";
                }
                if (position == 1) {
                    if (((ListGalleriesActivity) this.host).audioEnabled) {
                        title = ((ListGalleriesActivity) this.host).getResources().getString(R.string.i18n_audio);
                    } else {
                        title = ((ListGalleriesActivity) this.host).getResources().getString(R.string.i18n_video);
                    }
                }
                if (position == 2) {
                    title = ((ListGalleriesActivity) this.host).getResources().getString(R.string.i18n_video);
                }
                // Upper-casing uses the default locale.
                return title.toUpperCase();
        }
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        switch (this.mode) {
            case 1:
                // Recording here rather than in getItem captures the instance the pager actually
                // attached.
                Fragment page = (Fragment) super.instantiateItem(container, position);
                this.fragments.put(position, page);
                return page;
            default:
                return (Fragment) super.instantiateItem(container, position);
        }
    }

    @Override
    public Fragment getItem(int position) {
        PagedListFragment<ArrayList<ListItem>> page = null;
        switch (this.mode) {
            case 0:
                // Mode 0 has only position 0, because getCount returns 1; any other position
                // yields null.
                if (position == 0) {
                    page = new MagazineListFragment();
                }
                return page;
            default:
                // The pages mirror getPageTitle: the album page is a ThreeColumnMediaFragment,
                // then comes the audio list or a four-column video page, then a four-column video
                // page.
                if (position == 0) {
                    page = new ThreeColumnMediaFragment();
                }
                if (position == 1) {
                    if (((ListGalleriesActivity) this.host).audioEnabled) {
                        page = new MediaListFragment();
                    } else {
                        page = new FourColumnMediaFragment();
                    }
                }
                if (position == 2) {
                    return new FourColumnMediaFragment();
                }
                return page;
        }
    }
}

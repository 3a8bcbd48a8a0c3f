/*
 * Keeps a SparseArray that maps each page position to the fragment the state pager adapter
 * currently holds for it. Entries are added when a page is instantiated and removed when it is
 * destroyed, so only live pages can be looked up. Subclasses supply the pages and the page count.
 */
package app.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Enhanced FragmentAdapter to keep fragments tracking
 */
public abstract class TabPagerAdapter extends FragmentStatePagerAdapter {

    public final SparseArray fragments = new SparseArray();

    /* constructor */
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    /**
     * Drops the entry so that lookups stop returning a fragment the superclass is tearing down.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        /* release fragment */
        fragments.remove(position);
        /* release fragment */
        super.destroyItem(container, position, object);
    }

    /**
     * The superclass may hand back an existing fragment instead of creating one; either way it is
     * recorded for this position.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        /* return hold fragment */
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        /* put fragment */
        fragments.put(position, fragment);
        return fragment;
    }
}

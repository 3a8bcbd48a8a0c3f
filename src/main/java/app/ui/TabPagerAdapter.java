package app.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.b1_2;
import androidx.fragment.app.u0_2;

/**
 * Enhanced FragmentAdapter to keep fragments tracking
 */
public abstract class TabPagerAdapter extends b1_2 {

    /**
     * Maps each position to its currently instantiated fragment, so callers can reach live tabs.
     */
    public final SparseArray fragments = new SparseArray();

    /* constructor */
    public TabPagerAdapter(u0_2 fm) {
        super(fm);
    }


    @Override
    public final void a(ViewGroup container, int position, Object object) {
        /* release fragment */
        fragments.remove(position);
        /* release fragment */
        super.a(container, position, object);
    }

    @Override
    public final Fragment f(ViewGroup container, int position) {
        /* return hold fragment */
        Fragment fragment = super.f(container, position);
        /* put fragment */
        fragments.put(position, fragment);
        return fragment;
    }
}

package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Task to be paired with fragment.
 */
public abstract class FragmentTask extends UrlAsyncTask {

    /* reference to the original fragment */
    public final WeakReference fragmentRef;

    /* true while the task is running */
    public boolean running = false;

    /**
     * Constructor for this task.
     * @param fragment fragment that launches task
     */
    public FragmentTask(Fragment fragment) {
        // Reads the activity at construction, so the fragment must be attached when the task is
        // created.
        super(fragment.getActivity());
        fragmentRef = new WeakReference(fragment);
    }

    /**
     * @return true if fragment view is attached to main activity
     */
    public final boolean isFragmentAttached() {
        // True only while the fragment is alive and still has an activity.
        return fragmentRef.get() != null && ((Fragment) fragmentRef.get()).getActivity() != null;
    }

    /**
     * @return fragment activity ref
     */
    public final FragmentActivity getFragmentActivity() {
        return fragmentRef.get() != null ? ((Fragment) fragmentRef.get()).getActivity() : null;
    }

    /**
     * @return fragment reference
     */
    public final Fragment getFragment() {
        return (Fragment) fragmentRef.get();
    }

    @Override
    public void onPostExecute(Object result) {

        /* invoked on the UI thread after the background work completes.
         * This method won't be invoked if the task was cancelled. */

        BaseListFragment fragmentRef = (BaseListFragment) getFragment();

        // Skipped when the fragment has been collected; running is still cleared below.
        if (fragmentRef != null) {
            // update list
            fragmentRef.setRefreshing(false);
            // An empty ArrayList result marks the end of the list; null or another type leaves
            // noMoreData untouched.
            if (result instanceof ArrayList && ((ArrayList) result).size() == 0) {

                // no more data to load
                fragmentRef.noMoreData = true;
            }
        }

        // update current task status
        running = false;
    }
}

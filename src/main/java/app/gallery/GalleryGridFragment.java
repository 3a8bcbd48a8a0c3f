package app.gallery;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.items.ListItem;
import app.ui.BaseListFragment;

import com.tcc.android.common.media.GridGalleryGridView;
import com.tcc.android.sampdorianews.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Fragment per la la Galleria fotografica 
 */ 

public class GalleryGridFragment extends BaseListFragment<ArrayList<ListItem>> {

    public final ArrayList items = new ArrayList();
    public GalleryGridAdapter gridAdapter;
    /**
     * Kept weak so the fragment does not hold a finished task alive; a collected task counts as
     * not running.
     */
    public WeakReference galleryTaskRef;
    private boolean loadCancelled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // turns on the options menu
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public boolean isTaskRunning() {
        return this.galleryTaskRef != null && this.galleryTaskRef.get() != null &&
                !((GalleryListTask) this.galleryTaskRef.get()).getStatus().equals(AsyncTask.Status.FINISHED);

    }

    @Override
    public void loadData(boolean refresh) {
        GalleryListTask task = new GalleryListTask(this, this);
        this.galleryTaskRef = new WeakReference(task);
        task.execute(new String[0]);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View listView = inflater.inflate(R.layout.galleries_grid, container, false);
        GridGalleryGridView gridView = ((GridGalleryGridView) listView.findViewById(R.id.gridView));

		if (gridView != null) {
			// The adapter survives view recreation while attached to the same activity, and the items
			// survive it too, so data loads only while the list is still empty.
			if (this.gridAdapter == null)
				this.gridAdapter = new GalleryGridAdapter(this.getActivity(), this.items);

			gridView.setAdapter(this.gridAdapter);

			if (this.items.size() == 0)
				this.loadData(false);
		}


		return listView;
	}


    @Override
    public void onPause() {
        super.onPause();

        // Cancels an unfinished load when leaving so it does not update a gone view.
        if (this.isTaskRunning()) {
            ((GalleryListTask) this.galleryTaskRef.get()).cancel(true);
            this.loadCancelled = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A load cancelled at pause starts again, unless a new one already runs.
        if (this.loadCancelled) {
            this.loadCancelled = false;
            if (!this.isTaskRunning() || ((GalleryListTask) this.galleryTaskRef.get()).isCancelled())
                this.loadData(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The adapter holds the activity, so a new one is built for the next activity.
        this.gridAdapter = null;
    }
}

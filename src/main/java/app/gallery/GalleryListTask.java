/*
 * Downloads the photo list of one album off the main thread. If the fragment is still attached, it
 * then replaces the grid fragment's items and refreshes its adapter. The album comes from the
 * fragment's "gallery_container" argument.
 */
package app.gallery;

import androidx.fragment.app.Fragment;

import app.news.ArticleFeedLoader;
import app.ui.FragmentTask;

import com.tcc.android.sampdorianews.R;

import model.AlbumItem;

import java.util.ArrayList;

/**
 * AsyncTask per il carimento delle immagini della galleria
 */
public class GalleryListTask extends FragmentTask {

	public final GalleryGridFragment fragment;

	public GalleryListTask(GalleryGridFragment fragment, Fragment parent) {
		super(parent);
		this.fragment = fragment;
	}

	@Override
	public void onPreExecute() {
		this.running = true;
	}

	@Override
	public Object doInBackground(Object[] params) {

		ArrayList images = null;
		GalleryGridFragment fragment = this.fragment;

		try {
			String code = fragment.getResources().getString(R.string.url_code);
			String team = fragment.getResources().getString(R.string.team);

			// A blank team adds nothing. Otherwise it becomes a taga parameter with only spaces
			// encoded, so "a b" gives "&taga=a%20b".
			if (team.trim().length() > 0)
				team = "&taga=".concat(team);
			else
				team = "";

            String address = "https://"+ code +".photos.v1.feeds.example/?charset=iso-8859-1&step=300&type=photo&ida=" + ((AlbumItem) fragment.getArguments().getSerializable("gallery_container")).id + team.replace(" ", "%20");

			ArticleFeedLoader feedLoader = new ArticleFeedLoader(this, address);
			images = new ArrayList(feedLoader.parseFeed());

		} catch (Exception exception) {
			// on failure the result stays null
		}

		return images;
	}

	@Override
	public void onPostExecute(Object result) {
		ArrayList response = (ArrayList) result;
		super.onPostExecute(response);

		// A null result, from any exception caught in doInBackground, leaves the current items
		// untouched.
		if (this.isFragmentAttached() && response != null) {
			GalleryGridFragment fragment = this.fragment;
			fragment.items.clear();
			fragment.items.addAll(response);
			
			fragment.gridAdapter.notifyDataSetChanged();
		}
	}
	
}

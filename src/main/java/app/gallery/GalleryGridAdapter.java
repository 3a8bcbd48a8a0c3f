/*
 * Binds gallery items to grid cells. Photo posts and videos both use the same thumbnail layout,
 * whose ImageView is kept in a ThumbnailHolder on the view's tag. Picasso loads a square thumbnail
 * sized by R.dimen.thumb and center-cropped. The item list is the same list handed to
 * ArrayAdapter, so changes made to it show after notifyDataSetChanged.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.items.ListItem;

import com.tcc.android.sampdorianews.R;

import app.media.ArticleSocialPost;
import app.media.VideoItem;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;

/**
 * Adapter per le immagini della Griglia
 */
public class GalleryGridAdapter extends ArrayAdapter {

	public final LayoutInflater inflater;
	public final List items;
	public final Context context;

	public GalleryGridAdapter(FragmentActivity context, ArrayList featuredImages) {
		super(context, R.layout.galleries_grid_item, featuredImages);

		this.context = context;

		inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = featuredImages;
	}

	@Override
	public int getItemViewType(int position) {
		// The type is chosen by class: an ArticleSocialPost gives 0 and a VideoItem gives 1, while
		// a ListItem that is neither gives -1 and gets no view inflated.
		ListItem item = (ListItem)items.get(position);

		if (item instanceof ArticleSocialPost)
			return 0;

		if (item instanceof VideoItem)
			return 1;

		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ThumbnailHolder holder;
		int type = getItemViewType(position);
		ListItem recBean = (ListItem)items.get(position);
		
		if(convertView == null) {
			holder = new ThumbnailHolder();
			
			// Both known types share one layout, so a recycled view can serve either type.
			switch (type) {
				case 0:
				case 1:
					convertView = inflater.inflate(R.layout.galleries_grid_item, parent, false);
					ImageView Imageview = (ImageView) convertView.findViewById(R.id.gridThumbnail);
					holder.thumbnail = Imageview;
					break;
			}

			if (convertView != null)
				convertView.setTag(holder);
		}
		else {
			holder = (ThumbnailHolder)convertView.getTag();
		}

		Context c = this.context;
		
		if (type == 0) {
			ArticleSocialPost recBeanImage = (ArticleSocialPost) recBean;

			ImageView image = holder.thumbnail;
			// Photos show thumb1, and Picasso drops any earlier request still pending on a
			// recycled ImageView.
			Picasso.with(c).load(recBeanImage.thumb1).resizeDimen(R.dimen.thumb, R.dimen.thumb).centerCrop().into(image);
		}

		if (type == 1) {
			VideoItem video = (VideoItem) recBean;

			ImageView image = holder.thumbnail;
			Picasso.with(c).load(video.thumb).resizeDimen(R.dimen.thumb, R.dimen.thumb).centerCrop().into(image);
		}

		return convertView;
	}
}

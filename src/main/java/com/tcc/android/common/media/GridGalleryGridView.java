/*
 * Grid view that handles its own item taps. A photo tap opens PhotoGalleryActivity with the tapped
 * position and a list built from the adapter's items. In that list, photos are kept and each video
 * becomes a placeholder post carrying only its thumbnail. A video tap hands the video URL to an
 * ACTION_VIEW intent instead.
 */
package com.tcc.android.common.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import app.gallery.GalleryGridAdapter;

import app.items.ListItem;

import java.util.ArrayList;
import java.util.List;

import app.media.ArticleSocialPost;
import app.media.VideoItem;

import ui.BaseGridView;

public class GridGalleryGridView extends BaseGridView implements AdapterView.OnItemClickListener {

	public GridGalleryGridView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		setOnItemClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
                            int position, long id) {
		ListItem listItem = (ListItem) parent.getItemAtPosition(position);
		if (listItem instanceof ArticleSocialPost) {
			Context context = this.getContext();

			Intent intent = new Intent(context, PhotoGalleryActivity.class);
			// The position is the index in the adapter's full item list, videos included.
			intent.putExtra("position", position);

			GalleryGridAdapter galleryGridAdapter = (GalleryGridAdapter) parent.getAdapter();

			ArrayList<ArticleSocialPost> photos = new ArrayList<ArticleSocialPost>();
			// Videos become placeholders instead of being dropped, so photo and video entries keep
			// their grid order. Example: items [photo, video, photo] tapped at 2 give a
			// three-entry list whose index 2 is the second photo.
			for (ListItem item : (List<ListItem>) galleryGridAdapter.items) {
				if (item instanceof ArticleSocialPost) {
					photos.add((ArticleSocialPost) item);
				}
				if (item instanceof VideoItem) {
					VideoItem videoItem = (VideoItem) item;
					ArticleSocialPost socialPost = new ArticleSocialPost();
					socialPost.thumb2 = videoItem.thumb;
					photos.add(socialPost);
				}
			}

			// ArrayList is Serializable, which lets the list travel as an intent extra.
			ArrayList<ArticleSocialPost> photoAux = new ArrayList<ArticleSocialPost>(photos);

			intent.putExtra("photos", photoAux);
			this.getContext().startActivity(intent);
		}
		// An item that is neither type does nothing. A video's url is assumed non-null for
		// Uri.parse.
		if (listItem instanceof VideoItem) {
			VideoItem videoItem = (VideoItem) listItem;
			Uri uri = Uri.parse(videoItem.url);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(i);
		}
	}
}

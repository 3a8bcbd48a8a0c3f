/*
 * Shows each photo post's thumb2 image sized to the whole screen, as a full-picture gallery view.
 * Screen width and height are read once in the constructor. Each bound ImageView, which is kept as
 * its own view tag, is given those dimensions.
 */
package app.gallery;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;

import app.media.ArticleSocialPost;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class GalleryItemAdapter extends ArrayAdapter {

	public final LayoutInflater inflater;
	public final ArrayList items;
	public final Context context;
	public final int itemWidth;
	public final int itemHeight;

	public GalleryItemAdapter(Context context, ArrayList chapters) {
		super(context, R.layout.gallery_item, chapters);

		this.context = context;
		
		inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = chapters;

		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();

		itemWidth = dm.widthPixels;
		itemHeight = dm.heightPixels;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView holder;
		ArticleSocialPost recBean = (ArticleSocialPost)items.get(position);

		if(convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_item, parent, false);
			ImageView image = (ImageView)convertView.findViewById(R.id.galleryItemImage);
			
			holder = image;
			convertView.setTag(image);
		}
		else {
			holder = (ImageView)convertView.getTag();
		}

		// The params are set on every bind, so recycled views also take on the screen size.
		holder.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
		holder.setScaleType(ImageView.ScaleType.FIT_CENTER);
		holder.setMinimumWidth(itemWidth);

		// The memory cache is neither read nor written for these screen-sized bitmaps.
		// centerInside after resize fits the whole picture inside the screen box, keeping its
		// aspect ratio, with no cropping.
		Picasso.with(this.context).load(recBean.thumb2)
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				.resize(itemWidth, itemHeight)
				.centerInside()
				.into(holder);

		return convertView;
	}
	
}

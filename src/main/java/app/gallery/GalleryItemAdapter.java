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

import i1.o1_2;

import java.util.ArrayList;

import app.media.ArticleSocialPost;

import o9.c0_2;
import o9.e0_2;
import o9.y_2;

/**
 * Full-screen image pager adapter; each cell is sized to the display size read at construction.
 */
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
		// Size is fixed at construction, so a later rotation keeps the old dimensions.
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
			// The ImageView itself is the tag, so no separate holder class is needed.
			convertView.setTag(image);
		}
		else {
			holder = (ImageView)convertView.getTag();
		}

		holder.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
		holder.setScaleType(ImageView.ScaleType.FIT_CENTER);
		holder.setMinimumWidth(itemWidth);

		e0_2 request = y_2.e(this.context).d(recBean.imageUrl);
		// memory policy flags
		int[] additionalPolicies = {2};
		int memoryPolicy = request.d |= 1;
		int additionalPolicy = additionalPolicies[0];
		if (additionalPolicy == 0)
			throw new IllegalArgumentException("Memory policy cannot be null.");
		request.d = o1_2.f(additionalPolicy) | memoryPolicy;
		// resize and center inside
		c0_2 data = request.b;
		data.a(itemWidth, itemHeight);
		// Center inside and center crop exclude each other in the image request; this flag sets
		// inside.
		if (data.e)
			throw new IllegalStateException("Center inside can not be used after calling centerCrop");
		data.f = true;
		request.c(holder);

		return convertView;
	}
	
}

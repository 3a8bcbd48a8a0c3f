/*
 * Immutable list item wrapping one Bitmap set at construction.
 */
package app.news.article;

import android.graphics.Bitmap;

import app.items.ListItem;

public final class ImageItem extends ListItem {
	public final Bitmap bitmap;

	public ImageItem(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}

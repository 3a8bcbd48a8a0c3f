/*
 * Crops a bitmap to a centred square and paints it as an anti-aliased circle, as an image-loading
 * transformation with the cache key "circle". The input bitmap is recycled, so callers must not
 * use it afterwards.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public final class CircleCrop implements com.squareup.picasso.Transformation
{
	@Override
	public Bitmap transform(Bitmap source) {
		return createCircularBitmap(source);
	}

	@Override
	public String key() {
		return "circle";
	}

	public static Bitmap createCircularBitmap(Bitmap bitmap) {
		int minSize = Math.min(bitmap.getWidth(), bitmap.getHeight());

		// For example, a 300x200 bitmap gives minSize 200 and offsets (50, 0), so the middle
		// 200x200 region is kept.
		Bitmap squareBitmap = Bitmap.createBitmap(
				bitmap,
				(bitmap.getWidth() - minSize) / 2,
				(bitmap.getHeight() - minSize) / 2,
				minSize,
				minSize);

		// createBitmap can return the same object when the crop covers the whole bitmap. Recycling
		// it then would destroy the square that is still needed.
		if (squareBitmap != bitmap) {
			bitmap.recycle();
		}

		Bitmap result = Bitmap.createBitmap(minSize, minSize, squareBitmap.getConfig());

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// CLAMP only matters at the edges, since the circle never reaches past the square. Outside
		// the circle the new bitmap keeps its initial pixels.
		paint.setShader(new BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);

		float radius = minSize / 2f;
		canvas.drawCircle(radius, radius, radius, paint);

		squareBitmap.recycle();
		return result;
	}
}

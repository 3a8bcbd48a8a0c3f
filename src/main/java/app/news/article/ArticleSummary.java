/*
 * Holds a compact article entry for lists and acts as an Html.ImageGetter that records image
 * sources instead of loading them. Each getDrawable call appends a post carrying the source to
 * imageRequests and returns an empty drawable, while getSortKey supplies a default key.
 */
package app.news.article;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import app.items.ListItem;

import app.media.ArticleSocialPost;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public final class ArticleSummary extends ListItem implements Html.ImageGetter {
	public String headline;
	public String summary;
	public String section;
	public String authorName;
	public List imageRequests;

	public int position;
	public String tagLine;

	public Date publishedAt;
	public String timeLabel;
	public String byline;
	public String sortKey;

	public final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
	public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	public final SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
	public final SimpleDateFormat longDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

	/**
	 * Uses -1 for position and "--:--" as a time placeholder; imageRequests starts empty so
	 * getDrawable can append.
	 */
	public ArticleSummary() {
		position = -1;
		timeLabel = "--:--";
		byline = "";
		new Vector();
		new Vector();
		imageRequests = new Vector();
		new Vector();
		new Vector();
	}

	/**
	 * Null or empty sortKey falls back to "0".
	 */
	public String getSortKey() {
		return sortKey != null && !sortKey.equals("") ? sortKey : "0";
	}

	/**
	 * The source is stored as both thumb1 and url; the zero bounds keep the image out of the text
	 * layout.
	 */
	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable;
		if (imageRequests != null) {
			ArticleSocialPost post = new ArticleSocialPost();
			post.thumb1 = source;
			post.url = source;
			imageRequests.add(post);
		}
		drawable = new BitmapDrawable();
		drawable.setBounds(0, 0, 0, 0);
		return drawable;
	}
}

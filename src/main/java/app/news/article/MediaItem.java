/*
 * List item describing one media entry: a fixed URL, plus duration, kind code and optionally a
 * title and thumbnail. Only the URL is final; the other fields can change after construction.
 */
package app.news.article;

import app.items.ListItem;

public final class MediaItem extends ListItem {
	public final String mediaUrl;
	public String mediaTitle;
	public int mediaDuration;
	public String thumbUrl;
	public int mediaKind;

	public MediaItem(String url, int duration, int info) {
		// The zero defaults are overwritten right after by the arguments.
		this.mediaKind = 0;
		this.mediaDuration = 0;
		this.mediaUrl = url;
		this.mediaDuration = duration;
		this.mediaKind = info;
	}

	public MediaItem(String url, String title, int duration, String thumb, int info) {
		this.mediaKind = 0;
		this.mediaDuration = 0;
		this.mediaUrl = url;
		this.mediaTitle = title;
		this.mediaDuration = duration;
		this.thumbUrl = thumb;
		this.mediaKind = info;
	}
}

/*
 * Holds one article's fields and turns its HTML body into a list of Spanned paragraphs on demand.
 * getParagraphs normalizes the body by layoutMode, splits long bodies, records a page-break
 * position, and renders each part with Html.fromHtml, using this object as image getter so every
 * image source is logged into imageRequests. The same call turns recognised audio and video links
 * into embeds and moves them out of links. applyQuoteStyle works on the paragraphs list, so
 * getParagraphs must have built it first.
 */
package app.news.article;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.QuoteSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;
import app.items.ListItem;
import app.media.ArticleEmbed;
import app.media.ArticleSocialPost;
import app.media.VideoItem;
import app.ui.BlockQuoteSpan;

import com.tcc.android.sampdorianews.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public final class ArticleContent extends ListItem implements Html.ImageGetter {
	public String headline;
	public String tagLine;
	public String summary;
	public String body;
	public String source;
	public String sectionName;
	public String sectionUrl;
	public String attribution;
	public String sourceUrl;
	public int wordCount;

	public int pageBreakIndex;
	public int itemIndex;
	public String caption;
	public String credit;
	public String sortOrder;
	public Bitmap thumbnail;
	public String shareUrl;
	public List images;
	public List links;
	public List videos;
	public List imageRequests;
	public List audioLinks;
	public List mediaLinks;
	public List tags;
	public List paragraphs;
	public String layoutMode;
	public String footer;
	public final Vector emptyItems;

	public boolean selected;
	public int selectedIndex;

	public String time;
	public String byline;
	public Date publishDate;

	public final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
	public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	public final SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
	public final SimpleDateFormat longDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

	/**
	 * Uses -1 as the none value for selectedIndex, itemIndex and pageBreakIndex, and creates empty
	 * lists so getParagraphs and getDrawable can append without null checks; paragraphs stays null
	 * until built.
	 */
	public ArticleContent() {
		selected = false;
		selectedIndex = -1;
		time = "--:--";
		byline = "";
		itemIndex = -1;
		images = new Vector();
		links = new Vector();
		videos = new Vector();
		imageRequests = new Vector();
		audioLinks = new Vector();
		mediaLinks = new Vector();
		tags = new Vector();
		emptyItems = new Vector();
		pageBreakIndex = -1;
	}

	public void addVideo(VideoItem item) {
		videos.add(item);
	}

	public List getParagraphs() {
		// Builds only when paragraphs is null or empty, so later calls return the cached list;
		// with a null body nothing is cached and a new empty Vector is returned each time.
		if (paragraphs == null || paragraphs.isEmpty()) {
			if (body != null) {
				String content;
				// A null or empty layoutMode counts as mode 0.
				String mode = layoutMode != null && !layoutMode.equals("") ? layoutMode : "0";
				if (mode.equals("0")) {
					// Mode 0 treats the body as plain text, turning each newline into a line break
					// that fromHtml keeps.
					content = body.replaceAll("[\n]", "<br>");
				} else {
					// Other modes reduce paragraph markup to the split delimiter, e.g.
					// "<p>A</p>\t<p>B</p>" becomes "A<br><br>B" once tabs, opening tags and the
					// trailing pair are removed.
					content = body.replace("\t", "").replaceAll("<p[^>]*?>", "").replace("</p>", "<br><br>").replaceAll("<br><br>$", "");
				}
				String[] parts;
				int controlIndex;
				// Long bodies are split into paragraphs; pageBreakIndex marks the paragraph where the first 500 characters are exceeded
				if (content.length() > 1000) {
					parts = content.split("<br><br>");
					Boolean extended = false;
					pageBreakIndex = 0;
					controlIndex = 0;
					// Worked example with part lengths 300, 300, 700: the running total passes 500
					// on the second part, so pageBreakIndex stops at 1 and the total restarts; the
					// third part brings it to 700.
					for (int i = 0; i < parts.length; i++) {
						controlIndex = parts[i].length() + controlIndex;
						if (!extended && controlIndex > 500) {
							extended = true;
							controlIndex = 0;
						} else if (!extended) {
							pageBreakIndex++;
						}
					}
					// A break is kept only when the text after the crossing part also exceeds 500
					// characters, giving here 1 + 1 = 2, the index of the first part after it;
					// otherwise -1 means no break.
					if (extended && controlIndex > 500) {
						pageBreakIndex = pageBreakIndex + 1;
					} else {
						pageBreakIndex = -1;
					}
				} else {
					// Bodies of 1000 characters or fewer stay one paragraph and leave
					// pageBreakIndex unchanged.
					parts = new String[]{
							content
					};
				}
				paragraphs = new Vector();
				int partsLength = parts.length;
				for (int partIdx = 0; partIdx < partsLength; partIdx++) {
					String text = parts[partIdx];
					// Each img tag in the part calls back into getDrawable during this call.
					Spanned span = Html.fromHtml(text, this, null);
					paragraphs.add(span);
				}
				// Converted links are gathered here and removed after the loop, because removing
				// from links while iterating it would break the iteration.
				Vector vector = new Vector();
				// The checks below are independent, so a URL matching several patterns yields one
				// embed per match.
				for (MediaLink mediaLink : (List<MediaLink>) links) {
					if (mediaLink.url.contains(".mp3")) {
						// Presence of the tmwradio parameter selects type 2; its absence selects
						// type 1.
						String radioType = Uri.parse(mediaLink.url).getQueryParameter("tmwradio");
						ArticleEmbed embed = new ArticleEmbed();
						if (radioType != null) {
							embed.type = 2;
						} else {
							embed.type = 1;
						}
						embed.url = mediaLink.url.trim();
						if (mediaLink.url.contains("real")) {
							// Every "real" becomes "thumb1" and every "mp3" becomes "jpeg", e.g.
							// "/real/a.mp3" gives "/thumb1/a.jpeg"; without "real" no thumb is
							// set.
							embed.thumb = mediaLink.url.replace("real", "thumb1").replace("mp3", "jpeg").trim();
						}
						embed.title = mediaLink.title;
						audioLinks.add(embed);
						vector.add(mediaLink);
					}
					if (mediaLink.url.contains("media-video.cdn.example")) {
						VideoItem video = new VideoItem();
						video.type = 2;
						video.url = mediaLink.url.trim();
						if (mediaLink.url.contains("water1")) {
							// Same derivation for video: "water1" becomes "thumb1" and "mp4"
							// becomes "jpeg".
							String thumbUrl = mediaLink.url.replace("water1", "thumb1").replace("mp4", "jpeg").trim();
							video.thumb = thumbUrl;
						}
						video.title = mediaLink.title;
						addVideo(video);
						vector.add(mediaLink);
					}
					if (mediaLink.url.contains("eplayer?channel")) {
						// Links of this kind without a thumb parameter are not converted and stay
						// in links.
						String thumbUrl = Uri.parse(mediaLink.url).getQueryParameter("thumb");
						if (thumbUrl != null) {
							VideoItem video = new VideoItem();
							video.type = 3;
							video.url = mediaLink.url.trim();
							video.thumb = thumbUrl.trim();
							video.title = mediaLink.title;
							addVideo(video);
							vector.add(mediaLink);
						}
					}
					if (mediaLink.url.contains("dailymotion.com")) {
						// The video id is the last path segment up to its first underscore, e.g.
						// "x7ab_goal" gives "x7ab".
						String videoId = Uri.parse(mediaLink.url).getLastPathSegment();
						if (videoId != null && videoId.contains("_")) {
							String[] split = videoId.split("_");
							videoId = split[0];
						}
						VideoItem video = new VideoItem();
						video.type = 4;
						video.url = mediaLink.url.trim();
						video.thumb = ("http://www.dailymotion.com/thumbnail/320x240/video/" + videoId).trim();
						video.title = mediaLink.title;
						addVideo(video);
						vector.add(mediaLink);
					}
					if (mediaLink.url.contains("adplayvideo") && mediaLink.url.contains("video=")) {
						Uri uri = Uri.parse(mediaLink.url);
						String videoParam = uri.getQueryParameter("video");
						String thumbParam = uri.getQueryParameter("thumb");
						if (videoParam != null && thumbParam != null) {
							try {
								// The thumb value is URL-decoded before use; if decoding fails,
								// the error is logged and the link stays in links.
								String decodedThumb = URLDecoder.decode(thumbParam, "UTF-8");
								VideoItem video = new VideoItem();
								video.type = 6;
								video.url = mediaLink.url.trim();
								video.thumb = decodedThumb.trim();
								video.title = mediaLink.title;
								addVideo(video);
								vector.add(mediaLink);
							} catch (UnsupportedEncodingException e) {
								Log.d("ArticleApp", e.getMessage());
							}
						}
					}
				}
				for (MediaLink mediaLink : (Vector<MediaLink>) vector) {
					links.remove(mediaLink);
				}
			}
		}
		// Reached with null only when body was null.
		if (paragraphs == null) {
			return new Vector();
		}
		return paragraphs;
	}

	/**
	 * Null or empty sortOrder falls back to "0".
	 */
	public String getSortOrder() {
		return sortOrder != null && !sortOrder.equals("") ? sortOrder : "0";
	}

	/**
	 * Called by Html.fromHtml for each image: the source is queued as both thumbnails of a new
	 * post, and an invisible zero-size drawable is returned so the image takes no room in the
	 * text.
	 */
	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable;
		if (imageRequests != null) {
			ArticleSocialPost image = new ArticleSocialPost();
			image.thumb1 = source;
			image.thumb2 = source;
			imageRequests.add(image);
		}
		drawable = new ColorDrawable();
		drawable.setBounds(0, 0, 0, 0);
		drawable.setVisible(false, false);
		return drawable;
	}

	public void applyQuoteStyle(FragmentActivity activity) {
		// Throws NullPointerException if paragraphs has not been built yet, so call getParagraphs
		// first.
		for (int i = 0; i < paragraphs.size(); i++) {
			CharSequence para = (CharSequence) paragraphs.get(i);
			SpannableStringBuilder builder = new SpannableStringBuilder(para);
			// The colour restarts from the tmw_background resource for each paragraph.
			int quoteColor = ContextCompat.getColor(activity, R.color.tmw_background);
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			// Converts 3 and 8 density units to pixels with xdpi/160, e.g. xdpi 320 gives a
			// 6-pixel stroke and a 16-pixel gap.
			int strokeWidth = Math.round(3.0f * (metrics.xdpi / 160.0f));
			int gapWidth = Math.round(8.0f * (metrics.xdpi / 160.0f));
			// getSpans returns an array, so spans can be removed inside the loop without
			// disturbing it.
			QuoteSpan[] spans = (QuoteSpan[]) builder.getSpans(0, builder.length(), QuoteSpan.class);
			int spanLen = spans.length;
			for (int spanI = 0; spanI < spanLen; spanI++) {
				QuoteSpan span = spans[spanI];
				int start = builder.getSpanStart(span);
				int end = builder.getSpanEnd(span);
				int flags = builder.getSpanFlags(span);
				URLSpan[] urlSpans = (URLSpan[]) builder.getSpans(start, end, URLSpan.class);
				// When several social links sit inside a quote, the last matching check wins.
				for (URLSpan urlSpan : urlSpans) {
					if (urlSpan.getURL().contains("twitter")) {
						quoteColor = Color.argb(255, (int) 64, (int) 153, (int) 255);
					}
					if (urlSpan.getURL().contains("instagram")) {
						quoteColor = Color.argb(255, (int) 63, (int) 114, (int) 155);
					}
					if (urlSpan.getURL().contains("facebook")) {
						quoteColor = Color.argb(255, (int) 59, (int) 89, (int) 152);
					}
				}
				// The QuoteSpan is replaced by BlockQuoteSpan over the same range with the same
				// flags.
				builder.removeSpan(span);
				BlockQuoteSpan customSpan = new BlockQuoteSpan(strokeWidth, gapWidth, quoteColor);
				builder.setSpan(customSpan, start, end, flags);
			}
			// The styled copy replaces the paragraph in the list.
			paragraphs.set(i, builder);
		}
	}
}

/*
 * On each start tag, reads the source attribute and, for "youtube" or "mp4", builds a VideoItem
 * from the id, url and thumb attributes with type 1 or 2 respectively and adds it to the channel;
 * other sources add nothing.
 */
package app.news;

import android.sax.StartElementListener;

import app.news.article.ArticleContent;
import app.media.VideoItem;

import org.xml.sax.Attributes;

public final class SourceStartListener implements StartElementListener {
    public final ArticleContent channel;

    public SourceStartListener(ArticleContent channel) {
        this.channel = channel;
    }

    public final void start(Attributes attributes) {
        // getValue returns null when the attribute is absent, so a tag without a source attribute
        // throws a NullPointerException here.
        if (attributes.getValue("source").equals("youtube")) {
            VideoItem item = new VideoItem(attributes.getValue("id"), 1, attributes.getValue("url"), attributes.getValue("thumb"));
            channel.addVideo(item);
        }
        if (attributes.getValue("source").equals("mp4")) {
            VideoItem item = new VideoItem(attributes.getValue("id"), 2, attributes.getValue("url"), attributes.getValue("thumb"));
            channel.addVideo(item);
        }
    }
}

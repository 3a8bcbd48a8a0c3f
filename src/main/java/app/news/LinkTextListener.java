/*
 * Adds each link element to the article's links list, pairing its text with the url attribute
 * captured in start(). start must run before end for the same element, and a missing url attribute
 * leaves url null.
 */
package app.news;

import android.sax.TextElementListener;

import app.news.article.ArticleContent;
import app.news.article.MediaLink;

import org.xml.sax.Attributes;

public final class LinkTextListener implements TextElementListener {

    public final ArticleContent article;
    public String url;
	
    public LinkTextListener(final ArticleContent article) {
        super();
        this.article = article;
        url = "";
    }

	@Override
	public final void end(String body) {
        this.article.links.add( new MediaLink(body,this.url) );		
	}

	@Override
	public final void start(Attributes attributes) {
		this.url = attributes.getValue("url");
	}	
}

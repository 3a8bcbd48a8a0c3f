package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import util.AdViewHelper;

/**
 * Base of the app's XML feed requests (filed by the decompiler under this package): the feed URL
 * and the paging offset; subclasses parse what openStream() opens.
 */
public abstract class FeedRequest {
    public final String url;
    /**
     * The paging offset is fixed at construction, so each page needs a new request.
     */
    public final int offset;

    public FeedRequest(String url, int offset) {
        this.url = url;
        this.offset = offset;
    }

    /** Opens the feed through the app's one URL opener. */
    public final InputStream openStream() throws IOException {
        // A malformed url throws MalformedURLException, which is an IOException, so callers'
        // IOException handling covers it too.
        return AdViewHelper.openStream(new URL(this.url));
    }

    /** Names the request in error messages. */
    public final String getUrl() {
        return this.url;
    }
}

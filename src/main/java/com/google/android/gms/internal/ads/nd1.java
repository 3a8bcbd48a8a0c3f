package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import util.AdViewHelper;

/**
 * Base of the app's XML feed requests (filed by the decompiler under this package): the feed URL
 * and the paging offset; subclasses parse what a() opens.
 */
public abstract class nd1 {
    public final String url;
    public final int offset;

    public nd1(String url, int offset) {
        this.url = url;
        this.offset = offset;
    }

    /** Opens the feed through the app's one URL opener. */
    public final InputStream a() throws IOException {
        return AdViewHelper.openStream(new URL(this.url));
    }

    /** Names the request in error messages. */
    public final String b() {
        return this.url;
    }
}

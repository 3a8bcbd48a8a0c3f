package app.news.holder;

import android.view.View;

import app.ui.ClickableViewHolder;

/** An embedded web page row (webview_row). */
public final class WebViewHolder extends ClickableViewHolder {
    /**
     * Keeps no view fields of its own, only the row view passed in.
     */
    public WebViewHolder(View view) {
        super(view);
    }
}

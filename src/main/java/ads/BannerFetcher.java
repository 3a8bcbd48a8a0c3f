/*
 * Downloads a banner's text on a background thread and hands it to a BannerHandler as a Message
 * whose Bundle carries the text under "banner" and a status code under "error".
 */
package ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import handler.BannerHandler;

import util.AdViewHelper;

public final class BannerFetcher extends Thread {
    public final Handler handler;
    public final String url;

    public BannerFetcher(BannerHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public final void run() {
        String response = "";
        boolean empty = false;
        // error codes: 0 ok, 1 empty response, 2 request failed
        int error = 2;
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(AdViewHelper.openStream(new URL(this.url))));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Lines are joined without separators, so the line breaks of the response are
                // lost.
                response = response + readLine;
            }
            error = 0;
        } catch (Exception e) {
            /* do nothing */
        }
        // This check runs after the fetch, so a failure with nothing read reports 1, not 2; 2
        // remains only when a failure follows partly read content.
        if (response.trim().length() == 0) {
            empty = true;
        }
        if (empty) {
            error = 1;
        }
        Handler handler = this.handler;
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("banner", response);
        bundle.putInt("error", error);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}

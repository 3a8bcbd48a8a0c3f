package tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tcc.android.sampdorianews.R;

import java.io.IOException;

import fonts.ModuleViewBinder;

/**
 * The app's small background jobs (a merged kind class). Kind 1 (TCCFirebaseMessagingService
 * .onNewToken): stores the new push token as tccShareGCMId in the preferences file
 * tccShareGCMName and registers it with the push host.
 */
public final class BackgroundTask extends AsyncTask<Object, Void, Boolean> {
    public final int kind;
    public final Context context;
    public final String value;

    public BackgroundTask(int kind, Context context, String value) {
        this.kind = kind;
        this.context = context;
        this.value = value;
    }

    @Override
    public final Boolean doInBackground(Object... params) {
        // Every kind takes the default branch.
        switch (this.kind) {
            default: {
                // The token is stored before registering and stays stored even when registration
                // fails; apply writes asynchronously.
                context.getSharedPreferences("tccShareGCMName", 0).edit().putString("tccShareGCMId", value).apply();
                String urlCode = context.getString(R.string.url_code);
                try {
                    // The register call adds "&platform=android"; true only when the trimmed
                    // answer is "OK".
                    return ModuleViewBinder.readPush(String.format(ModuleViewBinder.PUSH_URL, urlCode, "register",
                            ModuleViewBinder.encode(value)) + "&platform=android").trim().equals("OK");
                } catch (IOException e) {
                    // Only IOException is caught; it logs and returns false.
                    Log.w("TCCA", "Push registration failed: " + e.getMessage());
                    return false;
                }
            }
        }
    }
}

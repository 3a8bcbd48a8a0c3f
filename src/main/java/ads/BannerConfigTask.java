/*
 * Downloads the banner ad configuration in the background and applies it on the UI thread.
 * doInBackground builds a request URL from resource values and package info and streams the
 * response into a .tmp file beside the holder's cache path. It moves that file to the cache path
 * only when the reply's tcc object has data. onPostExecute then parses the JSON into a new
 * AdConfig on the application, carrying over the old entries, and either starts the ad SDK with
 * the cmp value or clears the CMP state.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.sampdorianews.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.BaseAdActivity;

import d9.JsonSectionParser;

import util.AdViewHelper;

public final class BannerConfigTask extends AsyncTask {
  public final JsonSectionParser holder;
  public final String extraData = null;

  public BannerConfigTask(JsonSectionParser holder) {
    this.holder = holder;
  }

  /**
   * Copies the downloaded stream into the temporary cache file.
   */
  public final void writeToCache(InputStream in) throws IOException {
    // The .tmp suffix keeps a partial download from overwriting the existing cache until
    // doInBackground has checked it.
    File f = new File((String) this.holder.cachePath + ".tmp");
    FileOutputStream fos = new FileOutputStream(f);

    byte[] buffer = new byte[4096];
    int bytesRead;
    while ((bytesRead = in.read(buffer)) != -1) {
      fos.write(buffer, 0, bytesRead);
    }
    fos.close();
  }

  @Override
  public final Object doInBackground(Object[] params) {
    JsonSectionParser holder = this.holder;
    Log.v("APPADS", "Avvio richiesta configurazione banner");
    JSONObject result = null;
    AdvertisingIdClient.Info adInfo = null;
    try {
      // Failure to get the advertising id is ignored, and the request goes ahead without it.
      adInfo = AdvertisingIdClient.getAdvertisingIdInfo((Context) holder.context);
    } catch (Exception e) {
    }
    String urlCode;
    boolean isTablet;
    String appName;
    try {
      if (adInfo != null) {
        adInfo.getId();
        adInfo.isLimitAdTrackingEnabled();
      }
      urlCode = ((Context) holder.context).getResources().getString(R.string.url_code);
      isTablet = ((Context) holder.context).getResources().getBoolean(R.bool.is_tablet);
      appName = "";
    } catch (Exception e) {
      // Missing url_code or is_tablet resources end the task with null, so onPostExecute changes
      // nothing.
      return result;
    }
    String appVersion;
    try {
      PackageInfo packageInfo =
          ((Context) holder.context)
              .getPackageManager()
              .getPackageInfo(((Context) holder.context).getPackageName(), 0);
      appName = "&app_name=" + packageInfo.packageName;
      appVersion = "&app_version=" + packageInfo.versionName;
    } catch (Exception e) {
      // On failure both the app name and the app version parameters stay empty.
      appVersion = "";
    }
    String extraData = this.extraData;
    try {
      String dataParam =
          extraData != null && extraData.length() > 0 ? "&data=".concat(extraData) : "";
      writeToCache(
          AdViewHelper.openStream(
              new URL(
                  "https://"
                      + urlCode
                      + ".banner.v1.adconfig.example/?os=1&istablet="
                      + isTablet
                      + appName
                      + appVersion
                      + dataParam)));
      File tmpFile = new File((String) holder.cachePath + ".tmp");
      if (tmpFile.exists()) {
        BufferedReader reader = new BufferedReader(new FileReader((String) holder.cachePath + ".tmp"));
        String content = "";
        // Lines that are exactly "false" are dropped and the rest are joined with no separator, so
        // a reply made only of "false" leaves content empty and the file is deleted.
        while (true) {
          String line = reader.readLine();
          if (line == null) {
            break;
          }
          if (!line.equals("false")) {
            content = content + line;
          }
        }
        reader.close();
        if (!content.equals("")) {
          try {
            JSONObject json = new JSONObject(content);
            // Only a response carrying data replaces the cached configuration.
            if (json.getJSONObject("tcc").has("data")) {
              tmpFile.renameTo(new File((String) holder.cachePath));
              return json;
            }
          } catch (JSONException e) {
          }
        }
      }
      // Reached for missing, empty, unparseable or data-less replies; only the early return above
      // skips this delete.
      tmpFile.delete();
    } catch (Exception e) {
    }
    return result;
  }

  @Override
  public final void onPostExecute(Object result) {
    JSONObject json = (JSONObject) result;
    JsonSectionParser holder = this.holder;
    if (json != null) {
      Context context = (Context) holder.context;
      // Only an Activity whose application is a TCCApplication gets the new settings; other
      // contexts go straight on to the CMP step.
      if (context instanceof Activity && ((Activity) context).getApplication() instanceof TCCApplication) {
        TCCApplication application = (TCCApplication) ((Activity) (Context) holder.context).getApplication();
        Activity activity = (Activity) (Context) holder.context;
        JsonSectionParser parser = new JsonSectionParser(activity);
        List emptyEntries = new ArrayList<>();
        AdConfig current = application.adSettings;
        // The entries of the previous configuration survive the reload.
        List entries = current != null ? current.entries : emptyEntries;
        (application.adSettings = parser.parse(json)).entries = entries;
      }
    }
    // The CMP step runs separately from the settings update: a tcc object without cmp clears the
    // stored CMP data and tells the activity it was skipped, and a JSON error leaves both
    // untouched.
    if (json != null && (Context) holder.context instanceof BaseAdActivity) {
      try {
        if (json.getJSONObject("tcc").has("cmp")) {
          ((BaseAdActivity) (Context) holder.context).initAdSdk(json.getJSONObject("tcc").getString("cmp"));
        } else {
          AdViewHelper.clearCmp((TCCApplication) ((Activity) (Context) holder.context).getApplication());
          ((BaseAdActivity) (Context) holder.context).onCmpSkipped();
        }
      } catch (JSONException e) {
      }
    }
  }
}

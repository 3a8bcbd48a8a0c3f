/*
 * Base for one ad network: the constructor fills the shared fields from a JSON object with Italian
 * keys (unita, copertura, pagine_incluse and so on), and subclasses implement the request, show,
 * start, stop and eligibility calls. Because parseJson runs from the base constructor, a
 * subclass's own field initializers have not run yet when it executes. Copies come from
 * Object.clone and are shallow, so the filters map and the page lists are shared between a config
 * and its copies.
 */
package ads;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public abstract class AdNetwork implements Cloneable {
  public String unit = "";
  public String trackId = null;
  public String size = null;
  public boolean enabled = false;
  public int trackMode = 3;
  public int coverage = 100;
  public HashMap coverageMap;
  public final HashMap filters = new HashMap();
  public ArrayList includedPages;
  public ArrayList excludedPages;

  public AdNetwork(JSONObject json) {
    this.parseJson(json);
  }

  /** Parses comma-separated "key|value" pairs into an integer map. */
  public static HashMap parseCoverageMap(String mapArgs) {
    ArrayList entries = new ArrayList(Arrays.asList(mapArgs.split(",")));
    HashMap result = new HashMap();
    String[] pair = null;
    Iterator entryIter = entries.iterator();
    while (entryIter.hasNext()) {
      pair = ((String) entryIter.next()).split("\\|");
      if (pair.length == 2) {
        result.put(Integer.parseInt(pair[0]), Integer.parseInt(pair[1]));
      }
    }
    return result;
  }

  public abstract void start();

  public boolean showAppOpen() {
    return false;
  }

  public abstract void requestInterstitial(AdSlot slot, String pageUrl);

  public abstract void requestBanner(AdSlot slot, String pageUrl);

  public abstract void stop();

  public abstract void release();

  public abstract boolean showInterstitial(Intent intent);

  public void requestAppOpen(AdSlot slot, String pageUrl) {}

  public void parseJson(JSONObject json) {
    // Fields are set in order and one catch swallows any failure, so a bad value such as a
    // non-numeric copertura_map leaves the earlier fields set and skips every later key.
    try {
      if (json.has("unita")) {
        this.unit = json.getString("unita");
      }

      if (json.has("copertura")) {
        this.coverage = json.getInt("copertura");
      }

      if (json.has("copertura_map")) {
        this.coverageMap = parseCoverageMap(json.getString("copertura_map"));
      }

      if (json.has("size")) {
        this.size = json.getString("size");
      }

      if (json.has("track")) {
        this.trackId = json.getString("track");
      }

      if (json.has("track_mode")) {
        this.trackMode = json.getInt("track_mode");
      }

      List list;
      if (json.has("pagine_incluse")) {
        // Empty tokens in the middle are kept, e.g. "a,,b" gives [a, , b]; trailing empty tokens
        // are dropped by String.split.
        this.includedPages =
            new ArrayList(Arrays.asList(json.getString("pagine_incluse").split(",")));
      }

      if (json.has("pagine_escluse")) {
        this.excludedPages =
            new ArrayList(Arrays.asList(json.getString("pagine_escluse").split(",")));
      }

      if (json.has("filter")) {
        String[] filters = json.getString("filter").split(",");
        String[] pairs;
        for (String filter : filters) {
          pairs = filter.split("\\|");
          if (pairs.length == 2) {
            String key = pairs[0];
            String value = pairs[1];

            List values;
            // Repeated keys accumulate, so "cat|x,cat|y" maps cat to [x, y].
            if (this.filters.containsKey(key)) {
              list = (List) this.filters.get(key);
              values = list;
            } else {
              values = new ArrayList();
            }

            values.add(value);
            this.filters.put(key, values);
          }
        }
      }

      return;
    } catch (Exception e) {
    }
  }

  public String getTrack() {
    // A blank or whitespace-only track id reads as null, and null stays null.
    return this.trackId != null && this.trackId.trim().length() == 0 ? null : this.trackId;
  }

  public AdNetwork cloneConfig() {
    AdNetwork newConfig = null;
    try {
      newConfig = (AdNetwork) super.clone();
      return newConfig;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public Object clone() {
    return cloneConfig();
  }

  public abstract boolean isEligible(AdConfig config);
}

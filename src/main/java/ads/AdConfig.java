package ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdConfig {
  public final Context context;
  /** The placements: placement name to its NetworkConfig. */
  public final HashMap attributes = new HashMap();
  public String sectionId = "";
  public int cmpSdkId = 0;
  public boolean showAcceptOrPay = false;
  public String cmpType = "";
  public String title = "";
  public String description = "";
  public int version = 0;
  public Boolean enabled = false;
  public final HashMap properties = new HashMap();
  public final HashMap nestedProperties = new HashMap();
  public List entries = new ArrayList();
  public final HashMap networkConfigs = new HashMap();

  public AdConfig(Context context) {
    this.context = context;
  }

  public final Boolean hasSection(String section) {
    // The empty check short-circuits to false; the result equals containsKey either way.
    return this.nestedProperties.isEmpty()
        ? false
        : this.nestedProperties.containsKey(section);
  }

  public final String getProperty(String key) {
    return this.properties.containsKey(key)
        ? (String) this.properties.get(key)
        : null;
  }

  /**
   * Returns null when the section or key is missing, or when the stored value is null.
   */
  public final String getNestedProperty(String section, String key) {
    return this.nestedProperties.containsKey(section)
            && ((HashMap) this.nestedProperties.get(section)).containsKey(key)
        ? (String) ((HashMap) this.nestedProperties.get(section)).get(key)
        : null;
  }

  public final Boolean containsEntry(String id) {
    return this.entries.contains(id);
  }

  /**
   * Keeps entries free of duplicates; contains makes each add linear in the list size.
   */
  public final void addEntry(String id) {
    if (!this.entries.contains(id)) {
      this.entries.add(id);
    }
  }

  /**
   * Consent for the networks: given when the GDPR does not apply (as the consent platform
   * stored it) or when the first purpose is consented.
   */
  public final boolean hasNetworkConsent(String network) {
    android.content.SharedPreferences prefs =
        android.preference.PreferenceManager.getDefaultSharedPreferences(this.context);
    return prefs.getInt("IABTCF_gdprApplies", 0) != 1
        || prefs.getString("IABTCF_PurposeConsents", "").startsWith("1");
  }

  public final void putSection(HashMap section, String name) {
    // A section with the same name replaces the previous one.
    this.nestedProperties.put(name, section);
  }
}

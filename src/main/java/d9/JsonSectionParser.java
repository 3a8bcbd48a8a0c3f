package d9;

import android.app.Activity;
import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Log;
import android.util.Xml;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.tcc.android.common.TCCApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.news.ArticleTextListener;
import app.news.EndElementAction;
import app.news.SectionTextListener;
import app.news.article.ArticleItem;
import app.news.article.Section;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

import ads.AdConfig;
import ads.AdNetwork;
import ads.NetworkConfig;

import util.AdViewHelper;

/**
 * A class merged by the shrinker (one class imported from several packages): its kind selects
 * the role that its caller constructs.
 * - (Activity): holds the context and the cache path of the ad configuration, and parses it.
 * - kind 2 (BaseAdActivity, AdConfig): listens to the Prebid SDK's start.
 * - kind 3 (TCCApplication, Purchase): listens to a purchase's acknowledgement.
 * - kind 4 (task or null, InputStream): parses the sections feed, tcc/sections/section{name, slug,
 *   items/item{url, logo, title, section, team, tournaments, channel}}, into Sections of ArticleItems.
 */
public final class JsonSectionParser implements AcknowledgePurchaseResponseListener, SdkInitializationListener {
    public final int kind;
    public final Object context;
    public final Object cachePath;
    public final Object extra;

    public JsonSectionParser(Activity activity) {
        this.kind = 0;
        this.context = activity;
        this.cachePath = AdViewHelper.getCachePath(activity) + "/adconfig.json";
        this.extra = null;
    }

    public JsonSectionParser(Object first, Object second, int kind) {
        this.kind = kind;
        this.context = first;
        this.cachePath = null;
        this.extra = second;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // kind 3: an acknowledged purchase turns premium on.
        if (billingResult.getResponseCode() == 0) {
            TCCApplication app = (TCCApplication) this.context;
            app.purchase = (Purchase) this.extra;
            TCCApplication.savePremiumState(app, true);
        } else {
            Log.w("TCC BILLING", "Acknowledge [" + billingResult.getResponseCode() + "] " + billingResult.getDebugMessage());
        }
    }

    /** Kind 4: the sections feed's sections, each with its entries; a cancelled task stops it. */
    public final List parse() throws Exception {
        final ArrayList<Section> sections = new ArrayList<>();
        final Section section = new Section();
        final ArticleItem item = new ArticleItem();
        RootElement root = new RootElement("tcc");
        Element sectionElement = root.getChild("sections").getChild("section");
        sectionElement.getChild("name").setEndTextElementListener(new SectionTextListener(section, 0));
        sectionElement.getChild("slug").setEndTextElementListener(new SectionTextListener(section, 1));
        sectionElement.setEndElementListener(new EndElementAction(this, sections, section, 4));
        Element itemElement = sectionElement.getChild("items").getChild("item");
        String[] fields = {"url", "logo", "title", "section", "team", "tournaments", "channel"};
        for (int i = 0; i < fields.length; i++) {
            itemElement.getChild(fields[i]).setEndTextElementListener(new ArticleTextListener(item, i));
        }
        itemElement.setEndElementListener(new EndElementAction(this, section, item, 5));
        Xml.parse((InputStream) this.extra, Xml.Encoding.UTF_8, root.getContentHandler());
        return sections;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // kind 2: a started Prebid SDK counts as initialised in the ad config.
        if (status == InitializationStatus.SUCCEEDED) {
            ((AdConfig) this.extra).addEntry("prebid");
            Log.i("TCCADS", "Prebid SDK avviato");
        } else {
            Log.e("TCCADS", "Prebid SDK non avviato: " + status);
        }
    }

    /**
     * The ad configuration {"tcc": {"data": {...}}}: data's values (host, status, id ...), its
     * networks (each a section of string values: the SDKs to start), its consent settings
     * (sectionId, cmpSdkId, showAcceptOrPay, cmpType) and its placements, each with name,
     * frequency, size, segments, an ordered list of networks and a backup network.
     */
    public final AdConfig parse(JSONObject json) {
        AdConfig config = new AdConfig((Context) this.context);
        JSONObject data = json.optJSONObject("tcc") != null ? json.optJSONObject("tcc").optJSONObject("data") : null;
        if (data == null) {
            return config;
        }
        config.sectionId = data.optString("sectionId", "");
        config.cmpSdkId = data.optInt("cmpSdkId", 0);
        config.showAcceptOrPay = data.optBoolean("showAcceptOrPay", false);
        config.cmpType = data.optString("cmpType", "");
        config.properties.putAll(strings(data.optJSONObject("values")));
        JSONObject networks = data.optJSONObject("networks");
        if (networks != null) {
            for (Iterator it = networks.keys(); it.hasNext(); ) {
                String name = (String) it.next();
                config.putSection(strings(networks.optJSONObject(name)), name);
            }
        }
        JSONArray placements = data.optJSONArray("placements");
        for (int i = 0; placements != null && i < placements.length(); i++) {
            JSONObject placement = placements.optJSONObject(i);
            if (placement == null || placement.optString("name").isEmpty()) {
                continue;
            }
            JSONObject backup = placement.optJSONObject("backup");
            NetworkConfig slot = new NetworkConfig(placement.optString("name"), placement.optInt("frequency", 0),
                    placement.optString("size", null), placement.optString("segments", null),
                    backup != null ? createNetwork(backup) : null);
            JSONArray list = placement.optJSONArray("networks");
            for (int j = 0; list != null && j < list.length(); j++) {
                AdNetwork network = list.optJSONObject(j) != null ? createNetwork(list.optJSONObject(j)) : null;
                if (network != null) {
                    slot.networks.add(network);
                }
            }
            config.attributes.put(slot.name, slot);
        }
        return config;
    }

    /** The network class named by the entry's "network"; null for a name the app has none for. */
    public static AdNetwork createNetwork(JSONObject entry) {
        switch (entry.optString("network")) {
            default:
                return null;
        }
    }

    private static HashMap strings(JSONObject object) {
        HashMap map = new HashMap();
        for (Iterator it = object != null ? object.keys() : null; it != null && it.hasNext(); ) {
            String key = (String) it.next();
            map.put(key, object.optString(key));
        }
        return map;
    }
}

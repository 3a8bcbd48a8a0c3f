/*
 * Chooses and requests one ad for a named placement. The constructor looks up the placement's
 * NetworkConfig and copies its candidate list. requestAd or prepare first checks a per-placement
 * time interval stored in the default SharedPreferences. pickNetwork then draws one eligible
 * candidate and removes it, so a later retry moves on to the next one. The chosen network calls
 * back into sendEvent, saveLastRequestTime, showBanner or requestNetwork, and results reach the
 * BannerListener.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;

import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import tasks.AdEventTask;

public final class AdSlot {
	public final AdConfig config;
	public final Context context;
	public final NetworkConfig networkConfig;
	public final String placement;
	public BannerListener listener;
	public final String keyword;
	public final String requestId;
	public final String sectionId;
	/**
	 * Set by prepare so the next requestNetwork reuses the network picked there instead of drawing
	 * again; requestNetwork clears it.
	 */
	public boolean prepared = false;
	/**
	 * Last interval passed to isRequestAllowed; saveLastRequestTime writes nothing while it is
	 * zero, so isRequestAllowed has to run first for the cap to be recorded.
	 */
	public int intervalSeconds = 0;
	public AdNetwork currentNetwork;
	/**
	 * Fallback taken from NetworkConfig.network, used at most once by requestNetwork with
	 * withBackup true.
	 */
	public AdNetwork backupNetwork;
	public AdNetwork interstitialNetwork;
	public AdNetwork appOpenNetwork;
	public Map targeting = new HashMap();
	/**
	 * Per-slot list of candidates; pickNetwork removes each one it returns.
	 */
	public ArrayList networks = new ArrayList();

	public AdSlot(AdConfig config, String placement, String keyword, Map targeting) {
		this.context = config.context;
		this.placement = placement;
		this.keyword = keyword;
		this.requestId = UUID.randomUUID().toString();
		this.targeting = targeting;
		this.config = config;
		this.sectionId = config.sectionId;
		HashMap configs = config.attributes;
		// A placement missing from config.attributes leaves networkConfig null, and then requestAd
		// and prepare request nothing.
		this.networkConfig = configs.containsKey(placement) ? (NetworkConfig) configs.get(placement) : null;
		if (this.networkConfig != null) {
			this.backupNetwork = this.networkConfig.network;
			// Copied into a new list so removals in pickNetwork leave the NetworkConfig's own list
			// untouched.
			this.networks = new ArrayList(this.networkConfig.networks);
		}
	}

	// verifica se e' consentita una nuova richiesta pubblicitaria in base all'ultima richiesta fatta in precedenza
	public final boolean isRequestAllowed(int seconds) {
		boolean allowed = true;
		this.intervalSeconds = seconds;
		// Zero means no frequency cap, and no timestamp is read.
		if (seconds == 0) {
			return true;
		}
		if (this.placement == null || this.placement.trim().length() <= 0) {
			return false;
		}
		String str = this.placement;
		// The key suffix capitalises the first letter, so placement "interstitial" uses
		// tccPreferenceBannerLastRequestInterstitial; each placement keeps its own timestamp.
		String upperCase = str.substring(0, 1).toUpperCase();
		String substring = str.substring(1);
		String suffix = upperCase + substring;
		long time = new Date().getTime();
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		long lastRequest = defaultSharedPreferences.getLong("tccPreferenceBannerLastRequest" + suffix, 0);
		// An interstitial with no stored time records now, so the first check is blocked for the
		// whole interval instead of showing at once.
		if (lastRequest == 0 && this.placement.equals("interstitial")) {
			saveLastRequestTime();
			lastRequest = time;
		}
		// Example: interval 60, last request 30 s ago gives 30000 <= 60000, so it is not allowed;
		// 61 s ago it is allowed. The exact boundary is not allowed.
		if (time - lastRequest <= ((long) this.intervalSeconds) * 1000) {
			allowed = false;
		}
		return allowed;
	}

	public final void requestAd(String pageUrl) {
		if ((this.networkConfig != null) && isRequestAllowed(this.networkConfig.frequency)) {
			String type = this.placement;
			if (type.equals("app_open")) {
				requestAppOpen(pageUrl);
			} else if (type.equals("interstitial")) {
				requestInterstitial(pageUrl);
			} else if (!type.equals("320x50") || this.context.getResources().getBoolean(R.bool.show_banner_320_50)) {
				requestNetwork(pageUrl, false);
			}
		}
	}

	public final void requestAppOpen(String pageUrl) {
		AdNetwork adNetwork = this.pickNetwork();
		if (adNetwork != null) {
			Log.d("APPADS " + this.requestId + " " + this.placement, "0 get network ");
			adNetwork.requestAppOpen(this, pageUrl);
			this.appOpenNetwork = adNetwork;
			return;
		}
		// Reached when no candidate is left or eligible; the listener learns of it only by
		// placement name.
		if (this.listener != null) {
			this.listener.onError(this.placement);
		}
	}

	public final void requestInterstitial(String pageUrl) {
		AdNetwork adNetwork = this.pickNetwork();
		if (adNetwork != null) {
			Log.d("APPADS " + this.requestId + " " + this.placement, "0 get network ");
			adNetwork.requestInterstitial(this, pageUrl);
			this.interstitialNetwork = adNetwork;
			return;
		}
		if (this.listener != null) {
			this.listener.onError(this.placement);
		}
	}

	public final void showBanner(ViewGroup bannerView) {
		// The time is stored before the view is handed on, so the frequency cap counts from
		// display rather than from the request.
		saveLastRequestTime();
		if (this.listener != null) {
			this.listener.onBanner(this, this.placement, bannerView);
		}
	}

	public final boolean prepare() {
		// Picks ahead without requesting; returns false when the slot is capped, unconfigured or
		// has no eligible candidate.
		if ((this.networkConfig != null) && isRequestAllowed(this.networkConfig.frequency)) {
			this.currentNetwork = pickNetwork();
		} else {
			this.currentNetwork = null;
		}
		// Set even when nothing was picked, so the next requestNetwork skips drawing and goes
		// straight to the backup or onError.
		this.prepared = true;
		return this.currentNetwork != null;
	}

	public final AdNetwork pickNetwork() {
		Random random = new Random();
		AdNetwork adNetwork = null;
		// Walks candidates in list order and stops at the first one that passes the page lists,
		// isEligible, the targeting filters and a random coverage draw. A later candidate gets a
		// chance only if an earlier one fails a check or loses its draw.
		for (int index = 0; index < this.networks.size() && adNetwork == null; index++) {
			AdNetwork candidate = (AdNetwork) this.networks.get(index);
			// an allow list takes precedence over the block list
			if (this.keyword == null || !(candidate.includedPages != null ? !candidate.includedPages.contains(this.keyword) : (candidate.excludedPages != null && candidate.excludedPages.contains(this.keyword)))) {
				if (candidate.isEligible(config)) {
					boolean matches = true;
					// verifica se il network soddisfa i parametri di targeting
					if (!candidate.filters.isEmpty()) {
						// A candidate with filters matches when a targeting key it filters on has
						// at least one value in the filter's list; null or empty targeting never
						// matches. Example: filters {team:[1,2]} and targeting {team:[2]} match.
						matches = false;
						if (this.targeting != null && !this.targeting.isEmpty()) {
							Iterator it = candidate.filters.keySet().iterator();
							while (!matches && it.hasNext()) {
								String str = (String) it.next();
								Set keySet = this.targeting.keySet();
								if (keySet.contains(str)) {
									for (Object item : (List) this.targeting.get(str)) {
										if (((List) candidate.filters.get(str)).contains(item)) {
											matches = true;
											break;
										}
									}
								}
							}
						}
					}
					if (matches) {
						// nextInt(99) yields 0 to 98, so coverage 50 succeeds on 50 of 99 draws
						// and coverage of 99 or more always succeeds; a coverageMap entry for the
						// current hour replaces coverage.
						int nextInt = random.nextInt(99);
						int probability = candidate.coverage;
						if (candidate.coverageMap != null) {
							int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
							if (candidate.coverageMap.containsKey(hour)) {
								probability = (Integer) candidate.coverageMap.get(hour);
							}
						}
						if (nextInt < probability) {
							adNetwork = candidate;
						}
					}
				}
			}
		}
		if (adNetwork != null) {
			// Removed so a retry after this network fails picks a different candidate.
			this.networks.remove(adNetwork);
			return adNetwork.cloneConfig();
		}
		return null;
	}

	public final void sendEvent(String network, String keyword, String error, int cpm) {
		// cpm is read as bit flags: bit 1 enables success events (error null) and bit 2 enables
		// error events. Example: 3 reports both, 2 only errors, 0 nothing.
		if ((network != null) && (cpm != 0) && (((error == null) && (( cpm & 1) == 1)) || ((error != null) && ((cpm & 2) == 2)))) {
			new Thread(new AdEventTask(this, keyword, network, error, 13)).start();
		}
	}

	/** Releases the ad of the network that filled this slot (the article screen calls it when its view goes away). */
	public final void destroy() {
		// Only the banner network picked by prepare or requestNetwork is released; the
		// interstitial and app-open networks are not touched here.
		if (this.currentNetwork != null) {
			this.currentNetwork.release();
		}
	}

	public final void saveLastRequestTime() {
		// Skipped without a placement or with a zero interval, so uncapped placements never write
		// a timestamp.
		if ((this.placement == null) || (this.placement.trim().length() <= 0) || (this.intervalSeconds <= 0)) {
			return;
		}
		String str = this.placement;
		String suffix = str.substring(0, 1).toUpperCase() + str.substring(1);
		long time = new Date().getTime();
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
		edit.putLong("tccPreferenceBannerLastRequest" + suffix, time);
		edit.apply();
	}

	public final void requestNetwork(String url, boolean withBackup) {
		// Draws here only when prepare hasn't already chosen; clearing prepared makes the
		// following call draw again.
		if (!this.prepared) {
			this.currentNetwork = pickNetwork();
		}
		this.prepared = false;
		AdNetwork adNetwork = this.currentNetwork;
		if (adNetwork != null) {
			Log.d("APPADS " + this.requestId + " " + this.placement, "0 get network " + this.currentNetwork.getTrack());
			this.currentNetwork.requestBanner(this, url);
			return;
		}
		// withBackup is true on retries from a failed network. The backup is checked for
		// eligibility, copied and then cleared, so a second failure falls through to onError.
		if (withBackup) {
			AdNetwork backup = this.backupNetwork;
			if ((backup != null) && backup.isEligible(this.config)) {
				this.currentNetwork = this.backupNetwork.cloneConfig();
				this.backupNetwork = null;
				Log.d("APPADS " + this.requestId + " " + this.placement, "0 get backup " + this.currentNetwork.getTrack());
				this.currentNetwork.requestBanner(this, url);
				return;
			}
		}
		if (this.listener != null) {
			this.listener.onError(this.placement);
		}
	}
}

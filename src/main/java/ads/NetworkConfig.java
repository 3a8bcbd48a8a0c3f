/*
 * Holds one placement's ad setup: the fallback network, the candidate list, the unit id, a
 * frequency cap in seconds and targeting segments parsed from a string.
 */
package ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NetworkConfig {

	public String name = "";
	public AdNetwork network = null;
	public final ArrayList networks = new ArrayList();
	public String adUnitId = null;
	public int frequency = 0;

	public final HashMap segments = new HashMap();

	public NetworkConfig(String networkName, int frequency, String adUnitId, String segmentString, AdNetwork adNetwork) {
		this.name = networkName;
		this.adUnitId = adUnitId;
		this.network = adNetwork;
		// segments are given as comma separated key|value pairs
		if (segmentString != null) {
			// Example: "a|1,a|2,b|3" gives a=[1,2] and b=[3]; pairs without exactly one bar are
			// skipped, and a non-numeric value throws NumberFormatException.
			String[] split = segmentString.split(",");
			for (String pair : split) {
				String[] parts = pair.split("\\|");
				if (parts.length == 2) {
					String str = parts[0];
					Integer value = Integer.valueOf(parts[1]);
					List list;
					if (this.segments.containsKey(str)) {
						list = (List) segments.get(str);
					} else {
						list = new ArrayList();
					}
					list.add(value);
					segments.put(str, list);
				}
			}
		}
		this.frequency = 0;
		if (frequency != 0) {
			this.frequency = frequency;
		}
		// An interstitial without a cap is limited to once per 86400 seconds.
		if (networkName.equals("interstitial") && (frequency == 0)) {
			this.frequency = 86400;
		}
	}

	public final List getValues(String key) {
		return this.segments.containsKey(key) ? (List) segments.get(key) : null;
	}
}

// Stand-in for the Teads SDK (not served): creates placements.
package tv.teads.sdk;

import android.content.Context;

public final class TeadsSDK {
    public static final TeadsSDK INSTANCE = new TeadsSDK();

    private TeadsSDK() {
    }

    public InReadAdPlacement createInReadPlacement(Context context, int pageId, AdPlacementSettings settings) {
        return new InReadAdPlacement(pageId);
    }

    public NativeAdPlacement createNativePlacement(Context context, int pageId, AdPlacementSettings settings) {
        return new NativeAdPlacement(pageId);
    }
}

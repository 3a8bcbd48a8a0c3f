package com.google.android.gms.internal.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ads.AdNetwork;
import ads.AdSlot;
import ads.GamAdProvider;
import ads.GoogleAdProvider;

/**
 * The app's ad listener, merged by the shrinker (filed under a library package); its kind selects
 * the role its caller constructs.
 * - kind 1 (GamAdProvider, slot, keyword, page url): a loaded banner goes to the slot's listener;
 *   a failed one moves the slot on to its next network.
 * - kind 2 (GoogleAdProvider, slot, page url, keyword): the AdLoader's failure moves the slot on to
 *   its next network (its loads are delivered by the loader's own listeners).
 */
public final class SlotAdListener extends AdListener {
    public final int kind;
    public final AdNetwork network;
    public final AdSlot slot;
    public final String first;
    public final String second;

    public SlotAdListener(AdNetwork network, AdSlot slot, String first, String second, int kind) {
        this.kind = kind;
        this.network = network;
        this.slot = slot;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAdLoaded() {
        // Kind 2's loads arrive through the loader's own listeners, so only kind 1 acts here.
        if (this.kind == 1) {
            GamAdProvider gam = (GamAdProvider) this.network;
            Log.d("APPADS " + this.slot.requestId + " " + this.slot.placement, "3 gam response display");
            this.slot.saveLastRequestTime();
            if (this.slot.listener != null) {
                this.slot.listener.onBanner(this.slot, this.slot.placement, gam.banner);
            }
            this.slot.sendEvent(gam.getTrack(), this.first, null, gam.trackMode);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // The two constructors pass keyword and page url in opposite order. Kind 1 has the keyword
        // first, kind 2 has it second.
        String keyword = this.kind == 1 ? this.first : this.second;
        String url = this.kind == 1 ? this.second : this.first;
        Log.d("APPADS " + this.slot.requestId + " " + this.slot.placement, "3 gam response error [" + error.getCode() + "] " + error.getMessage());
        // A cancelled Google request stops here, sending no event and not moving on to another
        // network.
        if (this.kind == 2 && ((GoogleAdProvider) this.network).cancelled) {
            return;
        }
        this.slot.sendEvent(this.network.getTrack(), keyword, error.getMessage(), this.network.trackMode);
        // true moves the slot on to its next network after this failure.
        this.slot.requestNetwork(url, true);
    }
}

package tasks;

import android.util.Log;

import ads.AdSlot;

/**
 * A runnable merged by the shrinker; its kind selects the role its caller constructs.
 * - kind 13 (AdSlot, keyword, network, error): reports an ad event (a fill, or an error with its
 *   message) of the slot's placement under the network's track name.
 */
public final class AdEventTask implements Runnable {
    public final int kind;
    public final AdSlot slot;
    public final String keyword;
    public final String network;
    public final String error;

    /**
     * kind comes last here and is not read by run.
     */
    public AdEventTask(AdSlot slot, String keyword, String network, String error, int kind) {
        this.kind = kind;
        this.slot = slot;
        this.keyword = keyword;
        this.network = network;
        this.error = error;
    }

    @Override
    public final void run() {
        // A null error means a fill; e.g. network "net", keyword "k" and error "timeout" log
        // "event net [k] error timeout".
        String event = this.error == null ? "fill" : "error " + this.error;
        Log.i("TCCADS " + this.slot.requestId + " " + this.slot.placement, "event " + this.network + " [" + this.keyword + "] " + event);
    }
}

// Stand-in for the Teads SDK (not served): an inread ad's aspect ratio.
package tv.teads.sdk;

public final class AdRatio {
    private final float ratio;

    public AdRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}

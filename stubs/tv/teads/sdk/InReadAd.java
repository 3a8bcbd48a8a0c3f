// Stand-in for the Teads SDK (not served): an inread ad.
package tv.teads.sdk;

public class InReadAd {
    private final int requestIdentifier;

    public InReadAd(int requestIdentifier) {
        this.requestIdentifier = requestIdentifier;
    }

    public int getRequestIdentifier() {
        return requestIdentifier;
    }
}

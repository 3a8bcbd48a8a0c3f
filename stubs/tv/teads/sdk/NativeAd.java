// Stand-in for the Teads SDK (not served): a native (infeed) ad.
package tv.teads.sdk;

public class NativeAd {
    private final int requestIdentifier;

    public NativeAd(int requestIdentifier) {
        this.requestIdentifier = requestIdentifier;
    }

    public int getRequestIdentifier() {
        return requestIdentifier;
    }
}

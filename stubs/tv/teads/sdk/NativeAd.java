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

    public MediaScale getMediaScale() {
        return MediaScale.CENTER_CROP;
    }

    /** The ad's icon: the placeholder has no view of its own. */
    public Icon getIcon() {
        return new Icon();
    }

    public static final class Icon {
        public android.view.View getView() {
            return null;
        }
    }
}

// Stand-in for Prebid Mobile (not served): the Prebid server host.
package org.prebid.mobile;

public final class Host {
    public static final Host APPNEXUS = new Host("https://prebid.adnxs.com/pbs/v1/openrtb2/auction");
    private final String url;

    private Host(String url) {
        this.url = url;
    }

    public static Host createCustomHost(String url) {
        return new Host(url);
    }

    public String getHostUrl() {
        return url;
    }
}

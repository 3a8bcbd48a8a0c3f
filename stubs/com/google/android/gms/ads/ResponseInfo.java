// Stand-in for Google Mobile Ads (not served): a loaded ad's response info.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String responseId;
    private final String adapter;

    public ResponseInfo(String responseId, String adapter) {
        this.responseId = responseId;
        this.adapter = adapter;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return adapter;
    }
}

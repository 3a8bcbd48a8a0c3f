// Stand-in for Prebid Mobile (not served): an auction's result.
package org.prebid.mobile;

public enum ResultCode {
    SUCCESS, NO_BIDS, TIMEOUT, PREBID_SERVER_ERROR, INVALID_CONFIG
}

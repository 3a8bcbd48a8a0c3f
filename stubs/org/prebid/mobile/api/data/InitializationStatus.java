// Stand-in for Prebid Mobile (not served): the start-up result.
package org.prebid.mobile.api.data;

public enum InitializationStatus {
    SUCCEEDED, SERVER_STATUS_WARNING, FAILED
}

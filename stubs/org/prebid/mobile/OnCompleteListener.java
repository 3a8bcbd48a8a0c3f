// Stand-in for Prebid Mobile (not served): an auction's end.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}

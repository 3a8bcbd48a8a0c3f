// Stand-in for Prebid Mobile (not served): why a creative's size was not found.
package org.prebid.mobile.addendum;

public final class PbFindSizeError {
    private final String description;

    public PbFindSizeError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

// Stand-in for the Teads SDK (not served): how a native ad's media fits its frame.
package tv.teads.sdk;

public enum MediaScale {
    CENTER_CROP, FIT
}

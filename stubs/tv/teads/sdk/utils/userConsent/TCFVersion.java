// Stand-in for the Teads SDK (not served): the TCF version of a consent string.
package tv.teads.sdk.utils.userConsent;

public enum TCFVersion {
    V1, V2
}

// Stand-in for the Teads SDK (not served): what every inread ad is.
package tv.teads.sdk;

public abstract class InReadAdBase {
}

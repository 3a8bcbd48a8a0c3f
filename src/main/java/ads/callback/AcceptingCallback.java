/*
 * Marker subinterface of IoBiCallback that declares no methods of its own.
 */
package ads.callback;

public interface AcceptingCallback extends IoBiCallback {
}

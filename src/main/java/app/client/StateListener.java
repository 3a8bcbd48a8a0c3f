/*
 * Callback that receives the new boolean value whenever a watched state changes.
 */
package app.client;

public interface StateListener {
    void onStateChanged(boolean state);
}

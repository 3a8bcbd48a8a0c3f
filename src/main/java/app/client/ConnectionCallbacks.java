/*
 * Contract for being told that a connection is ready or has been suspended with an int cause.
 */
package app.client;

public interface ConnectionCallbacks {
    void onConnected();
    void onConnectionSuspended(int cause);
}

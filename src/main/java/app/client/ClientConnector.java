/*
 * Holds the context, handler and settings for a sign-in connection and forwards its connection
 * events: success hands this connector to client.deliverResult, suspension calls client.disconnect
 * and failure goes to resultCallback.
 */
package app.client;

import android.content.Context;
import android.os.Handler;

import auth.core.SignInOptionsType;
import auth.options.AuthScopes;
import auth.options.ResultCallback;

import java.util.Set;

public final class ClientConnector extends binder.SignInCallbackBinder
        implements api.ApiConnectionCallbacks, api.ConnectionFailedListener {
    /**
     * Every instance uses this shared factory; the constructor takes none.
     */
    public static final SignInOptionsType DEFAULT_FACTORY = AuthScopes.clientKey;

    public final Context context;
    public final Handler handler;
    public final com.google.android.gms.common.internal.g_2 clientSettings;
    public final Set scopes;
    public final SignInOptionsType clientFactory;
    /**
     * resultCallback and client are not set by the constructor, so both must be assigned before
     * any connection event arrives or the callbacks below throw NullPointerException.
     */
    public ConnectionFailureCallback resultCallback;
    public ResultCallback client;

    public ClientConnector(Context context, looper.LooperHandler handler,
            com.google.android.gms.common.internal.g_2 clientSettings) {
        this.context = context;
        this.handler = handler;
        this.clientSettings = clientSettings;
        this.scopes = clientSettings.b;
        this.clientFactory = DEFAULT_FACTORY;
    }

    @Override
    public final void onConnected() {
        this.client.deliverResult(this);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.client.disconnect();
    }

    @Override
    public final void onConnectionFailed(connection.ConnectionOutcome result) {
        this.resultCallback.onFailure(result);
    }
}

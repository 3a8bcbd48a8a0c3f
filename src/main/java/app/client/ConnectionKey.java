package app.client;

import com.google.android.gms.internal.ads.ok1;

import java.util.Arrays;

/**
 * Key for the clients map; equality and hash cover client, apiKey and scope together.
 */
public final class ConnectionKey {
    public final core.ClientType client;
    public final api.ApiDescriptor apiKey;
    public final String scope;
    public final int hash;

    public ConnectionKey(core.ClientType client, api.ApiDescriptor apiKey, String scope) {
        this.client = client;
        this.apiKey = apiKey;
        this.scope = scope;
        // Computed once, so the three fields must never change after construction.
        this.hash = Arrays.hashCode(new Object[]{client, apiKey, scope});
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof ConnectionKey)) {
            return false;
        }
        ConnectionKey e = (ConnectionKey) o;
        return ok1.t(this.client, e.client)
                && ok1.t(this.apiKey, e.apiKey)
                && ok1.t(this.scope, e.scope);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}

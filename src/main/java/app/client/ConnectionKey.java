/*
 * Immutable key naming a connection by API, options and scope string, with value equality over all
 * three so it can look up holders in a map.
 */
package app.client;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class ConnectionKey {
    public final Api client;
    public final Api.ApiOptions apiKey;
    public final String scope;
    public final int hash;

    public ConnectionKey(Api client, Api.ApiOptions apiKey, String scope) {
        this.client = client;
        this.apiKey = apiKey;
        this.scope = scope;
        // The hash is computed once; it stays valid because all three fields are final, and it
        // agrees with equals since both cover the same fields.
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
        return Objects.equal(this.client, e.client)
                && Objects.equal(this.apiKey, e.apiKey)
                && Objects.equal(this.scope, e.scope);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}

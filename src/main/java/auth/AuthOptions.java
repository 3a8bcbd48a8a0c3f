/*
 * Immutable sign-in options that hold an ID-token flag and a server client ID, both taken from a
 * Builder's boolean and string values when constructed. Equality and hashing cover both fields.
 */
package auth;

import com.google.android.gms.internal.ads.ok1;

import java.util.Arrays;

import builders.Builder;
import client.ClientOptions;

public final class AuthOptions implements ClientOptions {
    public static final AuthOptions DEFAULT = new AuthOptions(new Builder(5));
    public final boolean idTokenRequested;
    public final String serverClientId;

    public AuthOptions(Builder builder) {
        // The cast unboxes builder.boolValue, so a null value there throws NullPointerException
        // during construction.
        this.idTokenRequested = ((Boolean) builder.boolValue).booleanValue();
        this.serverClientId = (String) builder.stringValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthOptions)) {
            return false;
        }
        AuthOptions authOptions = (AuthOptions) obj;
        authOptions.getClass();
        // The flag is compared directly; the client ID, which may be null, goes through the same
        // helper as the constant first term.
        return ok1.t(null, null) && this.idTokenRequested == authOptions.idTokenRequested && ok1.t(this.serverClientId, authOptions.serverClientId);
    }

    @Override
    public final int hashCode() {
        // The leading null matches the constant first term in equals, so equal options always
        // produce equal hashes.
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.idTokenRequested), this.serverClientId});
    }
}

/*
 * Stateless optional API options with one shared INSTANCE. Every NoAuthOptions counts as equal to
 * every other, and all of them hash to the same constant.
 */
package auth.options;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class NoAuthOptions implements Api.ApiOptions.Optional {
    public static final NoAuthOptions INSTANCE = new NoAuthOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoAuthOptions)) {
            return false;
        }
        ((NoAuthOptions) obj).getClass();
        // Every comparison here is between constants, so any two NoAuthOptions are equal whatever
        // their identity.
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        Boolean bool = Boolean.FALSE;
        // The array never changes, so the hash is a constant, which is consistent with equals
        // treating all instances alike.
        return Arrays.hashCode(new Object[]{bool, bool, null, bool, bool, null, null, null, null});
    }
}

package auth.options;

import com.google.android.gms.internal.ads.ok1;

import java.util.Arrays;

import client.ClientOptions;

/**
 * Stateless options: every instance equals every other, so INSTANCE can stand in for all of them.
 */
public final class NoAuthOptions implements ClientOptions {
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
        // Every comparison is between two nulls, so any NoAuthOptions equals any other.
        return ok1.t(null, null) && ok1.t(null, null) && ok1.t(null, null) && ok1.t(null, null) && ok1.t(null, null);
    }

    @Override
    public final int hashCode() {
        Boolean bool = Boolean.FALSE;
        // Built only from constants, so all instances hash alike, which matches equals.
        return Arrays.hashCode(new Object[]{bool, bool, null, bool, bool, null, null, null, null});
    }
}

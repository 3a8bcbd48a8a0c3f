/*
 * Publishes a single SignInOptionsType constant, built with 5, that serves as a client key from
 * class load.
 */
package auth.options;

import com.google.android.gms.common.api.Scope;

import auth.core.SignInOptionsType;

public abstract class AuthScopes {
    public static final SignInOptionsType clientKey = new SignInOptionsType(5);

    static {
        new SignInOptionsType(6);
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}

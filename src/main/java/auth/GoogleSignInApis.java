/*
 * Exposes one shared ClientApi, named "Auth.GOOGLE_SIGN_IN_API", built once at class load with
 * options type 1.
 */
package auth;

import api.ClientApi;

import clients.ClientBuilder;

public abstract class GoogleSignInApis {
    public static final ClientApi googleSignInApi;

    static {
        ClientBuilder clientBuilder = new ClientBuilder();
        new SignInOptionsType(0);
        googleSignInApi = new ClientApi("Auth.GOOGLE_SIGN_IN_API", new SignInOptionsType(1), clientBuilder);
    }
}

/*
 * Exposes one shared ClientApi, named "Auth.PROXY_API", built at class load with options type 2.
 */
package auth;

import api.ClientApi;

import clients.ClientBuilder;

public abstract class ProxyApis {
    public static final ClientApi proxyApi;

    static {
        ClientBuilder clientBuilder = new ClientBuilder();
        proxyApi = new ClientApi("Auth.PROXY_API", new SignInOptionsType(2), clientBuilder);
    }
}

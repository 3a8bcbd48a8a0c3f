package auth.token;

import collect.FixedMap;
import collect.FixedMapBuilder;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AuthorizedHeaders implements Serializable {

    public final AccessToken token;

    public final Map headers;

    /**
     * Stored as passed in.
     */
    public AuthorizedHeaders(AccessToken token, FixedMap headers) {
        this.token = token;
        this.headers = headers;
    }

    /**
     * Restituisce gli header di autorizzazione e gli altri header di richiesta appropriati per
     * token di accesso forniti.
     *
     * @param token {@link AccessToken} di accesso
     * @param otherHeaders ulteriori header da includere nella richiesta
     */
    public static AuthorizedHeaders createWithAuthorization(
            AccessToken token, Map otherHeaders) {
        // Example: tokenValue "abc" yields Authorization mapped to a one-element list holding
        // "Bearer abc". The token must be non-null.
        FixedMapBuilder builder = FixedMap.builder();
        builder.put(
                "Authorization",
                collect.ProductParamsFactory.listOf(
                        "Bearer " + token.tokenValue));
        // Added after Authorization; otherHeaders must be non-null, and an empty map leaves only
        // the Authorization entry.
        builder.putAll((Set) otherHeaders.entrySet());
        return new AuthorizedHeaders(token, builder.build());
    }

    /**
     * Equal only when both the token and the full header map match.
     */
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AuthorizedHeaders)) {
            return false;
        }
        AuthorizedHeaders h = (AuthorizedHeaders) o;
        return Objects.equals(headers, h.headers)
                && Objects.equals(token, h.token);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(token, headers);
    }
}

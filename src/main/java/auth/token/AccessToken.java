/*
 * Value object holding a token string, an optional expiry as epoch milliseconds, and a scope list.
 * Equality, hashing and the string form all use those three fields. It is built either from a
 * string and a Date, or from a three-slot holder whose slots are cast to String, Date and List.
 */
package auth.token;

import com.google.android.gms.internal.ads.ok1;

import app.messaging.util.ParseHolder;

import strings.FieldStringBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Un'istanza di AccessToken contiene un token di accesso, la sua scadenza e i suoi ambiti.
 */
public final class AccessToken implements Serializable {

    public final String tokenValue;
    /**
     * Null when no expiry Date was given. Objects.equals and Objects.hash both accept the null.
     */
    public final Long expirationTimeMillis;
    public final List scopes;

    public AccessToken(String tokenValue, Date expirationTime) {
        this.tokenValue = tokenValue;
        this.expirationTimeMillis =
                expirationTime == null ? null : expirationTime.getTime();
        // A token built this way starts with an empty scope list, so it equals a holder-built
        // token only if that token's list is also empty.
        this.scopes = new ArrayList();
    }

    public AccessToken(ParseHolder p) {
        this.tokenValue = (String) p.first;
        final Date expiry = (Date) p.second;
        this.expirationTimeMillis =
                expiry == null ? null : expiry.getTime();
        // The holder's list is assigned by reference, so later changes to it show up in this
        // token's equals and hashCode.
        this.scopes = (List) p.third;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AccessToken)) {
            return false;
        }
        AccessToken t = (AccessToken) o;
        String tokenString = t.tokenValue;
        // Objects.equals counts two nulls as equal, so two tokens without an expiry still match on
        // that field.
        return Objects.equals(tokenValue, tokenString)
                && Objects.equals(
                expirationTimeMillis, t.expirationTimeMillis)
                && Objects.equals(scopes, t.scopes);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(tokenValue, expirationTimeMillis, scopes);
    }

    @Override
    public final String toString() {
        FieldStringBuilder helper = ok1.I(this);
        helper.add(tokenValue, "tokenValue");
        helper.add(
                expirationTimeMillis,
                "expirationTimeMillis");
        helper.add(scopes, "scopes");
        return helper.toString();
    }
}

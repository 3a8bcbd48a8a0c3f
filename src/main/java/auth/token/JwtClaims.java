/*
 * Holds the three standard JWT string claims and a map of extra claims. It compares, hashes and
 * prints field by field, and the three string fields may be null.
 */
package auth.token;

import java.io.Serializable;
import java.util.Map;

/**
 * Un'istanza di JwtClaims raccoglie le rivendicazioni di un JWT: audience, issuer, subject e
 * rivendicazioni aggiuntive.
 */
public final class JwtClaims implements Serializable {

    public final String audience;
    public final String issuer;
    public final String subject;

    /**
     * Must not be null, because equals and hashCode call methods on it without a null check,
     * unlike the three string fields.
     */
    public final Map additionalClaims;

    public JwtClaims(
            String audience,
            String issuer,
            String subject,
            Map additionalClaims) {
        this.audience = audience;
        this.issuer = issuer;
        this.subject = subject;
        this.additionalClaims = additionalClaims;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof JwtClaims) {
            JwtClaims other = (JwtClaims) o;
            // Each string field matches when both sides are null or when both are equal. The
            // claims map is compared with Map.equals, so the order of its entries does not matter.
            return ((this.audience == null)
                    ? (other.audience == null)
                    : this.audience.equals(other.audience))
                    && ((this.issuer == null)
                    ? (other.issuer == null)
                    : this.issuer.equals(other.issuer))
                    && ((this.subject == null)
                    ? (other.subject == null)
                    : this.subject.equals(other.subject))
                    && this.additionalClaims.equals(
                    other.additionalClaims);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by the prime and then XORs in one field's hash, with null fields
        // adding 0. For example, with audience null the value after the first step is 1 * 1000003
        // ^ 0 = 1000003. Later multiplications wrap silently on int overflow.
        final int prime = 1000003;
        int hash = 1;
        hash *= prime;
        hash ^= (audience == null) ? 0 : this.audience.hashCode();
        hash *= prime;
        hash ^= (issuer == null) ? 0 : this.issuer.hashCode();
        hash *= prime;
        hash ^= (subject == null) ? 0 : this.subject.hashCode();
        hash *= prime;
        hash ^= this.additionalClaims.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        // Null fields are printed as the text null.
        return "JwtClaims{"
                + "audience="
                + audience
                + ", "
                + "issuer="
                + issuer
                + ", "
                + "subject="
                + subject
                + ", "
                + "additionalClaims="
                + additionalClaims
                + "}";
    }
}

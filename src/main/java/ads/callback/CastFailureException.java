/*
 * Unchecked exception that carries a message and the ClassCastException that caused it.
 */
package ads.callback;

public final class CastFailureException extends RuntimeException {

    public CastFailureException(String message, ClassCastException cause) {
        super(message, cause);
    }

}

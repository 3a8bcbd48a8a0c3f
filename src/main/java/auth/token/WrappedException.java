/*
 * Subclass of WrapperBase that only passes the wrapped cause value to the superclass constructor.
 */
package auth.token;

public final class WrappedException extends WrapperBase {
    public WrappedException(WrappedValue cause) {
        super(cause);
    }
}

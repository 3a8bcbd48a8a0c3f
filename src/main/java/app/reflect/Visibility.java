/*
 * Four visibility levels, in ordinal order from PUBLIC to PRIVATE.
 */
package app.reflect;

public enum Visibility {

    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    private Visibility() {
    }

}

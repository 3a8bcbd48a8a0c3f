/*
 * Single-method function from Object to Object. CallbackAdapter and DatabaseAction implement it
 * and return null after acting by side effect.
 */
package app.persistence;

public interface Transform {
   Object apply(Object input);
}

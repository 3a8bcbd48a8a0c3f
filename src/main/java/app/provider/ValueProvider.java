/*
 * Supplies one untyped Object through get(), with no arguments.
 */
package app.provider;

public interface ValueProvider {
  Object get();
}

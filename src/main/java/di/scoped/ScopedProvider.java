/*
 * Marker subtype of ValueProvider that adds no methods of its own.
 */
package di.scoped;

import app.provider.ValueProvider;

public interface ScopedProvider extends ValueProvider
{
};

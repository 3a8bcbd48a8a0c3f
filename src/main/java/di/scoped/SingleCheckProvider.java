/*
 * Caches the first value its wrapped provider returns, serves that value on every later call and
 * then drops the provider. UNINITIALIZED marks the empty state, so even a null result is cached.
 */
package di.scoped;

import app.provider.ValueProvider;

public final class SingleCheckProvider implements ValueProvider
{
	public volatile Object value;
	public volatile ValueProvider provider;
	public static final Object UNINITIALIZED = new Object();

	public SingleCheckProvider(ScopedProvider provider)
	{
		this.value = UNINITIALIZED;
		this.provider = provider;
	}

	public static ValueProvider of(ScopedProvider provider)
	{
        if ((Object) provider instanceof SingleCheckProvider)
        {
            return provider;
        }
        return new SingleCheckProvider(provider);
	}

	@Override
	public final Object get()
	{
        Object result = this.value;
        Object localResult = result;
        // The first read is unlocked; the lock is taken only while no value is cached, and the
        // value is read again inside it.
        if (result == UNINITIALIZED) {
            synchronized(this) {
                localResult = this.value;
                if (localResult == UNINITIALIZED) {
					localResult = this.provider.get();
					// The provider may have called back into this get on the same thread and
					// stored a value; a different result from that call is treated as a circular
					// dependency.
					Object currentValue = this.value;
					boolean isInitialized = currentValue != UNINITIALIZED;
					if (isInitialized && currentValue != localResult) {
						throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentValue + " & " + localResult + ". This is likely due to a circular dependency.");
					}
					this.value = localResult;
					this.provider = null;
                } else {
                    return localResult;
                }
            }
        }
        return localResult;
	}
}

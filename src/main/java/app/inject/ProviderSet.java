/*
 * Firebase Provider that resolves a set of providers once. On the first get() it calls get() on
 * each pending provider, collects the results into a concurrent set, and then returns read-only
 * views of that set.
 */
package app.inject;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.inject.Provider;

public final class ProviderSet implements Provider {

	public volatile Set resolvedSet = null;
	public volatile Set pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap<>());

	public ProviderSet(Collection pendingProviders) {
		this.pendingProviders.addAll(pendingProviders);
	}

	@Override
	public final Object get() {
		// Double-checked locking: the volatile read skips the lock once the set is built, and the
		// second check stops two threads from both resolving.
		if (resolvedSet == null) {
			synchronized (this) {
				if (resolvedSet == null) {
					Set set = Collections.newSetFromMap(new ConcurrentHashMap<>());
					synchronized (this) {
						for (Provider provider : (Set<Provider>) pendingProviders) set.add(provider.get());
						resolvedSet = set;
						// Dropping the pending providers means only the first resolving caller
						// ever iterates them.
						pendingProviders = null;
					}
				}
			}
		}
		// Equal results collapse into one element, and each call returns a new unmodifiable view.
		return Collections.unmodifiableSet(resolvedSet);
	}

}

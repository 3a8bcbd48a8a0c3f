/*
 * Supplier that forwards each get() call to whatever supplier is currently in its provider field,
 * which starts as the shared default.
 */
package app.inject;

import app.provider.Supplier;

public final class LazyProvider implements Supplier {

	public static final com.google.android.exoplayer2.source.chunk.a CHUNK_CACHE = new com.google.android.exoplayer2.source.chunk.a(10);
	public static final DefaultProvider DEFAULT_PROVIDER = new DefaultProvider(1);

	public com.google.android.exoplayer2.source.chunk.a chunkCache = CHUNK_CACHE;
	/**
	 * Volatile, so a replacement supplier is seen by every thread that calls get afterwards.
	 */
	public volatile Supplier provider = DEFAULT_PROVIDER;

	@Override
	public final Object get() {
		return provider.get();
	}

}

/*
 * Holds the collaborators a dispatcher works with: an executor, a client configuration holder, a
 * transport, a cache and a listener. The constructor only stores them in public final fields, and
 * they stay fixed for the life of the object.
 */
package app.executor;

import scheduling.HomeFragment;

import app.persistence.CacheStore;

import sync.DispatchListener;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import runtime.DispatchRuntime;

import backends.LiveData;

public final class RequestDispatcher implements LoadTask {
    /**
     * The logger is registered under the DispatchRuntime class name, not this class, so its
     * records share that runtime's logger.
     */
    public static final Logger logger = Logger.getLogger(DispatchRuntime.class.getName());
    public final Executor executor;
    public final LiveData clientConfig;
    public final HomeFragment transport;
    public final CacheStore cache;
    public final DispatchListener listener;

    public RequestDispatcher(Executor executor, LiveData clientConfig,
                             HomeFragment transport,
                             CacheStore cache,
                             DispatchListener listener) {
        this.executor = executor;
        this.clientConfig = clientConfig;
        this.transport = transport;
        this.cache = cache;
        this.listener = listener;
    }
}

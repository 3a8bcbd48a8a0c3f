/*
 * Runs background work on a fixed pool of four threads and posts work to the main thread through a
 * handler built on first use. execute hands tasks to the pool, whose threads come from a LoadTask
 * factory given this instance. post creates the main-looper handler under lock on its first call
 * and reuses it afterwards. createHandler prefers an asynchronous handler, whose messages are not
 * held back by synchronization barriers, and picks how to get one by API level.
 */
package executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.e_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.BaseExecutor;

public final class MainExecutorImpl extends BaseExecutor {
    public MainExecutorImpl() {
        super(1);
    }

    public final void execute(Runnable runnable) {
        ExecutorService executorService = this.executor;
        executorService.execute(runnable);
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void post(e_2 runnableTask) {
        if (this.mainHandler == null) {
            synchronized (this.lock) {
                // Second check under the lock: if two threads both saw null, only the first builds
                // the handler and the other reuses it.
                if (this.mainHandler == null) {
                    this.mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }

        Handler handler = this.mainHandler;
        handler.post(runnableTask);
    }

    // Async handler: public API from 28, hidden constructor before that, plain handler as fallback.
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }

        Object syncHandler;
        try {
            Constructor<Handler> constructor = Handler.class
                .getDeclaredConstructor(
                    Looper.class, Handler.Callback.class, boolean.class
                );

            // Passing true as the last argument makes the handler asynchronous, matching what
            // createAsync returns on newer releases.
            syncHandler = constructor.newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }

        return (Handler)syncHandler;
    }

    public final Object lock = new Object();
    public final ExecutorService executor = Executors
        .newFixedThreadPool(4,
            new LoadTask(this)
        );
    public volatile Handler mainHandler;
}

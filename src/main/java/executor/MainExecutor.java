/*
 * Lazily created singleton that forwards task execution, main-thread checks and main-looper
 * posting to the MainExecutorImpl it builds in its constructor.
 */
package executor;

import androidx.activity.e_2;

import common.IndexedTask;

import tasks.BaseExecutor;

public final class MainExecutor extends BaseExecutor {
    public static volatile MainExecutor INSTANCE;
    public static final IndexedTask sharedLock = new IndexedTask(2);
    public final MainExecutorImpl impl;

    public static MainExecutor getInstance() {
        if (
                INSTANCE != null
        ) {
            return INSTANCE;
        }
        synchronized(MainExecutor.class) {
            // Rechecked under the class lock so that threads which both saw null on the unlocked
            // read build only one instance.
            if (INSTANCE == null) {
                INSTANCE = new MainExecutor();
            }
        }
        return INSTANCE;
    }
    public final void execute(Runnable runnable) {
        this.impl.execute(runnable);
    }
    public final boolean isMainThread() {
        return this.impl.isMainThread();
    }
    public final void post(e_2 runnableTask) {
        this.impl.post(runnableTask);
    }
    public MainExecutor() {
        super(1);
        this.impl = new MainExecutorImpl();
    }
}

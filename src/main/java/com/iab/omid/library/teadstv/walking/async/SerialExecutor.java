/*
 * Runs ManagedAsyncTasks one at a time, in the order they were enqueued. A task waits in the
 * pending deque until the previous one reports through its callback. So the next task starts only
 * after the previous task's onPostExecute, not merely after its background work.
 */
package com.iab.omid.library.teadstv.walking.async;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialExecutor implements ManagedAsyncTask.TaskCallback {

    private final ArrayDeque<ManagedAsyncTask> pending = new ArrayDeque<>();
    private ManagedAsyncTask active = null;

    /** work queue of the single-thread executor */
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    /** executor with core size=1 and max size=1, so tasks run one after another */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, queue);

    private void runNext() {
        this.active = this.pending.poll();
        if (this.active != null) {
            this.active.executeOn(executor);
        }
    }

    @Override
    public void onTaskFinished(ManagedAsyncTask task) {
        this.active = null;
        runNext();
    }

    public void enqueue(ManagedAsyncTask task) {
        task.setCallback(this);
        pending.add(task);

        // When a task is already active, the new one waits for onTaskFinished to pick it up.
        if (active == null) {
            runNext();
        }
    }
}

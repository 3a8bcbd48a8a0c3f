/*
 * Adapts a plain ExecutorService into a Guava ListeningExecutorService. Each submit variant goes
 * through AbstractExecutorService, whose newTaskFor hooks here build ListenableFutureTask objects,
 * and those tasks then run through execute on the wrapped executor. Lifecycle calls (shutdown,
 * shutdownNow, isShutdown, isTerminated, awaitTermination) go straight to the delegate, so the
 * wrapper keeps no state of its own beyond that reference.
 */
package async;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.ListeningExecutorService;

public class DelegatingExecutorService extends AbstractExecutorService
    implements ListeningExecutorService {
  public final ExecutorService delegate;

  public DelegatingExecutorService(ExecutorService delegate) {
    // Fails fast with NullPointerException, so every later forwarding call can use delegate
    // without a check.
    Objects.requireNonNull(delegate);
    this.delegate = delegate;
  }

  @Override
  public final ListenableFuture<?> submit(Runnable runnable) {
    return submitRunnable(runnable);
  }

  @Override
  public final <T> ListenableFuture<T> submit(Runnable runnable, T result) {
    return submitRunnableWithResult(runnable, result);
  }

  @Override
  public final <T> ListenableFuture<T> submit(Callable<T> task) {
    // The cast holds because AbstractExecutorService.submit returns the object that newTaskFor
    // built, and here that is always a ListenableFutureTask.
    return (ListenableFuture<T>) super.submit(task);
  }

  public final ListenableFuture<?> submitRunnable(Runnable runnable) {
    return (ListenableFuture<?>) super.submit(runnable);
  }

  public final <T> ListenableFuture<T> submitRunnableWithResult(Runnable runnable, T result) {
    return (ListenableFuture<T>) super.submit(runnable, result);
  }

  // Submitted work is wrapped in listenable tasks so that submit() returns listenable futures.
  @Override
  public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
    // Executors.callable adapts the runnable so that the task yields value when it finishes; for
    // example, submit(r, 5) gives a future whose get() returns 5 after r has run.
    return ListenableFutureTask.create(Executors.callable(runnable, value));
  }

  @Override
  public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
    return ListenableFutureTask.create(callable);
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }

  @Override
  public final boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public final void execute(Runnable command) {
    delegate.execute(command);
  }

  @Override
  public final void shutdown() {
    delegate.shutdown();
  }

  @Override
  public final List<Runnable> shutdownNow() {
    return delegate.shutdownNow();
  }

  @Override
  public final String toString() {
    return super.toString() + "[" + delegate + "]";
  }
}

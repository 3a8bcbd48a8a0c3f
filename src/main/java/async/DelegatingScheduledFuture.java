/*
 * Presents a listenable task as a ScheduledFuture. Result, completion and listener calls go to
 * task through ForwardingFuture, while delay and ordering come from delegate, the future of the
 * scheduling itself.
 */
package async;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.google.common.util.concurrent.ForwardingFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class DelegatingScheduledFuture<V>
    extends ForwardingFuture<V> implements ScheduledFuture<V> {
  public final ListenableFuture<V> task;
  public final ScheduledFuture<?> delegate;

  public DelegatingScheduledFuture(ListenableFuture<V> task, ScheduledFuture<?> delegate) {
    this.task = task;
    this.delegate = delegate;
  }

  @Override
  protected final ListenableFuture<V> delegate() {
    return task;
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    // The delegate is cancelled only when cancelling the task succeeded, so a finished task leaves
    // its schedule untouched, and the return value reflects the task alone.
    boolean superCancelled = super.cancel(mayInterruptIfRunning);
    if (superCancelled) {
      delegate.cancel(mayInterruptIfRunning);
    }
    return superCancelled;
  }

  @Override
  public long getDelay(TimeUnit unit) {
    return delegate.getDelay(unit);
  }

  @Override
  public int compareTo(Delayed other) {
    return delegate.compareTo(other);
  }
}

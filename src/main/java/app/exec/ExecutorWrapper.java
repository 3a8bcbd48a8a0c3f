/*
 * Adapts two targets to Executor by kind: 0 posts each runnable to the handler held by a
 * HandlerHolder, and any other kind hands it, wrapped in a RunnableWrapper, to another Executor.
 */
package app.exec;

import android.os.Handler;

import handlers.HandlerHolder;

import java.util.concurrent.Executor;

import tasks.RunnableWrapper;

public final class ExecutorWrapper implements Executor {
  public final int kind;
  public final Object target;

  public ExecutorWrapper(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void execute(Runnable runnable) {
    int kind = this.kind;
    Object target = this.target;
    switch (kind) {
      case 0:
        ((Handler) ((HandlerHolder) target).handler).post(runnable);
        return;
      default:
        ((Executor) target).execute(new RunnableWrapper(runnable));
        return;
    }
  }
}

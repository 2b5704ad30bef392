// Stand-in for the IDE platform's promises: a value that arrives later, or an error.
package org.jetbrains.concurrency;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

public interface Promise<T> {
  enum State { PENDING, SUCCEEDED, REJECTED }

  State getState();

  default boolean isSucceeded() {
    return getState() == State.SUCCEEDED;
  }

  <R> Promise<R> then(Function<? super T, ? extends R> done);

  <R> Promise<R> thenAsync(Function<? super T, Promise<R>> done);

  Promise<T> onSuccess(Consumer<? super T> handler);

  Promise<T> onError(Consumer<? super Throwable> handler);

  /** Passes this promise's result or error on to child. */
  Promise<T> processed(AsyncPromise<? super T> child);

  /** The result, or null when it does not come within the timeout; an error is thrown. */
  T blockingGet(int timeout, TimeUnit unit) throws Exception;
}

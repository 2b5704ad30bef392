// Stand-in for the IDE platform's promises: a promise that is settled by setResult or setError.
package org.jetbrains.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

public class AsyncPromise<T> implements Promise<T> {
  private final CompletableFuture<T> future = new CompletableFuture<>();

  @Override
  public State getState() {
    if (!future.isDone()) return State.PENDING;
    return future.isCompletedExceptionally() ? State.REJECTED : State.SUCCEEDED;
  }

  public void setResult(T result) {
    future.complete(result);
  }

  public boolean setError(Throwable error) {
    return future.completeExceptionally(error);
  }

  public boolean setError(String message) {
    return setError(new RuntimeException(message));
  }

  private void whenDone(BiConsumer<T, Throwable> handler) {
    future.whenComplete((v, e) -> handler.accept(v, e instanceof CompletionException && e.getCause() != null ? e.getCause() : e));
  }

  @Override
  public <R> Promise<R> then(Function<? super T, ? extends R> done) {
    AsyncPromise<R> result = new AsyncPromise<>();
    whenDone((v, e) -> {
      if (e != null) { result.setError(e); return; }
      try { result.setResult(done.apply(v)); } catch (Throwable t) { result.setError(t); }
    });
    return result;
  }

  @Override
  public <R> Promise<R> thenAsync(Function<? super T, Promise<R>> done) {
    AsyncPromise<R> result = new AsyncPromise<>();
    whenDone((v, e) -> {
      if (e != null) { result.setError(e); return; }
      try { done.apply(v).processed(result); } catch (Throwable t) { result.setError(t); }
    });
    return result;
  }

  @Override
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    whenDone((v, e) -> { if (e == null) handler.accept(v); });
    return this;
  }

  @Override
  public Promise<T> onError(Consumer<? super Throwable> handler) {
    whenDone((v, e) -> { if (e != null) handler.accept(e); });
    return this;
  }

  @Override
  public Promise<T> processed(AsyncPromise<? super T> child) {
    whenDone((v, e) -> { if (e != null) child.setError(e); else child.setResult(v); });
    return this;
  }

  @Override
  public T blockingGet(int timeout, TimeUnit unit) throws Exception {
    try {
      return future.get(timeout, unit);
    }
    catch (TimeoutException e) {
      // A timeout returns null in this stub, whereas the platform's blockingGet throws
      // TimeoutException.
      return null;
    }
    catch (ExecutionException e) {
      Throwable cause = e.getCause();
      if (cause instanceof Exception) throw (Exception)cause;
      throw e;
    }
  }
}

// Stand-in for the IDE platform's promises: makers of settled and combined promises.
package org.jetbrains.concurrency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Promises {
  private Promises() {
  }

  public static <T> Promise<T> resolvedPromise(T value) {
    AsyncPromise<T> p = new AsyncPromise<>();
    p.setResult(value);
    return p;
  }

  public static <T> Promise<T> resolvedPromise() {
    return resolvedPromise(null);
  }

  public static <T> Promise<T> rejectedPromise() {
    return rejectedPromise("rejected");
  }

  public static <T> Promise<T> rejectedPromise(String error) {
    AsyncPromise<T> p = new AsyncPromise<>();
    p.setError(error);
    return p;
  }

  /** A promise that is rejected as cancelled. */
  public static <T> Promise<T> cancelledPromise() {
    return rejectedPromise(new java.util.concurrent.CancellationException());
  }

  public static <T> Promise<T> rejectedPromise(Throwable error) {
    AsyncPromise<T> p = new AsyncPromise<>();
    p.setError(error);
    return p;
  }

  /** The results in the order of the promises; unless errors are ignored, the first error rejects the whole. */
  public static <T> Promise<List<T>> collectResults(Collection<? extends Promise<T>> promises, boolean ignoreErrors) {
    AsyncPromise<List<T>> result = new AsyncPromise<>();
    List<Promise<T>> list = new ArrayList<>(promises);
    Object[] values = new Object[list.size()];
    boolean[] failed = new boolean[list.size()];
    int[] remaining = {list.size()};
    if (list.isEmpty()) result.setResult(new ArrayList<>());
    for (int i = 0; i < list.size(); i++) {
      int index = i;
      list.get(i).onSuccess(v -> settle(result, values, failed, remaining, index, v, false));
      list.get(i).onError(e -> {
        if (ignoreErrors) settle(result, values, failed, remaining, index, null, true);
        else result.setError(e);
      });
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  private static synchronized <T> void settle(AsyncPromise<List<T>> result, Object[] values, boolean[] failed, int[] remaining,
                                              int index, Object value, boolean isFailure) {
    values[index] = value;
    failed[index] = isFailure;
    if (--remaining[0] == 0) {
      List<T> collected = new ArrayList<>();
      for (int i = 0; i < values.length; i++) if (!failed[i]) collected.add((T)values[i]);
      result.setResult(collected);
    }
  }
}

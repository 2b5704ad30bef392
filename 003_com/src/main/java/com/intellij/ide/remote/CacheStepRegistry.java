package com.intellij.ide.remote;

import com.intellij.ide.licensing.BuildInfoSource;
import com.intellij.ide.licensing.Callback;
import com.intellij.ide.licensing.Connection;
import com.intellij.ide.licensing.Session;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * The base of an asynchronous licence loader (ProjectLicenseLoader): the value it starts from, and the steps a
 * loader supplies. Its static flow flags are unset, so callers take their null branch.
 */
public abstract class CacheStepRegistry {
  private final ValueSupplier<?> initial;
  private final long key;

  protected CacheStepRegistry(ValueSupplier<?> initial, long key) {
    this.initial = initial;
    this.key = key;
  }

  public static com.intellij.ide.licensing.Guard[] flowGuards() {
    return null;
  }

  public static com.intellij.ide.remote.Guard[] guards() {
    return null;
  }

  public static com.intellij.ide.licensing.Guard[] getGuards() {
    return null;
  }

  protected abstract boolean isActive(int seedHigh, long seedLow);

  public abstract Connection getStateProvider(long seed);

  public abstract Session getStateStore(long seed);

  public abstract String getPresentableName(long seed);

  public abstract BuildInfoSource getCacheHolder(long seed);

  protected abstract boolean isReady(long seed);

  public abstract void startLoading(long seed, Callback callback);

  protected abstract void pause(long seed);

  protected abstract void resume(long seed);

  /** The value the loader starts from, already complete. */
  public Deferred requestFacade(int seedHigh, long seedLow) {
    return CompletableDeferredKt.CompletableDeferred(initial.get());
  }

  protected void dispose(long seed) {
  }
}

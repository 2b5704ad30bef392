/*
 * Ten operations, each taking a long key. They run, initialize and update a consent registry,
 * notify its listeners, and add or remove its widgets and listeners.
 */
package com.intellij.ide.collab.consent;

import com.intellij.ide.consent2.ConsentModel;
import com.jetbrains.config.xml.CacheStepRegistry;

import java.util.concurrent.CompletableFuture;

/** The consent-option registry's service surface, as OptionRegistry implements it. */
public interface DialogHost {
  /**
   * Returns a raw CompletableFuture, so callers must cast whatever it completes with.
   */
  CompletableFuture callAsync(long key);

  void initialize(CacheStepRegistry cacheStepRegistry, long key);

  void scheduleUpdate(boolean flag, long key, String text);

  void notifyListeners(long key);

  CardId getOptions(long key);

  /**
   * This method and insertWidget take an int keyHigh alongside the long key.
   */
  ConsentModel getPanel(int keyHigh, long key);

  void insertWidget(int keyHigh, PendingItem pendingItem, long key);

  void removeWidget(PendingItem pendingItem, long key);

  void addListener(OptionListener listener, long key);

  void removeListener(OptionListener listener, long key);
}

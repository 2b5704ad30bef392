/*
 * An abstract base holding the registry it is given. Subclasses define how to attach a response,
 * report enabled state, start, and fire change events, each keyed by a long.
 */
package com.intellij.ide.consent;

import com.intellij.ide.collab.consent.OptionRegistry;
import com.intellij.ide.remote.ConsentResponse;

/** A consent option backed by the registry (RemoteModelEntry is one). */
public abstract class RemoteModelBase {
  protected final OptionRegistry registry;

  protected RemoteModelBase(OptionRegistry registry) {
    this.registry = registry;
  }

  protected abstract void attach(ConsentResponse response, long key);

  public abstract boolean isEnabled(long key);

  public abstract void start(int k, long key);

  /**
   * This method is package-private, so only a subclass in this package can implement it and be
   * concrete.
   */
  abstract void fireChanged(long key);
}

package com.intellij.ide.remote.proxy;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A survey step whose action runs when it is taken: the action, its message and id. */
public class DeferredStep extends CacheStepRegistry {
  private final Supplier<CompletionStage<Void>> action;
  private final String message;
  private final String id;

  public DeferredStep(Supplier<CompletionStage<Void>> action, String message, String id) {
    this.action = action;
    this.message = message;
    this.id = id;
  }
}

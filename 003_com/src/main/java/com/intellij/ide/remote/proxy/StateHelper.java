package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent2.ActionContext;

/** The base of a controller: its kind of dialog; its flow flag is unset. */
public class StateHelper {
  protected final ActionContext context;

  public StateHelper(long key, ActionContext context) {
    this.context = context;
  }
}

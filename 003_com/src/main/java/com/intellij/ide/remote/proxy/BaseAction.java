package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent.DialogHost;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.consent2.Session;
import com.intellij.ide.trial.Handle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The base of a dialog model (TrialSurveyController): its connection, session, host and kind, and the
 * listeners subscribed per key. Values are set through members reached only by hidden keys.
 */
public abstract class BaseAction {
  protected final Handle handle;
  protected final Session session;
  protected final DialogHost host;
  protected final ActionContext context;
  private final Map<KeyHolder<?>, List<Consumer<?>>> listeners = new ConcurrentHashMap<>();

  protected BaseAction(Handle handle, Session session, long key, DialogHost host, ActionContext context) {
    this.handle = handle;
    this.session = session;
    this.host = host;
    this.context = context;
  }

  public <T> Subscription subscribe(KeyHolder<T> key, Consumer<T> listener, long seed) {
    List<Consumer<?>> list = listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
    list.add(listener);
    return () -> list.remove(listener);
  }

  /** Obfuscated; its work can't be told from its callers: it does nothing here. */
  public void doEditConsentSettings(long seed) {
  }
}

package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent2.ActionContext;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A dialog entry's keyed value bus, as RemoteCallProxy implements it. */
public interface Entry {
  ActionContext resolveContext(long callId);

  Subscription addListener(KeyHolder key, Consumer consumer, long callId);

  Subscription bindListeners(KeyHolder first, long callId, KeyHolder second, Consumer listener);

  void storeValue(KeyHolder key, int callHigh, long callId, Object value);

  Object readValue(long callId, KeyHolder key);

  Subscription mapValue(KeyHolder target, int callHigh, long callId, KeyHolder source, Function function);

  Subscription combineValues(long callId, KeyHolder target, KeyHolder first, KeyHolder second, BiFunction function);
}

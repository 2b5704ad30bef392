/*
 * Defines a keyed value store with listeners. Values are stored by key, read back, derived from
 * one key with a function or from two keys with a bifunction, and watched through consumers, and
 * each registration returns a Subscription. Seven abstract methods carry the work. Seven default
 * methods under other names forward to them with the same arguments in the same order. The
 * defaults take ProxyKey where the abstract methods take KeyHolder, which compiles because
 * ProxyKey extends KeyHolder.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent2.ActionContext;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A dialog entry's keyed value bus, as RemoteCallProxy implements it. */
public interface Entry {
  ActionContext resolveContext(long callId);

  Subscription addListener(KeyHolder key, Consumer consumer, long callId);

  /**
   * The argument order is first key, call id, second key, then listener, and consumeWith passes
   * them in exactly this order.
   */
  Subscription bindListeners(KeyHolder first, long callId, KeyHolder second, Consumer listener);

  void storeValue(KeyHolder key, int callHigh, long callId, Object value);

  Object readValue(long callId, KeyHolder key);

  Subscription mapValue(KeyHolder target, int callHigh, long callId, KeyHolder source, Function function);

  Subscription combineValues(long callId, KeyHolder target, KeyHolder first, KeyHolder second, BiFunction function);

  // The same calls under the names AbstractDelegate overrides, with its ProxyKey keys.
  default ActionContext invokeTarget(long callId) {
    return resolveContext(callId);
  }

  /**
   * Storing goes through storeValue alone, so an implementation that overrides only storeValue
   * also changes what dispatch does.
   */
  default void dispatch(ProxyKey key, int callHigh, long callId, Object value) {
    storeValue(key, callHigh, callId, value);
  }

  default Object callMethod(long callId, ProxyKey key) {
    return readValue(callId, key);
  }

  default Subscription mapWith(ProxyKey target, int callHigh, long callId, ProxyKey source, Function function) {
    return mapValue(target, callHigh, callId, source, function);
  }

  /**
   * The target comes before both source keys here, as it does in combineValues.
   */
  default Subscription combine(long callId, ProxyKey target, ProxyKey first, ProxyKey second, BiFunction function) {
    return combineValues(callId, target, first, second, function);
  }

  default Subscription consume(ProxyKey key, Consumer consumer, long callId) {
    return addListener(key, consumer, callId);
  }

  default Subscription consumeWith(ProxyKey first, long callId, ProxyKey second, Consumer listener) {
    return bindListeners(first, callId, second, listener);
  }
}

/*
 * Keeps a map from keys to boxed values and a map from keys to listener lists, and notifies
 * listeners when a key's value changes. Each method reaches its fields and the methods it calls
 * through Field and Method objects that m resolves from a long constant and a call id. The call id
 * passed in shapes the lookups made directly in each method, while the lambdas use fixed keys of
 * their own. Derived keys are kept current by subscribing lambdas to source keys that recompute a
 * value and store it under a target key. Each InvocationTargetException is unwrapped so the
 * invoked code's own exception surfaces, and every throwable leaves through sneakyThrow unchecked.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent2.ActionContext;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.m;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached reflectively through keys resolved by m.
public class RemoteCallProxy implements Entry {
  /**
   * Non-null context handed in at construction; being final, it stays fixed for the life of this
   * proxy.
   */
  @NotNull
  private final ActionContext context;

  /**
   * The lists addListener builds are CopyOnWriteArrayList, whose iteration works on a snapshot, so
   * removing a consumer while a list is being walked does not disturb that walk.
   */
  private final Map<KeyHolder<?>, List<Consumer<?>>> listeners = new HashMap<>();
  /**
   * A ValueBox wraps each value, so a key whose stored value is null still has a non-null entry.
   */
  private final Map<KeyHolder<?>, ValueBox<?>> handles = new HashMap<>();

  public RemoteCallProxy(@NotNull long key, @NotNull ActionContext context) {
    this.context = context;
  }

  @Override
  @NotNull
  public ActionContext resolveContext(long callId) {
    try {
      // Reads the field m.c resolves for this constant and callId from this instance; a failed
      // lookup or a wrong type reaches the caller through sneakyThrow.
      return (ActionContext) m.c(1664989417050385661L, callId).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Subscription addListener(KeyHolder key, Consumer consumer, long callId) {
    try {
      Object listenerMap = m.c(-3061842275389900738L, callId).get(this);
      // The arguments are the key and a function that ignores its input and returns a fresh
      // CopyOnWriteArrayList.
      Object[] computeArgs = m.a(key, (Function<KeyHolder, List>) k -> new CopyOnWriteArrayList<>());
      Method computeMethod = m.d(-3061755221474139178L, callId);
      Object computed;
      try {
        // The method m.d resolves is invoked on the object read from the field; its result is used
        // as the consumer list for the key and must be a List or the cast below fails.
        computed = computeMethod.invoke(listenerMap, computeArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping passes on the invoked method's own exception instead of the reflective
        // wrapper.
        throw e.getTargetException();
      }
      List consumers = (List) computed;
      Object[] addArgs = m.a(consumer);
      Method addMethod = m.d(-3006272514365362304L, callId);
      try {
        // The consumer is added to this list, and the same list reference is captured by the
        // returned Subscription, so removal targets exactly this list.
        addMethod.invoke(consumers, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object valueMap = m.c(-3061743457745121420L, callId).get(this);
      Object[] getArgs = m.a(key);
      Method getMethod = m.d(-2973820914201197635L, callId);
      Object found;
      try {
        // Looks up the key's current ValueBox in a second field; null means nothing is stored
        // under the key yet.
        found = getMethod.invoke(valueMap, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ValueBox handle = (ValueBox) found;
      // A value already stored is handed to the new listener right away.
      if (callId >= 0L && handle != null) {
        // The argument is the value read out of the handle through a field m resolves, not the
        // ValueBox itself.
        Object[] acceptArgs = m.a(m.c(-3061632225431234781L, callId).get(handle));
        Method acceptMethod = m.d(-2998281717399571037L, callId);
        try {
          acceptMethod.invoke(consumer, acceptArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The returned Subscription removes this consumer from the captured list, resolving its
      // method with a fixed key rather than the callId given here.
      return () -> {
        try {
          long lambdaKey = 39777110838589L;
          Object[] removeArgs = m.a(consumer);
          Method removeMethod = m.d(-3486468487743615200L, lambdaKey);
          try {
            removeMethod.invoke(consumers, removeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Subscription bindListeners(KeyHolder first, long callId, KeyHolder second, Consumer listener) {
    try {
      // One argument derived from callId by XOR is passed to both subscribe calls below.
      long subscribeKey = callId ^ 0x66c491074286L;

      // Runs when first gets a value: reads second's current value through a method invoked on
      // this and hands the listener a Pair with the new first value on the left.
      Consumer firstListener = value -> {
        try {
          long lambdaKey = 73072785836585L;
          Object[] readArgs = m.a(lambdaKey ^ 0x1583774afe63L, second);
          Method readMethod = m.d(5452636710732828202L, lambdaKey);
          Object otherValue;
          try {
            otherValue = readMethod.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] acceptArgs = m.a(new Pair<Object, Object>(value, otherValue));
          Method acceptMethod = m.d(5428990953419319447L, lambdaKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      // Mirror of firstListener with the new value on the right, so in both cases the Pair is
      // ordered as first key's value, then second key's value.
      Consumer secondListener = value -> {
        try {
          long lambdaKey = 21379495486775L;
          Object[] readArgs = m.a(lambdaKey ^ 0x44872f00517dL, first);
          Method readMethod = m.d(-1966391649265868492L, lambdaKey);
          Object otherValue;
          try {
            otherValue = readMethod.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] acceptArgs = m.a(new Pair<Object, Object>(otherValue, value));
          Method acceptMethod = m.d(-1996792803604789367L, lambdaKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      // first is subscribed before second, and both registrations go through the same resolved
      // method.
      Object[] firstArgs = m.a(first, firstListener, subscribeKey);
      Method firstSubscribe = m.d(-7718355379278050817L, callId);
      Subscription firstHandle;
      try {
        firstHandle = (Subscription) firstSubscribe.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] secondArgs = m.a(second, secondListener, subscribeKey);
      Method secondSubscribe = m.d(-7718355379278050817L, callId);
      Subscription secondHandle;
      try {
        secondHandle = (Subscription) secondSubscribe.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Disposing the combined handle disposes first's subscription and then second's; an
      // exception from the first stops the second.
      return () -> {
        try {
          long lambdaKey = 85720328227501L;
          Object[] firstDisposeArgs = m.d();
          Method firstDispose = m.d(-4031631194091931122L, lambdaKey);
          try {
            firstDispose.invoke(firstHandle, firstDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondDisposeArgs = m.d();
          Method secondDispose = m.d(-4031631194091931122L, lambdaKey);
          try {
            secondDispose.invoke(secondHandle, secondDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void storeValue(KeyHolder key, int callHigh, long callId, Object value) {
    try {
      // Rebuilds one 64-bit call value from two halves: callHigh fills the top 32 bits and the low
      // 32 bits of callId fill the bottom, e.g. callHigh 1 and callId 0xFFFFFFFF00000005L give
      // 0x0000000100000005L; shifts bind tighter than |, and any sign-extension bits of callHigh
      // are shifted out.
      long call = (long) callHigh << 32 | callId << 32 >>> 32;
      // Whether markers is null decides the branch below; when it is null, no equality check or
      // listener lookup takes place.
      String[] markers = KeyHolder.markers();
      Object valueMap = m.c(-6121094692507635205L, call).get(this);
      // The new value is wrapped and put under the key; the invoked method's result is cast to
      // ValueBox and treated as the entry held before.
      Object[] putArgs = m.a(key, new ValueBox(value));
      Method putMethod = m.d(-6337404937711510537L, call);
      Object stored;
      try {
        stored = putMethod.invoke(valueMap, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ValueBox previous = (ValueBox) stored;
      Object notified;
      if (markers == null) {
        notified = previous;
      } else {
        // Listeners are only notified when the stored value actually changed.
        if (previous != null) {
          // Compares the value inside the prior box with the new value through a static method;
          // the put above has already run, so an unchanged value is still re-boxed in the map
          // before the early return.
          Object previousValue = m.c(-6120983479347041876L, call).get(previous);
          Object[] equalsArgs = m.a(previousValue, value);
          Method equalsMethod = m.d(-6334413070671459208L, call);
          boolean unchanged;
          try {
            unchanged = (Boolean) equalsMethod.invoke(null, equalsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (unchanged) {
            return;
          }
        }
        Object listenerMap = m.c(-6121193512094923087L, call).get(this);
        Object[] emptyArgs = m.d();
        Method emptyMethod = m.d(-6335532850111420012L, call);
        Object empty;
        try {
          empty = emptyMethod.invoke(null, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] lookupArgs = m.a(key, empty);
        // The listener lookup receives the key and, as a second argument, the object a static
        // no-argument method returned; its result must be a List for the loop below.
        Method lookupMethod = m.d(-6110802222870485844L, call);
        try {
          notified = lookupMethod.invoke(listenerMap, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((List) notified).forEach((Consumer<Consumer>) listener -> {
        try {
          long lambdaKey = 61388401771324L;
          Object[] acceptArgs = m.a(value);
          Method acceptMethod = m.d(-9060447354652532350L, lambdaKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Object readValue(long callId, KeyHolder key) {
    try {
      // Reads the key's ValueBox, passes it to a static method, maps that result with
      // ValueBox::getValue, then calls a method with a null-built argument on the mapped object
      // and returns its outcome.
      Object valueMap = m.c(-5272091028169118685L, callId).get(this);
      Object[] getArgs = m.a(key);
      Method getMethod = m.d(-5337442810710433558L, callId);
      Object handle;
      try {
        handle = getMethod.invoke(valueMap, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The handle is null when nothing was found under the key; it is passed on as is.
      Object[] wrapArgs = m.a((ValueBox) handle);
      Method wrapMethod = m.d(-5348659967792845932L, callId);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The mapping function unwraps the box with getValue.
      Object[] mapArgs = m.a((Function<ValueBox<Object>, Object>) ValueBox::getValue);
      Method mapMethod = m.d(-5342885112995007502L, callId);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The final call's arguments are built from null, and its result is what readValue returns.
      Object[] fallbackArgs = m.a(null);
      Method fallbackMethod = m.d(-5266372319770308896L, callId);
      try {
        return fallbackMethod.invoke(mapped, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Subscription mapValue(KeyHolder target, int callHigh, long callId, KeyHolder source, Function function) {
    try {
      // Same packing as in storeValue: callHigh becomes the top 32 bits and the low 32 bits of
      // callId the bottom.
      long call = (long) callHigh << 32 | callId << 32 >>> 32;
      // Subscribes to source with a consumer that applies function to each new value and stores
      // the result under target; the Subscription returned is the one from that subscribe call, so
      // disposing it stops the mapping.
      Object[] subscribeArgs = m.a(source, (Consumer<Object>) value -> {
        try {
          long lambdaKey = 11389498934572L;
          long storeKey = lambdaKey ^ 0x184753cb6cbeL;
          int storeHigh = (int) (storeKey >>> 32);
          // Splits a 64-bit key into an int high half and the low 32 bits, the inverse of the
          // packing above: 0x0000000200000007L gives storeHigh 2 and storeLow 7.
          long storeLow = storeKey << 32 >>> 32;
          Object[] applyArgs = m.a(value);
          Method applyMethod = m.d(-4266064558678642019L, lambdaKey);
          Object result;
          try {
            result = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // These four arguments follow storeValue's parameter order: key, int high half, long low
          // half, value.
          Object[] storeArgs = m.a(target, storeHigh, storeLow, result);
          Method storeMethod = m.d(-4291114226305222500L, lambdaKey);
          try {
            storeMethod.invoke(this, storeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, call ^ 0x3fac1c347a34L);
      Method subscribeMethod = m.d(-6030111244644830899L, call);
      try {
        return (Subscription) subscribeMethod.invoke(this, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Subscription combineValues(long callId, KeyHolder target, KeyHolder first, KeyHolder second, BiFunction function) {
    try {
      // Both subscribe calls below receive this one argument derived from callId by XOR.
      long subscribeKey = callId ^ 0x20d78df9e1cfL;

      // When first changes, reads second's current value, applies function with first's value as
      // the left argument, and stores the result under target.
      Consumer firstListener = value -> {
        try {
          long lambdaKey = 112519131663785L;
          long readKey = lambdaKey ^ 0x31a304e439e3L;
          long storeKey = lambdaKey ^ 0x7449661d243bL;
          int storeHigh = (int) (storeKey >>> 32);
          long storeLow = storeKey << 32 >>> 32;
          Object[] readArgs = m.a(readKey, second);
          Method readMethod = m.d(-8346423473117935190L, lambdaKey);
          Object otherValue;
          try {
            otherValue = readMethod.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = m.a(value, otherValue);
          Method applyMethod = m.d(-8139817812756862310L, lambdaKey);
          Object result;
          try {
            result = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] storeArgs = m.a(target, storeHigh, storeLow, result);
          Method storeMethod = m.d(-8289004484904488935L, lambdaKey);
          try {
            storeMethod.invoke(this, storeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      // Mirror for second; function still gets first's value on the left and second's on the
      // right.
      Consumer secondListener = value -> {
        try {
          long lambdaKey = 30063073718802L;
          long readKey = lambdaKey ^ 0x4ca178efc658L;
          long storeKey = lambdaKey ^ 0x94b1a16db80L;
          int storeHigh = (int) (storeKey >>> 32);
          long storeLow = storeKey << 32 >>> 32;
          Object[] readArgs = m.a(readKey, first);
          Method readMethod = m.d(8327420766188025361L, lambdaKey);
          Object otherValue;
          try {
            otherValue = readMethod.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = m.a(otherValue, value);
          Method applyMethod = m.d(8120821157381346593L, lambdaKey);
          Object result;
          try {
            result = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] storeArgs = m.a(target, storeHigh, storeLow, result);
          Method storeMethod = m.d(8308287356963524514L, lambdaKey);
          try {
            storeMethod.invoke(this, storeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      // Both source keys are subscribed, first then second, so target is recomputed whenever
      // either changes.
      Object[] firstArgs = m.a(first, firstListener, subscribeKey);
      Method firstSubscribe = m.d(4011478830217079478L, callId);
      Subscription firstHandle;
      try {
        firstHandle = (Subscription) firstSubscribe.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] secondArgs = m.a(second, secondListener, subscribeKey);
      Method secondSubscribe = m.d(4011478830217079478L, callId);
      Subscription secondHandle;
      try {
        secondHandle = (Subscription) secondSubscribe.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Disposes both source subscriptions, first then second; an exception from the first stops
      // the second.
      return () -> {
        try {
          long lambdaKey = 21880965044111L;
          Object[] firstDisposeArgs = m.d();
          Method firstDispose = m.d(1526327588112623404L, lambdaKey);
          try {
            firstDispose.invoke(firstHandle, firstDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondDisposeArgs = m.d();
          Method secondDispose = m.d(1526327588112623404L, lambdaKey);
          try {
            secondDispose.invoke(secondHandle, secondDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so nothing is checked at runtime and a checked throwable passes
    // through a method that declares none; the RuntimeException return type lets callers write
    // throw sneakyThrow(...) so the compiler sees that path end.
    throw (T) thrown;
  }
}

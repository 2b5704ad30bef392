/*
 * Turns IntelliJ dynamic plugin load and unload events into deferred batch runs. Each callback
 * maps the descriptor's plugin id to a set through a static reflective call. It then invokes an
 * instance method with an (int, set, long) argument list, matching a(int, Set, long), which checks
 * Boolean results from values read from this, obtains a long value and schedules a() as a
 * Runnable. a() copies and empties a set read from this while holding that set's monitor, and
 * passes the copy with a derived key to a (Set, long) method shaped like U, which claims, checks
 * and hands the batch to the owner of type B, asking for another pass when the batch cannot go
 * ahead. Calls go through Method objects looked up by long constants, and messages come from a
 * small string table decoded on first use.
 */
package com.intellij.ide.U.g;

import com.intellij.ide.U.L;
import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.m;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Both listener callbacks follow the same sequence and differ only in their lookup keys, the XOR
 * constant used to split the key, and the int passed when the descriptor is null.
 */
public class UF implements DynamicPluginListener {
  /**
   * Both flags start false in the constructor and are final, so only their values, never the
   * AtomicBoolean objects, can change.
   */
  private final AtomicBoolean d;
  private final AtomicBoolean U;
  /**
   * Assigned once in the constructor from the result of a static reflective call that receives a
   * fresh empty HashSet; the field is final, so later code can alter only the set's contents.
   */
  private final Set<PluginId> a;
  /**
   * Set from the constructor's owner argument and final thereafter.
   */
  final B this$0;

  /**
   * The key argument is not stored; it is only forwarded to the method lookup alongside the
   * constant.
   */
  protected UF(long key, B owner) {
    try {
      this$0 = owner;
      d = new AtomicBoolean(false);
      U = new AtomicBoolean(false);
      // The argument array wraps a new, empty HashSet, and the returned Set becomes field a; a
      // null result would be stored as it is, since the cast accepts null.
      Object[] args = m.a(new HashSet());
      Method method = m.d(5350908326189403657L, key);
      Set set;
      try {
        set = (Set) method.invoke(null, args);
      } catch (InvocationTargetException ite) {
        // Unwraps the reflective wrapper so the exception raised by the invoked method itself
        // propagates instead of InvocationTargetException; every reflective invoke in this class
        // repeats this pattern.
        throw ite.getTargetException();
      }
      a = set;
    } catch (Throwable undeclared) {
      // Any Throwable, checked or not, is thrown again unchanged through rethrow, so the
      // constructor needs no throws clause.
      throw rethrow(undeclared);
    }
  }

  /**
   * Handles a plugin load: the plugin id is mapped to an object by a static reflective call, and
   * that object is passed to an instance method together with both halves of a key derived below.
   */
  public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
    try {
      long key = 103754418689290L;
      // The XOR yields a packed long whose upper 32 bits go to high and lower 32 bits to low; the
      // shift pair <<32 >>>32 clears the upper half, so low always lies between 0 and 4294967295.
      // For example, packed 0x0000000500000007 gives high 5 and low 7.
      long packed = key ^ 0x2480817d5df4L;
      int high = (int) (packed >>> 32);
      long low = packed << 32 >>> 32;
      try {
        // A null descriptor is first routed to a static reflective call with the argument 0;
        // pluginUnloaded passes 1 at the same point.
        if (descriptor == null) {
          Object[] args = m.a(0);
          Method method = m.d(1717213349678715837L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // The plugin id is the only data taken from the descriptor, and the looked-up result is
      // passed on untyped.
      Object[] args = m.a(descriptor.getPluginId());
      Method method = m.d(1668524524487953989L, key);
      Object pluginSet;
      try {
        pluginSet = method.invoke(null, args);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      // Arguments are ordered int, object, long, matching a(int, Set, long), which rebuilds the
      // packed value from high and low.
      Object[] callArgs = m.a(high, pluginSet, low);
      Method callMethod = m.d(1668465481353535099L, key);
      try {
        // The call is made on this, so an instance method of this class receives the set; this
        // callback returns normally only when that method does.
        callMethod.invoke(this, callArgs);
        return;
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Handles a plugin unload in the same sequence as pluginLoaded, with its own lookup keys and XOR
   * constant.
   */
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean isUpdate) {
    try {
      long key = 38003982223385L;
      // Same split as in pluginLoaded: the upper 32 bits of the XOR result become high and the
      // lower 32 bits, zero-extended, become low.
      long packed = key ^ 0x584dc9e400e7L;
      int high = (int) (packed >>> 32);
      long low = packed << 32 >>> 32;
      try {
        if (descriptor == null) {
          // The null-descriptor call gets 1 here, where pluginLoaded passes 0.
          Object[] args = m.a(1);
          Method method = m.d(5388478597699849902L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      Object[] args = m.a(descriptor.getPluginId());
      Method method = m.d(5347099849797440342L, key);
      Object pluginSet;
      try {
        pluginSet = method.invoke(null, args);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      // The receiver is this and the argument order matches a(int, Set, long), as in pluginLoaded.
      Object[] callArgs = m.a(high, pluginSet, low);
      Method callMethod = m.d(5347154082396980072L, key);
      try {
        callMethod.invoke(this, callArgs);
        return;
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Decides whether a run should be scheduled for the given set. It rebuilds a key from high and
   * low and consults Boolean calls on values read from this. When allowed, it gets a long value
   * from a further call and passes it, with a Runnable for a(), to a static call.
   */
  void a(int high, Set set, long low) {
    try {
      // Reverses the callers' split: (long) high << 32 places high in the upper half even when it
      // is negative, and low << 32 >>> 32 keeps only its lower 32 bits. For high 5 and low 7 this
      // gives 0x0000000500000007.
      long key = (long) high << 32 | low << 32 >>> 32;
      // Two further keys are derived by XOR: argKey travels with the set to the call that yields
      // delay, and delayKey goes with delay to the scheduling call.
      long argKey = key ^ 0x7fedec6335e1L;
      long delayKey = key ^ 0x1ac18e623ac0L;
      // The branches below depend on whether this L[] array is null, and on one path it is also
      // used directly as an argument array.
      L[] guards = B.a();
      Object target;
      Object[] args;
      call: {
        prepare: {
          boolean flag;
          check: {
            IllegalArgumentException error;
            IllegalArgumentException rethrown;
            fail: {
              try {
                // A value read from this is queried with the set, and the Boolean result decides
                // whether scheduling goes on.
                Object field = m.c(5341990328122150889L, key).get(this);
                Object[] fieldArgs = m.a(set);
                Method method = m.d(5342194320091003989L, key);
                try {
                  flag = (Boolean) method.invoke(field, fieldArgs);
                } catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                // With a null array the second query is skipped and this first result goes
                // straight to the flag test further down, where true ends the method.
                if (guards == null) {
                  break check;
                }
                // With a non-null array, a false answer from the first query ends the method with
                // nothing scheduled.
                if (!flag) {
                  return;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw a(ex);
                } catch (IllegalArgumentException inner) {
                  error = inner;
                  break fail;
                }
              }
              try {
                try {
                  // A negative low sends this and the array straight to the long-returning call; a
                  // null array jumps to the step that reads the target value from this.
                  target = this;
                  args = guards;
                  if (low < 0L) {
                    break call;
                  }
                  if (args == null) {
                    break prepare;
                  }
                } catch (IllegalArgumentException ex) {
                  error = ex;
                  break fail;
                }
                // A second value is called with true and its Boolean result reaches the flag test
                // below, where true ends the method; only a false result lets this call go on to
                // schedule.
                Object flagField = m.c(5342180865963380078L, key).get(target);
                Object[] flagArgs = m.a(true);
                Method method = m.d(5281759497269849431L, key);
                try {
                  flag = (Boolean) method.invoke(flagField, flagArgs);
                  break check;
                } catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
              } catch (IllegalArgumentException ex) {
                rethrown = ex;
                throw a(rethrown);
              }
            }
            try {
              throw a(error);
            } catch (IllegalArgumentException ex) {
              rethrown = ex;
            }
            throw a(rethrown);
          }
          if (flag) {
            return;
          }
          target = this;
        }
        // The object to query is another value read from this, and it receives the set and argKey.
        target = m.c(5341971271335413529L, key).get(target);
        args = m.a(set, argKey);
      }
      Method method = m.d(5342363576377488185L, key);
      Object invokeTarget = target;
      Object[] invokeArgs = args;
      long delay;
      try {
        // The result is unboxed to long, so a null return raises NullPointerException, which the
        // outer catch passes on.
        delay = (Long) method.invoke(invokeTarget, invokeArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      // this::a binds to the no-argument a(), the only overload that fits Runnable, so the
      // scheduled task is the drain-and-process step defined below.
      Object[] scheduleArgs = m.a(delay, delayKey, (Runnable) this::a);
      Method scheduleMethod = m.d(5383061471647011675L, key);
      try {
        scheduleMethod.invoke(null, scheduleArgs);
        return;
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Handles one batch. A Boolean query on the set can end it early. Otherwise a value read from
   * this is called with true to claim the batch, and a readiness query and an owner state
   * comparison decide whether the owner receives it. The claim is then released with false. When
   * the claim was already held or a check fails, and key is positive, the (int, set, long) method
   * is invoked again with this set, so the batch gets another attempt.
   */
  private void U(Set set, long key) {
    try {
      // Three keys come from key by XOR: checkKey for the readiness query, argKey for the owner
      // call, and a packed value split into high and low exactly as in the callbacks, used for
      // retries.
      long checkKey = key ^ 0x28c70349c1d3L;
      long argKey = key ^ 0x5dd5f0f6b995L;
      long packed = key ^ 0x50eb5ffaae6cL;
      int high = (int) (packed >>> 32);
      long low = packed << 32 >>> 32;
      L[] guards = B.a();
      boolean empty;
      try {
        // The set's own no-argument Boolean method is invoked; with a non-null L[] array a true
        // result ends the method, and otherwise the value is forced to false, so it cannot by
        // itself trigger a retry.
        Object[] args = m.d();
        Method method = m.d(-1778797345390736683L, key);
        try {
          empty = (Boolean) method.invoke(set, args);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        if (guards != null) {
          if (empty) {
            return;
          }
          empty = false;
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // reschedule starts from that value and changes only on paths that reach an assignment; both
      // retry checks at the end read it.
      boolean reschedule = empty;
      done: {
        try {
          boolean busy;
          assignBusy: {
            IllegalArgumentException error;
            alreadyBusy: {
              try {
                // A true result means the batch was already claimed; the matching call with false
                // sits after the owner step and in that step's catch block.
                Object flagField = m.c(-1995560469609608922L, key).get(this);
                Object[] args = m.a(true);
                Method method = m.d(-1792216408677285061L, key);
                try {
                  busy = (Boolean) method.invoke(flagField, args);
                } catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                // With a null array the claim result is taken as is and assigned to reschedule,
                // skipping the owner step.
                if (guards == null) {
                  break assignBusy;
                }
                // An existing claim jumps to the assignment busy = true, so the batch is retried
                // instead of processed.
                if (busy) {
                  break alreadyBusy;
                }
              } catch (IllegalArgumentException ex) {
                throw a(ex);
              }
              afterUnlock: {
                beforeUnlock: {
                  try {
                    boolean ready;
                    assignReady: {
                      IllegalArgumentException readyError;
                      markReady: {
                        B owner;
                        Object[] ownerArgs;
                        invokeOwner: {
                          buildArgs: {
                            IllegalArgumentException ownerError;
                            ownerFailed: {
                              IllegalArgumentException stateError;
                              stateFailed: {
                                IllegalArgumentException checkError;
                                try {
                                  // A static query receives checkKey; its Boolean result decides
                                  // between handing the batch over and marking it for retry.
                                  Object[] checkArgs = m.a(checkKey);
                                  Method method = m.d(-1996829889099299630L,
                                      key);
                                  try {
                                    ready = (Boolean) method.invoke(null,
                                        checkArgs);
                                  } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                  }
                                  if (guards == null) {
                                    break assignReady;
                                  }
                                  try {
                                    // A false readiness result jumps to markReady, which sets
                                    // ready and therefore reschedule to true, so an unready batch
                                    // is retried after the claim is released.
                                    if (ready) {
                                      try {
                                        // The owner of type B is read from this; with a
                                        // non-negative key and a non-null array, a state object
                                        // read from the owner must equal a static value before the
                                        // owner call proceeds.
                                        owner = (B) m.c(-1995606482758882955L,
                                            key).get(this);
                                        ownerArgs = guards;
                                        if (key >= 0L) {
                                          if (ownerArgs != null) {
                                            try {
                                              Object ownerState = m.c(-1771984718508633853L,
                                                  key).get(owner);
                                              Object[] stateArgs = m.d();
                                              Method stateMethod = m.d(-1784921285441458004L,
                                                  key);
                                              Object state;
                                              try {
                                                state = (Object) stateMethod.invoke(ownerState, stateArgs);
                                              } catch (InvocationTargetException ite) {
                                                throw ite.getTargetException();
                                              }
                                              // The comparison is by reference: any state other
                                              // than that exact object also leads to markReady and
                                              // a retry.
                                              if (state != (aP) m.c(-1772034817815451406L,
                                                  key).get(null)) {
                                                break markReady;
                                              }
                                              owner = (B) m.c(-1995606482758882955L,
                                                  key).get(this);
                                            } catch (IllegalArgumentException ex) {
                                              ownerError = ex;
                                              break ownerFailed;
                                            }
                                          }
                                          // With a null array the state comparison is skipped and
                                          // the owner call gets the set and argKey; a negative key
                                          // jumps past buildArgs and reuses the array as the
                                          // argument list.
                                          break buildArgs;
                                        }
                                        break invokeOwner;
                                      } catch (IllegalArgumentException ex) {
                                        stateError = ex;
                                        break stateFailed;
                                      }
                                    }
                                    break markReady;
                                  } catch (IllegalArgumentException ex) {
                                    checkError = ex;
                                  }
                                } catch (IllegalArgumentException ex) {
                                  try {
                                    throw a(ex);
                                  } catch (IllegalArgumentException inner) {
                                    checkError = inner;
                                  }
                                }
                                try {
                                  throw a(checkError);
                                } catch (IllegalArgumentException ex) {
                                  stateError = ex;
                                }
                              }
                              try {
                                throw a(stateError);
                              } catch (IllegalArgumentException ex) {
                                ownerError = ex;
                              }
                            }
                            throw a(ownerError);
                          }
                          try {
                            ownerArgs = m.a(set, argKey);
                          } catch (IllegalArgumentException ex) {
                            readyError = ex;
                            throw a(readyError);
                          }
                        }
                        try {
                          Method method = m.d(-1995494904679346819L,
                              key);
                          B ownerTarget = owner;
                          Object[] callArgs = ownerArgs;
                          try {
                            // With a non-null array, reschedule keeps the false value set after
                            // the emptiness check when this call returns normally, so no retry
                            // follows a completed hand-over.
                            method.invoke(ownerTarget, callArgs);
                          } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                          }
                          if (key < 0L) {
                            break afterUnlock;
                          }
                          // With a non-null array, control leaves for the release call that
                          // follows this try block.
                          if (guards != null) {
                            break beforeUnlock;
                          }
                        } catch (IllegalArgumentException ex) {
                          readyError = ex;
                          throw a(readyError);
                        }
                      }
                      try {
                        ready = true;
                        break assignReady;
                      } catch (IllegalArgumentException ex) {
                        readyError = ex;
                      }
                      throw a(readyError);
                    }
                    reschedule = ready;
                  } catch (Throwable ex) {
                    Object flagField = m.c(-1995560469609608922L, key)
                        .get(this);
                    Object[] args = m.a(false);
                    Method method = m.d(-1734681829022194824L, key);
                    try {
                      method.invoke(flagField, args);
                    } catch (InvocationTargetException ite) {
                      throw ite.getTargetException();
                    }
                    throw ex;
                  }
                }
                // Normal completion of the owner step releases the claim with false.
                Object flagField = m.c(-1995560469609608922L, key).get(this);
                Object[] args = m.a(false);
                Method method = m.d(-1734681829022194824L, key);
                try {
                  method.invoke(flagField, args);
                } catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
              }
              try {
                // A non-positive key or a non-null array leaves through done, so reschedule alone
                // decides the retry below.
                if (key <= 0L || guards != null) {
                  break done;
                }
              } catch (IllegalArgumentException ex) {
                error = ex;
                throw a(error);
              }
            }
            try {
              busy = true;
              break assignBusy;
            } catch (IllegalArgumentException ex) {
              error = ex;
            }
            throw a(error);
          }
          reschedule = busy;
        } catch (Throwable ex) {
          try {
            if (key >= 0L && reschedule) {
              Object[] args = m.a(high, set, low);
              Method method = m.d(-1963603624691765789L, key);
              try {
                method.invoke(this, args);
              } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
            }
          } catch (IllegalArgumentException inner) {
            throw a(inner);
          }
          throw ex;
        }
      }
      try {
        // The normal-path retry needs a positive key and reschedule true; it calls the (int, set,
        // long) method on this with the same set and the halves split at the top of this method.
        if (key > 0L && reschedule) {
          Object[] args = m.a(high, set, low);
          Method method = m.d(-1963603624691765789L, key);
          try {
            method.invoke(this, args);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
        return;
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Task body scheduled from a(int, Set, long). It first calls a value read from this with false,
   * then snapshots and empties a set read from this while holding that set's monitor, and hands
   * the snapshot to a (Set, long) method on this, outside the lock.
   */
  private void a() {
    try {
      long key = 101800865401577L;
      long argKey = key ^ 0x76a0b7a96c7bL;
      Object flagField = m.c(-8632244373319250055L, key).get(this);
      Object[] args = m.a(false);
      Method method = m.d(-8388417537504194813L, key);
      try {
        method.invoke(flagField, args);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      HashSet set;
      // Copying and clearing under the set's own monitor means an addition that also synchronizes
      // on this set lands either in this snapshot or in the next one, not between the copy and the
      // clear.
      synchronized ((Set) m.c(-8631806547789820418L, key).get(this)) {
        // All three reads use the same lookup key; the copy is a new HashSet, so clearing the
        // original does not affect the batch being handed on.
        set = new HashSet<>((Set) m.c(-8631806547789820418L, key).get(this));
        Object pending = m.c(-8631806547789820418L, key).get(this);
        Object[] clearArgs = m.d();
        Method clearMethod = m.d(-8632068794678083180L, key);
        try {
          clearMethod.invoke(pending, clearArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }
      // The snapshot and argKey go to a (Set, long) call on this, matching U; an empty snapshot is
      // still passed, and that method's own emptiness check deals with it.
      Object[] callArgs = m.a(set, argKey);
      Method callMethod = m.d(-8631301712217799339L, key);
      try {
        callMethod.invoke(this, callArgs);
        return;
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Throws an IllegalArgumentException whose message is formatted from the string table
  private static void a(int argIndex) {
    // The key is a fixed constant, so the table slots chosen below are the same on every call.
    long key = 59589217157309L;
    L[] guards = B.a();
    String format;
    Object[] args;
    build: {
      IllegalArgumentException error;
      lastArg: {
        IllegalArgumentException rethrown;
        failed: {
          try {
            // Each string comes from a(int, int, int) with constant arguments, so each call site
            // reads one fixed slot.
            format = a(-840945120 - -29646, -840945120 - -(char) -31607, (int) key);
            args = new Object[3];
            args[0] = a(-840945120 - -29647, -840945120 - -(char) -15315, (int) key);
            args[1] = a(-840945120 - -29644, -840945120 - -(char) -15790, (int) key);
            // With a null L[] array, formatting happens right away and args[2] is left null.
            if (guards == null) {
              break build;
            }
            // argIndex 1 selects one third argument via lastArg; any other value selects the
            // other.
            switch (argIndex) {
              case 1:
                break lastArg;
              default:
                break;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw a(ex);
            } catch (IllegalArgumentException inner) {
              rethrown = inner;
              break failed;
            }
          }
          try {
            try {
              args[2] = a(-840945120 - -29645, 840945120 - (char) -28408, (int) key);
              if (guards == null) {
                break lastArg;
              }
              break build;
            } catch (IllegalArgumentException ex) {
              rethrown = ex;
            }
          } catch (IllegalArgumentException ex) {
            error = ex;
            throw a(error);
          }
        }
        try {
          throw a(rethrown);
        } catch (IllegalArgumentException ex) {
          error = ex;
          throw a(error);
        }
      }
      try {
        args[2] = a(-840945120 - -29642, -840945120 - -(char) -24324, (int) key);
        break build;
      } catch (IllegalArgumentException ex) {
        error = ex;
      }
      throw a(error);
    }
    // String.format fills the format with the three arguments; every path ends in a throw, so the
    // method never returns normally.
    final String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  /**
   * Identity helper: it returns the exception it is given, so throw a(ex) throws that same object.
   */
  private static IllegalArgumentException a(IllegalArgumentException illegalargumentexception) {
    return illegalargumentexception;
  }

  // Decrypts one string table entry on first use and caches it
  private static String a(int id, int salt, int key) {
    // The slot is id XOR key XOR a constant, cut to 16 bits; it has to land within the five-entry
    // tables b and c.
    int slot = (id ^ key ^ 0xffffa553) & 0xffff;
    // Each slot is decoded once; later calls return the cached, interned string from c without
    // touching b.
    if (UF.c[slot] == null) {
      final char[] arr = b[slot].toCharArray();
      int shift;
      // The low byte of the entry's first character picks a base value from a fixed 256-way table;
      // the value 255 falls to the default.
      switch (arr[0] & 0xff) {
        case 0:
          shift = 38;
          break;
        case 1:
          shift = 216;
          break;
        case 2:
          shift = 184;
          break;
        case 3:
          shift = 98;
          break;
        case 4:
          shift = 246;
          break;
        case 5:
          shift = 66;
          break;
        case 6:
          shift = 182;
          break;
        case 7:
          shift = 112;
          break;
        case 8:
          shift = 115;
          break;
        case 9:
          shift = 71;
          break;
        case 10:
          shift = 169;
          break;
        case 11:
          shift = 201;
          break;
        case 12:
          shift = 210;
          break;
        case 13:
          shift = 178;
          break;
        case 14:
          shift = 193;
          break;
        case 15:
          shift = 30;
          break;
        case 16:
          shift = 84;
          break;
        case 17:
          shift = 143;
          break;
        case 18:
          shift = 59;
          break;
        case 19:
          shift = 253;
          break;
        case 20:
          shift = 22;
          break;
        case 21:
          shift = 152;
          break;
        case 22:
          shift = 213;
          break;
        case 23:
          shift = 56;
          break;
        case 24:
          shift = 199;
          break;
        case 25:
          shift = 234;
          break;
        case 26:
          shift = 179;
          break;
        case 27:
          shift = 127;
          break;
        case 28:
          shift = 207;
          break;
        case 29:
          shift = 175;
          break;
        case 30:
          shift = 147;
          break;
        case 31:
          shift = 7;
          break;
        case 32:
          shift = 53;
          break;
        case 33:
          shift = 140;
          break;
        case 34:
          shift = 88;
          break;
        case 35:
          shift = 109;
          break;
        case 36:
          shift = 162;
          break;
        case 37:
          shift = 245;
          break;
        case 38:
          shift = 41;
          break;
        case 39:
          shift = 180;
          break;
        case 40:
          shift = 141;
          break;
        case 41:
          shift = 215;
          break;
        case 42:
          shift = 237;
          break;
        case 43:
          shift = 27;
          break;
        case 44:
          shift = 128;
          break;
        case 45:
          shift = 238;
          break;
        case 46:
          shift = 204;
          break;
        case 47:
          shift = 44;
          break;
        case 48:
          shift = 96;
          break;
        case 49:
          shift = 159;
          break;
        case 50:
          shift = 69;
          break;
        case 51:
          shift = 103;
          break;
        case 52:
          shift = 37;
          break;
        case 53:
          shift = 254;
          break;
        case 54:
          shift = 220;
          break;
        case 55:
          shift = 89;
          break;
        case 56:
          shift = 249;
          break;
        case 57:
          shift = 17;
          break;
        case 58:
          shift = 72;
          break;
        case 59:
          shift = 86;
          break;
        case 60:
          shift = 142;
          break;
        case 61:
          shift = 58;
          break;
        case 62:
          shift = 15;
          break;
        case 63:
          shift = 64;
          break;
        case 64:
          shift = 80;
          break;
        case 65:
          shift = 28;
          break;
        case 66:
          shift = 248;
          break;
        case 67:
          shift = 11;
          break;
        case 68:
          shift = 225;
          break;
        case 69:
          shift = 161;
          break;
        case 70:
          shift = 63;
          break;
        case 71:
          shift = 47;
          break;
        case 72:
          shift = 48;
          break;
        case 73:
          shift = 57;
          break;
        case 74:
          shift = 132;
          break;
        case 75:
          shift = 77;
          break;
        case 76:
          shift = 74;
          break;
        case 77:
          shift = 164;
          break;
        case 78:
          shift = 144;
          break;
        case 79:
          shift = 208;
          break;
        case 80:
          shift = 105;
          break;
        case 81:
          shift = 176;
          break;
        case 82:
          shift = 16;
          break;
        case 83:
          shift = 101;
          break;
        case 84:
          shift = 239;
          break;
        case 85:
          shift = 247;
          break;
        case 86:
          shift = 196;
          break;
        case 87:
          shift = 82;
          break;
        case 88:
          shift = 102;
          break;
        case 89:
          shift = 157;
          break;
        case 90:
          shift = 1;
          break;
        case 91:
          shift = 230;
          break;
        case 92:
          shift = 190;
          break;
        case 93:
          shift = 167;
          break;
        case 94:
          shift = 149;
          break;
        case 95:
          shift = 116;
          break;
        case 96:
          shift = 52;
          break;
        case 97:
          shift = 0;
          break;
        case 98:
          shift = 228;
          break;
        case 99:
          shift = 183;
          break;
        case 100:
          shift = 90;
          break;
        case 101:
          shift = 168;
          break;
        case 102:
          shift = 3;
          break;
        case 103:
          shift = 4;
          break;
        case 104:
          shift = 120;
          break;
        case 105:
          shift = 200;
          break;
        case 106:
          shift = 117;
          break;
        case 107:
          shift = 203;
          break;
        case 108:
          shift = 6;
          break;
        case 109:
          shift = 104;
          break;
        case 110:
          shift = 227;
          break;
        case 111:
          shift = 158;
          break;
        case 112:
          shift = 124;
          break;
        case 113:
          shift = 5;
          break;
        case 114:
          shift = 39;
          break;
        case 115:
          shift = 60;
          break;
        case 116:
          shift = 188;
          break;
        case 117:
          shift = 244;
          break;
        case 118:
          shift = 31;
          break;
        case 119:
          shift = 65;
          break;
        case 120:
          shift = 10;
          break;
        case 121:
          shift = 145;
          break;
        case 122:
          shift = 123;
          break;
        case 123:
          shift = 68;
          break;
        case 124:
          shift = 62;
          break;
        case 125:
          shift = 111;
          break;
        case 126:
          shift = 134;
          break;
        case 127:
          shift = 214;
          break;
        case 128:
          shift = 33;
          break;
        case 129:
          shift = 150;
          break;
        case 130:
          shift = 155;
          break;
        case 131:
          shift = 35;
          break;
        case 132:
          shift = 202;
          break;
        case 133:
          shift = 222;
          break;
        case 134:
          shift = 61;
          break;
        case 135:
          shift = 255;
          break;
        case 136:
          shift = 51;
          break;
        case 137:
          shift = 122;
          break;
        case 138:
          shift = 233;
          break;
        case 139:
          shift = 232;
          break;
        case 140:
          shift = 146;
          break;
        case 141:
          shift = 49;
          break;
        case 142:
          shift = 125;
          break;
        case 143:
          shift = 195;
          break;
        case 144:
          shift = 192;
          break;
        case 145:
          shift = 79;
          break;
        case 146:
          shift = 131;
          break;
        case 147:
          shift = 205;
          break;
        case 148:
          shift = 219;
          break;
        case 149:
          shift = 165;
          break;
        case 150:
          shift = 148;
          break;
        case 151:
          shift = 55;
          break;
        case 152:
          shift = 121;
          break;
        case 153:
          shift = 166;
          break;
        case 154:
          shift = 170;
          break;
        case 155:
          shift = 231;
          break;
        case 156:
          shift = 110;
          break;
        case 157:
          shift = 189;
          break;
        case 158:
          shift = 13;
          break;
        case 159:
          shift = 224;
          break;
        case 160:
          shift = 12;
          break;
        case 161:
          shift = 181;
          break;
        case 162:
          shift = 235;
          break;
        case 163:
          shift = 95;
          break;
        case 164:
          shift = 114;
          break;
        case 165:
          shift = 78;
          break;
        case 166:
          shift = 45;
          break;
        case 167:
          shift = 137;
          break;
        case 168:
          shift = 160;
          break;
        case 169:
          shift = 191;
          break;
        case 170:
          shift = 229;
          break;
        case 171:
          shift = 70;
          break;
        case 172:
          shift = 83;
          break;
        case 173:
          shift = 174;
          break;
        case 174:
          shift = 25;
          break;
        case 175:
          shift = 223;
          break;
        case 176:
          shift = 187;
          break;
        case 177:
          shift = 92;
          break;
        case 178:
          shift = 242;
          break;
        case 179:
          shift = 163;
          break;
        case 180:
          shift = 42;
          break;
        case 181:
          shift = 241;
          break;
        case 182:
          shift = 54;
          break;
        case 183:
          shift = 34;
          break;
        case 184:
          shift = 135;
          break;
        case 185:
          shift = 212;
          break;
        case 186:
          shift = 36;
          break;
        case 187:
          shift = 186;
          break;
        case 188:
          shift = 217;
          break;
        case 189:
          shift = 94;
          break;
        case 190:
          shift = 19;
          break;
        case 191:
          shift = 185;
          break;
        case 192:
          shift = 40;
          break;
        case 193:
          shift = 177;
          break;
        case 194:
          shift = 240;
          break;
        case 195:
          shift = 73;
          break;
        case 196:
          shift = 23;
          break;
        case 197:
          shift = 136;
          break;
        case 198:
          shift = 91;
          break;
        case 199:
          shift = 8;
          break;
        case 200:
          shift = 154;
          break;
        case 201:
          shift = 133;
          break;
        case 202:
          shift = 81;
          break;
        case 203:
          shift = 151;
          break;
        case 204:
          shift = 99;
          break;
        case 205:
          shift = 211;
          break;
        case 206:
          shift = 67;
          break;
        case 207:
          shift = 252;
          break;
        case 208:
          shift = 209;
          break;
        case 209:
          shift = 18;
          break;
        case 210:
          shift = 75;
          break;
        case 211:
          shift = 129;
          break;
        case 212:
          shift = 50;
          break;
        case 213:
          shift = 106;
          break;
        case 214:
          shift = 138;
          break;
        case 215:
          shift = 21;
          break;
        case 216:
          shift = 126;
          break;
        case 217:
          shift = 107;
          break;
        case 218:
          shift = 197;
          break;
        case 219:
          shift = 87;
          break;
        case 220:
          shift = 250;
          break;
        case 221:
          shift = 29;
          break;
        case 222:
          shift = 156;
          break;
        case 223:
          shift = 130;
          break;
        case 224:
          shift = 171;
          break;
        case 225:
          shift = 206;
          break;
        case 226:
          shift = 119;
          break;
        case 227:
          shift = 14;
          break;
        case 228:
          shift = 153;
          break;
        case 229:
          shift = 236;
          break;
        case 230:
          shift = 113;
          break;
        case 231:
          shift = 93;
          break;
        case 232:
          shift = 26;
          break;
        case 233:
          shift = 20;
          break;
        case 234:
          shift = 9;
          break;
        case 235:
          shift = 194;
          break;
        case 236:
          shift = 226;
          break;
        case 237:
          shift = 243;
          break;
        case 238:
          shift = 85;
          break;
        case 239:
          shift = 108;
          break;
        case 240:
          shift = 118;
          break;
        case 241:
          shift = 24;
          break;
        case 242:
          shift = 46;
          break;
        case 243:
          shift = 32;
          break;
        case 244:
          shift = 218;
          break;
        case 245:
          shift = 2;
          break;
        case 246:
          shift = 221;
          break;
        case 247:
          shift = 76;
          break;
        case 248:
          shift = 139;
          break;
        case 249:
          shift = 198;
          break;
        case 250:
          shift = 97;
          break;
        case 251:
          shift = 43;
          break;
        case 252:
          shift = 100;
          break;
        case 253:
          shift = 172;
          break;
        case 254:
          shift = 173;
          break;
        default:
          shift = 251;
          break;
      }
      final int base = shift;
      int mixed;
      // Two starting keys come from salt XOR key: its low byte and its second byte, each minus the
      // base and wrapped into 0 to 255. For a low byte of 16 and a base of 38, 16 - 38 = -22, and
      // adding 256 gives 234.
      int evenKey = ((mixed = salt ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions oddKey; after each XOR the key is rotated
      // right by 3 within a byte and mixed with the just-decoded character, so each key depends on
      // earlier decoded characters of the same parity. For example, 234 rotates to 93 before that
      // mix.
      for (int pos = 0; pos < arr.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char current = arr[at];
        if (parity == 0) {
          arr[at] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arr[pos]) & 0xff;
        } else {
          arr[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arr[pos]) & 0xff;
        }
      }
      // The decoded string is interned before it is cached in c.
      UF.c[slot] = new String(arr).intern();
    }
    return UF.c[slot];
  }

  /**
   * b holds the five encoded entries built by the static initializer and c their lazily decoded
   * copies; both arrays are created once, and only c's elements change afterwards.
   */
  private static final String[] b;
  private static final String[] c;

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // The unchecked cast to T is erased, so the original Throwable is thrown as is, checked or
        // not; the RuntimeException return type only lets callers write throw rethrow(ex), so the
        // compiler treats that path as ending.
        throw((T)ex);
    }

    // Unpacks the string table read by a(int, int, int)
    static {
        // The table is read in chunks. Each chunk's length is the character just before it, except
        // the first, whose length is the initial chunkLength. Every decoded chunk is interned and
        // appended to parts in order.
        String[] parts = new String[5];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '>';
        int offset = -1;
        chunks: while (true) {
            // The first data string is decoded with seed 28; once it is used up, the loop moves to
            // a second data string and seed 117, marked by pass 0.
            int seed = 28;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                int passIndex = pass;
                int passCopy = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int running;
                if (charCount <= 1) {
                    running = 0;
                } else {
                    running = 1;
                }
                while (true) {
                    if (running != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int maskCopy = mask;
                        limit = limitCopy;
                        // Once every character of the chunk is decoded, the result is stored, and
                        // the switch on passIndex decides whether more chunks come from the same
                        // data string or the loop moves on.
                        if (limitCopy <= charIndex) {
                            String decoded = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (passIndex) {
                                case 0:
                                    parts[count++] = decoded;
                                    // offset skips past the chunk; if data remains, the character
                                    // there is the next chunk's length, and the following offset++
                                    // steps over it.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // Running out of the second data string ends the initializer,
                                    // publishing parts as b and a same-sized empty cache c.
                                    b = parts;
                                    c = new String[5];
                                    break chunks;
                                default:
                                    parts[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue chunks;
                                    }
                                    // End of the first data string: switch to the second, with an
                                    // initial chunk length of 12 and offset reset to -1, so the
                                    // following offset++ lands on 0.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\f';
                                    offset = -1;
                                    break;
                            }
                            seed = 117;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        running = 0;
                        continue;
                    }
                    int maskValue = mask;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char[] targetBuffer = target;
                        int position = targetIndex;
                        int positionMask = maskValue;
                        char current = target[targetIndex];
                        int salt;
                        // The salt cycles through seven fixed values by character index, so index
                        // 7 reuses the salt of index 0.
                        switch (charIndex % 7) {
                            case 0:
                                salt = 64;
                                break;
                            case 1:
                                salt = 71;
                                break;
                            case 2:
                                salt = 26;
                                break;
                            case 3:
                                salt = 125;
                                break;
                            case 4:
                                salt = 56;
                                break;
                            case 5:
                                salt = 85;
                                break;
                            default:
                                salt = 1;
                                break;
                        }
                        // Each character is XORed with mask ^ salt, where mask is the current
                        // seed; for seed 28 at index 0 the character is XORed with 28 ^ 64 = 92.
                        targetBuffer[position] = (char) (current ^ (positionMask ^ salt));
                        charIndex++;
                        // The seed is 28 or 117 in the shown assignments, never 0, so control
                        // always returns to the end-of-chunk test after one character.
                        if (mask != 0) {
                            running = 1;
                            break;
                        }
                        maskValue = mask;
                        target = buffer;
                        targetIndex = mask;
                    }
                }
            }
        }
    }
}

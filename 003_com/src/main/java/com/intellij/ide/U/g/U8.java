package com.intellij.ide.U.g;

import com.intellij.ide.U.H;
import com.intellij.ide.U.I;
import com.intellij.ide.U.L;
import com.intellij.ide.U.k;
import com.intellij.ide.U.l;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.m;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class U8 {
  @NotNull
  private final I d;
  @NotNull
  private final Collection<k<?>> U;
  @Nullable
  private volatile k<?> a;
  final B this$0;

  U8(@NotNull B outer, int keyHigh, long keyLow, I source) {
    try {
      long seed = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long sessionKey = seed ^ 0x1e90d04b53c7L;
      int sessionKeyHigh = (int) (sessionKey >>> 32);
      long sessionKeyLow = sessionKey << 32 >>> 32;
      long secondKey = seed ^ 0x49789fe22d63L;
      long thirdKey = seed ^ 0x4e010a912843L;
      long fourthKey = seed ^ 0xc98ec197248L;
      long stateKey = seed ^ 0x586a6890e50bL;
      long checkKey = seed ^ 0x6aacf47abeb6L;
      long secondCheckKey = seed ^ 0x1f5f1b2cb48dL;
      long overrideKey = seed ^ 0x8aac728cd2aL;
      L[] flags = B.a();
      if (source == null) {
        a(0);
      }
      this$0 = outer;
      d = source;
      Object[] entityArgs = m.a(new aS(source, sessionKeyHigh, outer, sessionKeyLow), new aA(outer, secondKey, source),
        new a2(source, outer, thirdKey), new aq(source, fourthKey));
      Method collectMethod = m.d(643457519922873210L, seed);
      List entities;
      try {
        entities = (List) collectMethod.invoke(null, entityArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean enabled;
      checked: {
        secondCheck: {
          try {
            Object[] stateArgs = m.a(stateKey);
            Method stateMethod = m.d(819628636427520823L, seed);
            Object state;
            try {
              state = stateMethod.invoke(source, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] checkArgs = m.a(checkKey);
            Method checkMethod = m.d(643581500389439682L, seed);
            try {
              enabled = (Boolean) checkMethod.invoke(state, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags == null) {
              break checked;
            }
            if (enabled) {
              break secondCheck;
            }
          } catch (IllegalArgumentException e) {
            throw a(e);
          }
          // drops the aS entity
          List unfiltered = entities;
          Object[] viewArgs = m.d();
          Method viewMethod = m.d(643599921874396887L, seed);
          Object view;
          try {
            view = viewMethod.invoke(unfiltered, viewArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] filterArgs = m.a((Predicate<k>) U8::a);
          Method filterMethod = m.d(643395235658562077L, seed);
          Object filtered;
          try {
            filtered = filterMethod.invoke(view, filterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] listArgs = m.d();
          Method listMethod = m.d(643694915263611709L, seed);
          try {
            entities = (List) listMethod.invoke(filtered, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] stateArgs = m.a(stateKey);
        Method stateMethod = m.d(819628636427520823L, seed);
        Object state;
        try {
          state = stateMethod.invoke(source, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] checkArgs = m.a(secondCheckKey);
        Method checkMethod = m.d(643744479297167093L, seed);
        try {
          enabled = (Boolean) checkMethod.invoke(state, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!enabled) {
        // drops the aA entity
        List unfiltered = entities;
        Object[] viewArgs = m.d();
        Method viewMethod = m.d(643599921874396887L, seed);
        Object view;
        try {
          view = viewMethod.invoke(unfiltered, viewArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] filterArgs = m.a((Predicate<k>) U8::U);
        Method filterMethod = m.d(643395235658562077L, seed);
        Object filtered;
        try {
          filtered = filterMethod.invoke(view, filterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] listArgs = m.d();
        Method listMethod = m.d(643694915263611709L, seed);
        try {
          entities = (List) listMethod.invoke(filtered, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List result;
      try {
        Object[] stateArgs = m.a(stateKey);
        Method stateMethod = m.d(819628636427520823L, seed);
        Object state;
        try {
          state = stateMethod.invoke(source, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] overrideArgs = m.a(overrideKey, state);
        Method overrideMethod = m.d(643868621370981831L, seed);
        boolean overridden;
        try {
          overridden = (Boolean) overrideMethod.invoke(null, overrideArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (overridden) {
          Object[] replacementArgs = m.d();
          Method replacementMethod = m.d(822355009123764974L, seed);
          try {
            result = (List) replacementMethod.invoke(null, replacementArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          result = entities;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      U = result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public H a(long key) {
    try {
      long argKey = key ^ 0x65a4c6950facL;
      try {
        Object target = m.c(-2142007311142401577L, key).get(this);
        Object[] args = m.a(argKey);
        Method method = m.d(-2163739754208304752L, key);
        H result;
        try {
          result = (H) method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && result == null) {
          Object[] failArgs = m.a(1);
          Method failMethod = m.d(-2141205976248109978L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public String U(long key) {
    try {
      long holderKey = key ^ 0x6a889cf148d8L;
      long textKey = key ^ 0x5c0e1e59b15cL;
      try {
        Object[] args = m.a(holderKey);
        Method method = m.d(-6243973354074764549L, key);
        Object holder;
        try {
          holder = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] textArgs = m.a(textKey);
        Method textMethod = m.d(-6202784158463872097L, key);
        String text;
        try {
          text = (String) textMethod.invoke(holder, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && text == null) {
          Object[] failArgs = m.a(2);
          Method failMethod = m.d(-6156277707828560706L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return text;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public String a() {
    try {
      long key = 72252629928775L;
      long holderKey = key ^ 0x539206cfab08L;
      long textKey = key ^ 0x6cc5c8fa57f2L;
      try {
        Object[] args = m.a(holderKey);
        Method method = m.d(5370764981683906859L, key);
        Object holder;
        try {
          holder = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] textArgs = m.a(textKey);
        Method textMethod = m.d(5387399070615826305L, key);
        String text;
        try {
          text = (String) textMethod.invoke(holder, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (text == null) {
          Object[] failArgs = m.a(3);
          Method failMethod = m.d(5278424442215997294L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return text;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public Date a_3(long key) {
    try {
      long holderKey = key ^ 0x41ca7f780c77L;
      long dateKey = key ^ 0x5015ffe64a88L;
      try {
        Object[] args = m.a(holderKey);
        Method method = m.d(-6586119378729814375L, key);
        Object holder;
        try {
          holder = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] dateArgs = m.a(dateKey);
        Method dateMethod = m.d(-6394869787441642162L, key);
        Date date;
        try {
          date = (Date) dateMethod.invoke(holder, dateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && date == null) {
          Object[] failArgs = m.a(4);
          Method failMethod = m.d(-6394927095191899794L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return date;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public I a_4(long key) {
    try {
      try {
        I owner = (I) m.c(-6108849996269879128L, key).get(this);
        if (key > 0L && owner == null) {
          Object[] failArgs = m.a(5);
          Method failMethod = m.d(-6109160957007037159L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return owner;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Nullable
  public com.intellij.a.o.d a_5(long key) {
    try {
      long entityKey = key ^ 0x49139399d477L;
      L[] flags = B.a();
      Object[] args = m.a(entityKey);
      Method method = m.d(6313481412218697343L, key);
      k entity;
      L[] guard;
      try {
        entity = (k) method.invoke(this, args);
        guard = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      k target;
      Object[] targetArgs;
      prepared: {
        try {
          target = entity;
          targetArgs = guard;
          if (key <= 0L) {
            break prepared;
          }
          if (targetArgs != null) {
            if (target == null) {
              return null;
            }
            target = entity;
          }
        } catch (IllegalArgumentException e) {
          throw a(e);
        }
        targetArgs = m.d();
      }
      Method resultMethod = m.d(6274991271436116249L, key);
      k receiver = target;
      Object[] receiverArgs = targetArgs;
      try {
        return (com.intellij.a.o.d) resultMethod.invoke(receiver, receiverArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Nullable
  public k a_6(long key) {
    try {
      return (k) m.c(-9207216046842458146L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public void a(@Nullable int keyHigh, @Nullable k entity, boolean notify, long keyLow) {
    try {
      long seed = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long listenerKey = seed ^ 0x50bfe3821a96L;
      long reportKey = seed ^ 0x468de100807dL;
      long nameKey = seed ^ 0x2ed8d03fea44L;
      long errorKey = seed ^ 0x453490948959L;
      int errorKeyHigh = (int) (errorKey >>> 32);
      long errorKeyLow = errorKey << 32 >>> 32;
      long releaseKey = seed ^ 0x7f8d8c94bf3aL;
      long detachKey = seed ^ 0x16482f183c73L;
      long resetKey = seed ^ 0x16482f183c73L;
      k previous = (k) m.c(577363353138841572L, seed).get(this);
      L[] flags = B.a();
      m.c(577363353138841572L, seed).set(this, entity);
      L[] guard = flags;
      k current;
      checked: {
        aO failure;
        aO rethrown;
        rethrowEarly: {
          L[] guardCopy;
          compare: {
            keepCurrent: {
              usePrevious: {
                boolean matches;
                notifyListeners: {
                  aO error;
                  rethrowError: {
                    aO nested;
                    try {
                      if (false) {
                        throw (aO) null;
                      }
                      matches = notify;
                      if (guard == null) {
                        break notifyListeners;
                      }
                      try {
                        if (false) {
                          throw (aO) null;
                        }
                        if (matches) {
                          try {
                            if (false) {
                              throw (aO) null;
                            }
                            current = entity;
                            guardCopy = guard;
                            if (keyLow >= 0L) {
                              if (guardCopy != null) {
                                matches = current instanceof l;
                                break notifyListeners;
                              }
                              break keepCurrent;
                            }
                            break compare;
                          } catch (aO caught) {
                            error = caught;
                            break rethrowError;
                          }
                        }
                        break usePrevious;
                      } catch (aO caught) {
                        nested = caught;
                      }
                    } catch (aO caught) {
                      try {
                        throw a(caught);
                      } catch (aO again) {
                        nested = again;
                      }
                    }
                    try {
                      throw a(nested);
                    } catch (aO caught) {
                      error = caught;
                    }
                  }
                  throw a(error);
                }
                if (matches) {
                  Object[] assetArgs = m.d();
                  Method assetMethod = m.d(817446641119214932L, seed);
                  com.intellij.a.o.d asset;
                  try {
                    asset = (com.intellij.a.o.d) assetMethod.invoke(entity, assetArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  try {
                    l listener = (l) entity;
                    Object[] listenerArgs = m.a(listenerKey, asset);
                    Method listenerMethod = m.d(577391415437523097L, seed);
                    try {
                      listenerMethod.invoke(listener, listenerArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (aO listenerError) {
                    Logger logger;
                    String message;
                    messageReady: {
                      defaultMessage: {
                        aO nested;
                        try {
                          if (false) {
                            throw (aO) null;
                          }
                          logger = (Logger) m.c(848103568401267416L, seed).get(null);
                          message = listenerError.getMessage();
                          if (guard == null) {
                            break messageReady;
                          }
                          if (message == null) {
                            break defaultMessage;
                          }
                        } catch (aO caught) {
                          try {
                            throw a(caught);
                          } catch (aO again) {
                            nested = again;
                            throw a(nested);
                          }
                        }
                        try {
                          if (false) {
                            throw (aO) null;
                          }
                          message = listenerError.getMessage();
                          break messageReady;
                        } catch (aO caught) {
                          nested = caught;
                        }
                        throw a(nested);
                      }
                      message = a(1990691160 - 11362, 1990691160 - 6317, (int) seed);
                    }
                    logger.error(a(1990691160 - 11361, -1990691160 - -28521, (int) seed) + message, listenerError);
                    Object reporterSource = m.c(577513189112699465L, seed).get(this);
                    Object[] reporterArgs = m.a(reportKey);
                    Method reporterMethod = m.d(820115246549642881L, seed);
                    Object reporter;
                    try {
                      reporter = reporterMethod.invoke(reporterSource, reporterArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] nameArgs = m.a(nameKey);
                    Method nameMethod = m.d(848003846110193767L, seed);
                    Object name;
                    try {
                      name = nameMethod.invoke(this, nameArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] reportArgs = m.a(name, listenerError, errorKeyHigh, errorKeyLow);
                    Method reportMethod = m.d(577549592470651372L, seed);
                    try {
                      reportMethod.invoke(reporter, reportArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                }
              }
              current = previous;
            }
            try {
              if (false) {
                throw (aO) null;
              }
              if (keyHigh <= 0) {
                break checked;
              }
              guardCopy = guard;
            } catch (aO caught) {
              failure = caught;
              break rethrowEarly;
            }
          }
          try {
            if (false) {
              throw (aO) null;
            }
            if (guardCopy == null) {
              break checked;
            }
            if (current == entity) {
              return;
            }
          } catch (aO caught) {
            failure = caught;
            break rethrowEarly;
          }
          try {
            if (false) {
              throw (aO) null;
            }
            current = previous;
            break checked;
          } catch (aO caught) {
            rethrown = caught;
            throw a(rethrown);
          }
        }
        try {
          throw a(failure);
        } catch (aO caught) {
          rethrown = caught;
        }
        throw a(rethrown);
      }
      aO failure;
      aO rethrown;
      rethrowLate: {
        aO pending;
        rethrowPending: {
          boolean matches;
          L[] guardCopy;
          releaseDone: {
            guardRefresh: {
              aO nested;
              detachCheck: {
                aO inner;
                releaseFailed: {
                  try {
                    if (false) {
                      throw (aO) null;
                    }
                    matches = current instanceof as;
                    guardCopy = guard;
                    if (keyHigh < 0) {
                      break releaseDone;
                    }
                    if (guardCopy == null) {
                      break guardRefresh;
                    }
                    if (!matches) {
                      break detachCheck;
                    }
                  } catch (aO caught) {
                    try {
                      throw a(caught);
                    } catch (aO again) {
                      inner = again;
                      break releaseFailed;
                    }
                  }
                  try {
                    try {
                      as released = (as) previous;
                      Object[] args = m.a(releaseKey);
                      Method method = m.d(830406032447686901L, seed);
                      try {
                        method.invoke(released, args);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (guard == null) {
                        break detachCheck;
                      }
                      return;
                    } catch (aO caught) {
                      inner = caught;
                    }
                  } catch (aO caught) {
                    nested = caught;
                    throw a(nested);
                  }
                }
                try {
                  throw a(inner);
                } catch (aO caught) {
                  nested = caught;
                  throw a(nested);
                }
              }
              try {
                if (false) {
                  throw (aO) null;
                }
                matches = previous instanceof a2;
                break guardRefresh;
              } catch (aO caught) {
                nested = caught;
              }
              throw a(nested);
            }
            try {
              if (false) {
                throw (aO) null;
              }
              guardCopy = guard;
            } catch (aO caught) {
              pending = caught;
              break rethrowPending;
            }
          }
          aO nested;
          aO inner;
          rethrowNested: {
            aO deferred;
            rethrowDeferred: {
              aO held;
              rethrowHeld: {
                resetCheck: {
                  guardRefreshAgain: {
                    resetTypeCheck: {
                      try {
                        if (false) {
                          throw (aO) null;
                        }
                        if (keyHigh <= 0) {
                          break resetCheck;
                        }
                        if (guardCopy == null) {
                          break guardRefreshAgain;
                        }
                        if (!matches) {
                          break resetTypeCheck;
                        }
                      } catch (aO caught) {
                        pending = caught;
                        break rethrowPending;
                      }
                      try {
                        try {
                          a2 detached = (a2) previous;
                          Object[] args = m.a(null, detachKey);
                          Method method = m.d(817392651302257244L, seed);
                          try {
                            method.invoke(detached, args);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          if (guard != null) {
                            return;
                          }
                        } catch (aO caught) {
                          failure = caught;
                          break rethrowLate;
                        }
                      } catch (aO caught) {
                        rethrown = caught;
                        throw a(rethrown);
                      }
                    }
                    try {
                      if (false) {
                        throw (aO) null;
                      }
                      matches = previous instanceof aA;
                    } catch (aO caught) {
                      rethrown = caught;
                      throw a(rethrown);
                    }
                  }
                  try {
                    if (false) {
                      throw (aO) null;
                    }
                    guardCopy = guard;
                  } catch (aO caught) {
                    held = caught;
                    break rethrowHeld;
                  }
                }
                k queued;
                finalReset: {
                  queuedCheck: {
                    queuedTypeCheck: {
                      try {
                        if (false) {
                          throw (aO) null;
                        }
                        if (guardCopy == null) {
                          break queuedCheck;
                        }
                        if (!matches) {
                          break queuedTypeCheck;
                        }
                      } catch (aO caught) {
                        held = caught;
                        break rethrowHeld;
                      }
                      try {
                        try {
                          aA reset = (aA) previous;
                          Object[] args = m.a(null, resetKey);
                          Method method = m.d(831891952345531642L, seed);
                          try {
                            method.invoke(reset, args);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          if (guard != null) {
                            return;
                          }
                        } catch (aO caught) {
                          deferred = caught;
                          break rethrowDeferred;
                        }
                      } catch (aO caught) {
                        nested = caught;
                        break rethrowNested;
                      }
                    }
                    try {
                      if (false) {
                        throw (aO) null;
                      }
                      try {
                        if (false) {
                          throw (aO) null;
                        }
                        queued = previous;
                        if (keyLow < 0L) {
                          return;
                        }
                        if (guard == null) {
                          break finalReset;
                        }
                      } catch (aO caught) {
                        nested = caught;
                        break rethrowNested;
                      }
                      matches = queued instanceof aq;
                    } catch (aO caught) {
                      inner = caught;
                      throw a(inner);
                    }
                  }
                  if (!matches) {
                    return;
                  }
                  queued = previous;
                }
                aq cleared = (aq) queued;
                Object[] args = m.a(null, resetKey);
                Method method = m.d(831891952345531642L, seed);
                try {
                  method.invoke(cleared, args);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              try {
                throw a(held);
              } catch (aO caught) {
                deferred = caught;
              }
            }
            try {
              throw a(deferred);
            } catch (aO caught) {
              nested = caught;
            }
          }
          try {
            throw a(nested);
          } catch (aO caught) {
            inner = caught;
          }
          throw a(inner);
        }
        try {
          throw a(pending);
        } catch (aO caught) {
          failure = caught;
        }
      }
      try {
        throw a(failure);
      } catch (aO caught) {
        rethrown = caught;
      }
      throw a(rethrown);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public Collection a_7(long key) {
    try {
      try {
        Collection collection = (Collection) m.c(5183706128147690718L, key).get(this);
        if (key > 0L && collection == null) {
          Object[] failArgs = m.a(6);
          Method failMethod = m.d(5187728655777075664L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return collection;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public k a(long key, Class type) {
    try {
      long listKey = key ^ 0x4ca4223045a7L;
      L[] flags = B.a();
      Object[] args = m.a(listKey);
      Method method = m.d(114086444503745681L, key);
      Object items;
      try {
        items = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = m.d();
      Method iteratorMethod = m.d(75704805131227628L, key);
      Iterator iterator;
      L[] guard;
      try {
        iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
        guard = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object match;
      while (true) {
        Object[] hasNextArgs = m.d();
        Method hasNextMethod = m.d(75453889795446353L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return null;
        }
        Object[] nextArgs = m.d();
        Method nextMethod = m.d(75517500353379828L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        k candidate = (k) next;
        k accepted;
        found: {
          skip: {
            IllegalArgumentException e;
            try {
              match = type;
              if (key <= 0L) {
                break;
              }
              accepted = candidate;
              if (guard == null) {
                break found;
              }
              if (!((Class) match).isAssignableFrom(accepted.getClass())) {
                break skip;
              }
            } catch (IllegalArgumentException e1) {
              try {
                throw a(e1);
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw a(e);
              }
            }
            try {
              match = type;
              accepted = candidate;
              break found;
            } catch (IllegalArgumentException e1) {
              e = e1;
            }
            throw a(e);
          }
          if (guard == null) {
            return null;
          }
          continue;
        }
        match = ((Class) match).cast(accepted);
        break;
      }
      return (k) match;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static boolean U(k entity) {
    try {
      long key = 136676096730262L;
      L[] flags = B.a();
      try {
        boolean result = entity instanceof aA;
        if (flags != null) {
          result = !result;
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static boolean a(k entity) {
    try {
      long key = 123751443241440L;
      L[] flags = B.a();
      try {
        boolean result = entity instanceof aS;
        if (flags != null) {
          result = !result;
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Reports a null where a @NotNull value was required.
  private static void a(int code) {
    try {
      long key = 63643652630565L;
      L[] flags = B.a();
      String format;
      chooseFormat: {
        try {
          switch (code) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
              break;
            default:
              format = a(827313840 - (char) -12330, 827182770 + (char) -16109, (int) key);
              break chooseFormat;
          }
        } catch (IllegalArgumentException e) {
          throw a(e);
        }
        format = a(827313840 - (char) -12331, -827313840 - -(char) -8313, (int) key);
      }
      int argCount;
      chooseCount: {
        IllegalArgumentException e;
        try {
          argCount = code;
          if (flags == null) {
            break chooseCount;
          }
          switch (argCount) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
              argCount = 2;
              break chooseCount;
            default:
              break;
          }
        } catch (IllegalArgumentException e1) {
          try {
            throw a(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          argCount = 3;
          break chooseCount;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw a(e);
      }
      Object[] args;
      firstArgSet: {
        IllegalArgumentException e;
        useSecondText: {
          IllegalArgumentException e1;
          firstArgFailed: {
            try {
              args = new Object[argCount];
              if (flags == null) {
                break firstArgSet;
              }
              switch (code) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                  break useSecondText;
                default:
                  break;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw a(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break firstArgFailed;
              }
            }
            try {
              try {
                args[0] = a(827313840 - (char) -12332, -827313840 - -(char) -3662, (int) key);
                if (flags == null) {
                  break useSecondText;
                }
                break firstArgSet;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            throw a(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          args[0] = a(827313840 - (char) -12333, 827313840 - (char) -969, (int) key);
          break firstArgSet;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw a(e);
      }
      secondArgSet: {
        IllegalArgumentException e;
        toCase6: {
          IllegalArgumentException e1;
          case4Failed: {
            toCase5: {
              IllegalArgumentException e2;
              case3Failed: {
                toCase4: {
                  IllegalArgumentException e3;
                  case2Failed: {
                    toCase3: {
                      IllegalArgumentException e4;
                      case1Failed: {
                        toCase2: {
                          IllegalArgumentException e5;
                          switchFailed: {
                            try {
                              switch (code) {
                                case 1:
                                  break;
                                case 2:
                                  break toCase2;
                                case 3:
                                  break toCase3;
                                case 4:
                                  break toCase4;
                                case 5:
                                  break toCase5;
                                case 6:
                                  break toCase6;
                                default:
                                  args[1] = a(827313840 - (char) -12334,
                                    827182770 + (char) -3357, (int) key);
                                  if (flags == null) {
                                    break;
                                  }
                                  break secondArgSet;
                              }
                            } catch (IllegalArgumentException e6) {
                              try {
                                throw a(e6);
                              } catch (IllegalArgumentException e7) {
                                e5 = e7;
                                break switchFailed;
                              }
                            }
                            try {
                              try {
                                args[1] = a(827313840 - (char) -12335,
                                  -827313840 - -(char) -5296, (int) key);
                                if (flags == null) {
                                  break toCase2;
                                }
                                break secondArgSet;
                              } catch (IllegalArgumentException e6) {
                                e5 = e6;
                              }
                            } catch (IllegalArgumentException e6) {
                              e4 = e6;
                              break case1Failed;
                            }
                          }
                          try {
                            throw a(e5);
                          } catch (IllegalArgumentException e6) {
                            e4 = e6;
                            break case1Failed;
                          }
                        }
                        try {
                          try {
                            args[1] = a(827313840 - (char) -12320,
                              -827313840 - -(char) -10492, (int) key);
                            if (flags == null) {
                              break toCase3;
                            }
                            break secondArgSet;
                          } catch (IllegalArgumentException e5) {
                            e4 = e5;
                          }
                        } catch (IllegalArgumentException e5) {
                          e3 = e5;
                          break case2Failed;
                        }
                      }
                      try {
                        throw a(e4);
                      } catch (IllegalArgumentException e5) {
                        e3 = e5;
                        break case2Failed;
                      }
                    }
                    try {
                      try {
                        args[1] = a(827313840 - (char) -12321, 827313840 - (char) -9532, (int) key);
                        if (flags == null) {
                          break toCase4;
                        }
                        break secondArgSet;
                      } catch (IllegalArgumentException e4) {
                        e3 = e4;
                      }
                    } catch (IllegalArgumentException e4) {
                      e2 = e4;
                      break case3Failed;
                    }
                  }
                  try {
                    throw a(e3);
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break case3Failed;
                  }
                }
                try {
                  try {
                    args[1] = a(827313840 - (char) -12322, 827313840 - (char) -11170, (int) key);
                    if (flags == null) {
                      break toCase5;
                    }
                    break secondArgSet;
                  } catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                } catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break case4Failed;
                }
              }
              try {
                throw a(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break case4Failed;
              }
            }
            try {
              try {
                args[1] = a(827313840 - (char) -12323, -827182770 + -(char) -545, (int) key);
                if (flags == null) {
                  break toCase6;
                }
                break secondArgSet;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            throw a(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          args[1] = a(827313840 - (char) -12324, 827313840 - (char) -1628, (int) key);
          break secondArgSet;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw a(e);
      }
      try {
        switch (code) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
            break;
          default:
            args[2] = a(827313840 - (char) -12325, 827182770 + (char) -2952, (int) key);
            break;
        }
      } catch (IllegalArgumentException e) {
        try {
          throw a(e);
        } catch (IllegalArgumentException e1) {
          throw a(e1);
        }
      }
      RuntimeException error;
      chooseError: {
        String message;
        try {
          message = String.format(format, args);
          switch (code) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
              break;
            default:
              error = new IllegalArgumentException(message);
              break chooseError;
          }
        } catch (IllegalArgumentException e) {
          throw a(e);
        }
        error = new IllegalStateException(message);
      }
      throw error;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static Exception a(Exception e) {
    return e;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] b;
  private static final String[] c;

  // Unpacks the encoded string table.
  static {
    String[] decoded = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\u0003';
    int offset = -1;
    nextChunk:
    while (true) {
      int salt = 17;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int mode = stage;
        int modeCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int saltValue = salt;
        int decoding;
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int saltCopy = saltValue;
            limit = limitCopy;
            if (limitCopy <= position) {
              String value = new String(buffer).intern();
              int limitAgain = limit;
              switch (mode) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  b = decoded;
                  c = new String[14];
                  break nextChunk;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue nextChunk;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\n';
                  offset = -1;
                  break;
              }
              salt = 46;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int mixSalt = saltValue;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] output = target;
            int outputIndex = index;
            int saltMix = mixSalt;
            char original = target[index];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 39;
                break;
              case 1:
                mask = 40;
                break;
              case 2:
                mask = 83;
                break;
              case 3:
                mask = 26;
                break;
              case 4:
                mask = 12;
                break;
              case 5:
                mask = 87;
                break;
              default:
                mask = 45;
                break;
            }
            output[outputIndex] = (char) (original ^ (saltMix ^ mask));
            position++;
            if (saltValue != 0) {
              decoding = 1;
              break;
            }
            mixSalt = saltValue;
            target = buffer;
            index = saltValue;
          }
        }
      }
    }
  }

  // Decodes and caches the string table entry selected by the given keys.
  private static String a(int id, int mask, int salt) {
    int slot = (id ^ salt ^ 0x56fd) & 0xffff;
    if (U8.c[slot] == null) {
      char[] chars = b[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 147;
          break;
        case 1:
          shift = 208;
          break;
        case 2:
          shift = 53;
          break;
        case 3:
          shift = 109;
          break;
        case 4:
          shift = 201;
          break;
        case 5:
          shift = 20;
          break;
        case 6:
          shift = 138;
          break;
        case 7:
          shift = 132;
          break;
        case 8:
          shift = 126;
          break;
        case 9:
          shift = 189;
          break;
        case 10:
          shift = 237;
          break;
        case 11:
          shift = 73;
          break;
        case 12:
          shift = 13;
          break;
        case 13:
          shift = 60;
          break;
        case 14:
          shift = 240;
          break;
        case 15:
          shift = 227;
          break;
        case 16:
          shift = 176;
          break;
        case 17:
          shift = 89;
          break;
        case 18:
          shift = 178;
          break;
        case 19:
          shift = 219;
          break;
        case 20:
          shift = 33;
          break;
        case 21:
          shift = 182;
          break;
        case 22:
          shift = 64;
          break;
        case 23:
          shift = 180;
          break;
        case 24:
          shift = 82;
          break;
        case 25:
          shift = 105;
          break;
        case 26:
          shift = 185;
          break;
        case 27:
          shift = 87;
          break;
        case 28:
          shift = 166;
          break;
        case 29:
          shift = 250;
          break;
        case 30:
          shift = 43;
          break;
        case 31:
          shift = 152;
          break;
        case 32:
          shift = 244;
          break;
        case 33:
          shift = 54;
          break;
        case 34:
          shift = 172;
          break;
        case 35:
          shift = 204;
          break;
        case 36:
          shift = 86;
          break;
        case 37:
          shift = 47;
          break;
        case 38:
          shift = 59;
          break;
        case 39:
          shift = 141;
          break;
        case 40:
          shift = 137;
          break;
        case 41:
          shift = 232;
          break;
        case 42:
          shift = 79;
          break;
        case 43:
          shift = 5;
          break;
        case 44:
          shift = 92;
          break;
        case 45:
          shift = 12;
          break;
        case 46:
          shift = 192;
          break;
        case 47:
          shift = 74;
          break;
        case 48:
          shift = 104;
          break;
        case 49:
          shift = 27;
          break;
        case 50:
          shift = 121;
          break;
        case 51:
          shift = 38;
          break;
        case 52:
          shift = 42;
          break;
        case 53:
          shift = 110;
          break;
        case 54:
          shift = 32;
          break;
        case 55:
          shift = 190;
          break;
        case 56:
          shift = 199;
          break;
        case 57:
          shift = 236;
          break;
        case 58:
          shift = 22;
          break;
        case 59:
          shift = 75;
          break;
        case 60:
          shift = 72;
          break;
        case 61:
          shift = 198;
          break;
        case 62:
          shift = 129;
          break;
        case 63:
          shift = 136;
          break;
        case 64:
          shift = 81;
          break;
        case 65:
          shift = 241;
          break;
        case 66:
          shift = 44;
          break;
        case 67:
          shift = 156;
          break;
        case 68:
          shift = 149;
          break;
        case 69:
          shift = 151;
          break;
        case 70:
          shift = 157;
          break;
        case 71:
          shift = 253;
          break;
        case 72:
          shift = 145;
          break;
        case 73:
          shift = 223;
          break;
        case 74:
          shift = 197;
          break;
        case 75:
          shift = 0;
          break;
        case 76:
          shift = 218;
          break;
        case 77:
          shift = 222;
          break;
        case 78:
          shift = 207;
          break;
        case 79:
          shift = 221;
          break;
        case 80:
          shift = 230;
          break;
        case 81:
          shift = 231;
          break;
        case 82:
          shift = 19;
          break;
        case 83:
          shift = 67;
          break;
        case 84:
          shift = 148;
          break;
        case 85:
          shift = 252;
          break;
        case 86:
          shift = 34;
          break;
        case 87:
          shift = 214;
          break;
        case 88:
          shift = 233;
          break;
        case 89:
          shift = 103;
          break;
        case 90:
          shift = 127;
          break;
        case 91:
          shift = 11;
          break;
        case 92:
          shift = 235;
          break;
        case 93:
          shift = 239;
          break;
        case 94:
          shift = 130;
          break;
        case 95:
          shift = 39;
          break;
        case 96:
          shift = 194;
          break;
        case 97:
          shift = 254;
          break;
        case 98:
          shift = 183;
          break;
        case 99:
          shift = 195;
          break;
        case 100:
          shift = 220;
          break;
        case 101:
          shift = 48;
          break;
        case 102:
          shift = 71;
          break;
        case 103:
          shift = 243;
          break;
        case 104:
          shift = 122;
          break;
        case 105:
          shift = 205;
          break;
        case 106:
          shift = 102;
          break;
        case 107:
          shift = 193;
          break;
        case 108:
          shift = 45;
          break;
        case 109:
          shift = 245;
          break;
        case 110:
          shift = 173;
          break;
        case 111:
          shift = 174;
          break;
        case 112:
          shift = 90;
          break;
        case 113:
          shift = 165;
          break;
        case 114:
          shift = 143;
          break;
        case 115:
          shift = 80;
          break;
        case 116:
          shift = 215;
          break;
        case 117:
          shift = 170;
          break;
        case 118:
          shift = 119;
          break;
        case 119:
          shift = 131;
          break;
        case 120:
          shift = 65;
          break;
        case 121:
          shift = 63;
          break;
        case 122:
          shift = 139;
          break;
        case 123:
          shift = 4;
          break;
        case 124:
          shift = 49;
          break;
        case 125:
          shift = 52;
          break;
        case 126:
          shift = 108;
          break;
        case 127:
          shift = 69;
          break;
        case 128:
          shift = 228;
          break;
        case 129:
          shift = 159;
          break;
        case 130:
          shift = 210;
          break;
        case 131:
          shift = 163;
          break;
        case 132:
          shift = 118;
          break;
        case 133:
          shift = 41;
          break;
        case 134:
          shift = 123;
          break;
        case 135:
          shift = 70;
          break;
        case 136:
          shift = 111;
          break;
        case 137:
          shift = 212;
          break;
        case 138:
          shift = 229;
          break;
        case 139:
          shift = 153;
          break;
        case 140:
          shift = 50;
          break;
        case 141:
          shift = 188;
          break;
        case 142:
          shift = 196;
          break;
        case 143:
          shift = 142;
          break;
        case 144:
          shift = 225;
          break;
        case 145:
          shift = 1;
          break;
        case 146:
          shift = 10;
          break;
        case 147:
          shift = 206;
          break;
        case 148:
          shift = 117;
          break;
        case 149:
          shift = 146;
          break;
        case 150:
          shift = 24;
          break;
        case 151:
          shift = 213;
          break;
        case 152:
          shift = 8;
          break;
        case 153:
          shift = 112;
          break;
        case 154:
          shift = 99;
          break;
        case 155:
          shift = 7;
          break;
        case 156:
          shift = 175;
          break;
        case 157:
          shift = 247;
          break;
        case 158:
          shift = 211;
          break;
        case 159:
          shift = 106;
          break;
        case 160:
          shift = 217;
          break;
        case 161:
          shift = 161;
          break;
        case 162:
          shift = 107;
          break;
        case 163:
          shift = 62;
          break;
        case 164:
          shift = 202;
          break;
        case 165:
          shift = 85;
          break;
        case 166:
          shift = 164;
          break;
        case 167:
          shift = 167;
          break;
        case 168:
          shift = 6;
          break;
        case 169:
          shift = 21;
          break;
        case 170:
          shift = 186;
          break;
        case 171:
          shift = 135;
          break;
        case 172:
          shift = 203;
          break;
        case 173:
          shift = 40;
          break;
        case 174:
          shift = 96;
          break;
        case 175:
          shift = 115;
          break;
        case 176:
          shift = 242;
          break;
        case 177:
          shift = 144;
          break;
        case 178:
          shift = 76;
          break;
        case 179:
          shift = 95;
          break;
        case 180:
          shift = 98;
          break;
        case 181:
          shift = 226;
          break;
        case 182:
          shift = 200;
          break;
        case 183:
          shift = 78;
          break;
        case 184:
          shift = 154;
          break;
        case 185:
          shift = 187;
          break;
        case 186:
          shift = 57;
          break;
        case 187:
          shift = 116;
          break;
        case 188:
          shift = 55;
          break;
        case 189:
          shift = 17;
          break;
        case 190:
          shift = 15;
          break;
        case 191:
          shift = 93;
          break;
        case 192:
          shift = 128;
          break;
        case 193:
          shift = 171;
          break;
        case 194:
          shift = 162;
          break;
        case 195:
          shift = 238;
          break;
        case 196:
          shift = 58;
          break;
        case 197:
          shift = 68;
          break;
        case 198:
          shift = 23;
          break;
        case 199:
          shift = 101;
          break;
        case 200:
          shift = 150;
          break;
        case 201:
          shift = 120;
          break;
        case 202:
          shift = 169;
          break;
        case 203:
          shift = 181;
          break;
        case 204:
          shift = 83;
          break;
        case 205:
          shift = 29;
          break;
        case 206:
          shift = 209;
          break;
        case 207:
          shift = 28;
          break;
        case 208:
          shift = 2;
          break;
        case 209:
          shift = 177;
          break;
        case 210:
          shift = 248;
          break;
        case 211:
          shift = 37;
          break;
        case 212:
          shift = 133;
          break;
        case 213:
          shift = 160;
          break;
        case 214:
          shift = 91;
          break;
        case 215:
          shift = 77;
          break;
        case 216:
          shift = 179;
          break;
        case 217:
          shift = 249;
          break;
        case 218:
          shift = 31;
          break;
        case 219:
          shift = 191;
          break;
        case 220:
          shift = 158;
          break;
        case 221:
          shift = 61;
          break;
        case 222:
          shift = 184;
          break;
        case 223:
          shift = 66;
          break;
        case 224:
          shift = 18;
          break;
        case 225:
          shift = 9;
          break;
        case 226:
          shift = 51;
          break;
        case 227:
          shift = 216;
          break;
        case 228:
          shift = 97;
          break;
        case 229:
          shift = 14;
          break;
        case 230:
          shift = 25;
          break;
        case 231:
          shift = 246;
          break;
        case 232:
          shift = 251;
          break;
        case 233:
          shift = 56;
          break;
        case 234:
          shift = 224;
          break;
        case 235:
          shift = 255;
          break;
        case 236:
          shift = 125;
          break;
        case 237:
          shift = 88;
          break;
        case 238:
          shift = 35;
          break;
        case 239:
          shift = 84;
          break;
        case 240:
          shift = 94;
          break;
        case 241:
          shift = 155;
          break;
        case 242:
          shift = 234;
          break;
        case 243:
          shift = 46;
          break;
        case 244:
          shift = 30;
          break;
        case 245:
          shift = 16;
          break;
        case 246:
          shift = 114;
          break;
        case 247:
          shift = 113;
          break;
        case 248:
          shift = 134;
          break;
        case 249:
          shift = 3;
          break;
        case 250:
          shift = 140;
          break;
        case 251:
          shift = 36;
          break;
        case 252:
          shift = 168;
          break;
        case 253:
          shift = 26;
          break;
        case 254:
          shift = 100;
          break;
        default:
          shift = 124;
          break;
      }
      int shiftValue = shift;
      int combined;
      int evenKey = ((combined = mask ^ salt) & 0xff) - shiftValue;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - shiftValue;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      U8.c[slot] = new String(chars).intern();
    }
    return U8.c[slot];
  }
}

package com.intellij.ide.remote.proxy;

import com.intellij.assets.cache.CachedAsset;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.trial.Handle;
import com.intellij.ide.trial.LinkBuilder;
import com.intellij.ide.trial.TrialFlags;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.trial.dialog.RemoteSessionProxy;
import com.intellij.ide.consent2.Session;
import com.intellij.ide.trial.dialog.SessionEvent;
import com.intellij.ide.eventlog.recording.ChannelEvent;
import com.intellij.ide.consent.DialogHost;
import com.intellij.ide.trial.ui.ResultKind;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

// Calls to collaborators go through ModelAccess, which resolves fields and methods from numeric keys.
public class TrialSurveyController extends BaseAction implements DialogContext {
  private static final Logger LOG;
  private final List<Entry> items;
  private final RemoteSessionProxy model;
  private final Executor executor;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table read by decodeString.
  static {
    String[] table = new String[21];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u001b';
    int offset = -1;
    outer:
    while (true) {
      int salt = 103;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] buffer = chunk.toCharArray();
        int limit = buffer.length;
        int index = 0;
        int saltValue = salt;
        boolean ready = limit > 1;
        while (true) {
          if (ready) {
            if (limit <= index) {
              String value = new String(buffer).intern();
              if (currentStage == 0) {
                table[count++] = value;
                if ((offset += chunkLength) >= dataLength) {
                  encodedStrings = table;
                  decodedStrings = new String[21];
                  LOG = Logger.getInstance(TrialSurveyController.class);
                  break outer;
                }
                chunkLength = data.charAt(offset);
              } else {
                table[count++] = value;
                if ((offset += chunkLength) < dataLength) {
                  chunkLength = data.charAt(offset);
                  continue outer;
                }
                data = "";
                dataLength = "".length();
                chunkLength = '\u0006';
                offset = -1;
              }
              salt = 104;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            ready = false;
            continue;
          }
          char current = buffer[index];
          int mask;
          switch (index % 7) {
            case 0:
              mask = 112;
              break;
            case 1:
              mask = 127;
              break;
            case 2:
              mask = 92;
              break;
            case 3:
              mask = 108;
              break;
            case 4:
              mask = 118;
              break;
            case 5:
              mask = 32;
              break;
            default:
              mask = 83;
              break;
          }
          buffer[index] = (char) (current ^ (saltValue ^ mask));
          index++;
          ready = true;
        }
      }
    }
  }

  public TrialSurveyController(@NotNull Handle connectionHandle,
                               @NotNull Session session,
                               @NotNull DialogHost context,
                               @NotNull ShareSession shareSession,
                               @NotNull List<Entry> additionalItems,
                               long key,
                               @NotNull Executor executor) throws IllegalAccessException {
    super(connectionHandle, session, key ^ 0x4ca79d647b58L, context,
          (ActionContext) ModelAccess.field(157060685516132411L, key).get(null));
    try {
      long validateKey = key ^ 0x7037b7bce209L;
      long listenerKey = key ^ 0x562fd535d75eL;
      long subscribeKey = key ^ 0x562fd535d75eL;
      long proxyKey = key ^ 0x66bd059f718aL;
      long setupKey = key ^ 0x9244176b739L;
      int setupHigh = (int) (setupKey >>> 32);
      long setupLow = setupKey << 32 >>> 32;
      String[] stateFlags = KeyHolder.flags();

      this.executor = executor;

      Object[] validateArgs = ModelAccess.args(validateKey, additionalItems);
      Method validateMethod = ModelAccess.method(156655477545696442L, key);
      try {
        validateMethod.invoke(null, validateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      this.items = new ArrayList<>();

      Object[] listenerArgs = ModelAccess.args(ModelAccess.field(156754280337865420L, key).get(null), (Consumer<VaultItem>) item -> {
        try {
          long callSalt = 109263464484561L;
          long callKey = callSalt ^ 0x7143613e6743L;
          Object[] callArgs = ModelAccess.args(ModelAccess.field(-3693303530922134434L, callSalt).get(null),
                                               (int) (callKey >>> 32), callKey << 32 >>> 32, item);
          Method callMethod = ModelAccess.method(-3710123819651633311L, callSalt);
          try {
            callMethod.invoke(shareSession, callArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrowUnchecked(undeclared);
        }
      }, listenerKey);
      Method listenerMethod = ModelAccess.method(88616541206780967L, key);
      try {
        listenerMethod.invoke(this, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] sessionArgs = ModelAccess.args(ModelAccess.field(156754280337865420L, key).get(null), (Consumer<VaultItem>) item -> {
        try {
          long callSalt = 111081053166398L;
          long callKey = callSalt ^ 0x771b9275b2acL;
          Object[] callArgs = ModelAccess.args(ModelAccess.field(1824457411176128945L, callSalt).get(null),
                                               (int) (callKey >>> 32), callKey << 32 >>> 32, item);
          Method callMethod = ModelAccess.method(1900669694966064782L, callSalt);
          try {
            callMethod.invoke(this, callArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrowUnchecked(undeclared);
        }
      }, subscribeKey);
      Method subscribeMethod = ModelAccess.method(148977535062407181L, key);
      try {
        subscribeMethod.invoke(shareSession, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object node = ModelAccess.field(158561131331887804L, key).get(this);
      Object[] viewItem = ModelAccess.args(shareSession);
      Method component = ModelAccess.method(79311332864604382L, key);
      try {
        component.invoke(node, viewItem);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object chain = ModelAccess.field(158561131331887804L, key).get(this);
      Object[] controller = ModelAccess.args(additionalItems);
      Method registry = ModelAccess.method(166847401057527484L, key);
      try {
        registry.invoke(chain, controller);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      this.model = new RemoteSessionProxy(context, session, proxyKey, connectionHandle);

      Object[] lock = ModelAccess.args(connectionHandle, setupHigh, setupLow);
      Method provider = ModelAccess.method(158507089719677224L, key);
      try {
        provider.invoke(this, lock);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] iteratorArgs = ModelAccess.noArgs();
      Method iteratorMethod = ModelAccess.method(77930168005103566L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(additionalItems, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      while (true) {
        Object[] hasNextArgs = ModelAccess.noArgs();
        Method hasNextMethod = ModelAccess.method(76949462202373708L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (hasNext) {
          Object[] nextArgs = ModelAccess.noArgs();
          Method nextMethod = ModelAccess.method(76907597222149609L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Entry entry = (Entry) next;
          try {
            Object[] resultArgs = ModelAccess.args(ModelAccess.field(151310797617148869L, key).get(null), (Consumer<EntryResult>) result -> {
              try {
                long callSalt = 137288903852951L;
                long callKey = callSalt ^ 0x6ec1909a2a05L;
                Object[] callArgs = ModelAccess.args(ModelAccess.field(-9093426311963267055L, callSalt).get(null),
                                                     (int) (callKey >>> 32), callKey << 32 >>> 32, result);
                Method callMethod = ModelAccess.method(-9022521093404819929L, callSalt);
                try {
                  callMethod.invoke(this, callArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
              }
            }, subscribeKey);
            Method resultMethod = ModelAccess.method(148977535062407181L, key);
            try {
              resultMethod.invoke(entry, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] itemArgs = ModelAccess.args(ModelAccess.field(156754280337865420L, key).get(null), (Consumer<VaultItem>) item -> {
              try {
                long callSalt = 53252768102068L;
                long callKey = callSalt ^ 0x22726091df26L;
                Object[] callArgs = ModelAccess.args(ModelAccess.field(8420485765588257851L, callSalt).get(null),
                                                     (int) (callKey >>> 32), callKey << 32 >>> 32, item);
                Method callMethod = ModelAccess.method(8640961197940214532L, callSalt);
                try {
                  callMethod.invoke(this, callArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
              }
            }, subscribeKey);
            Method itemMethod = ModelAccess.method(148977535062407181L, key);
            try {
              itemMethod.invoke(entry, itemArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] channelArgs = ModelAccess.args(ModelAccess.field(149486531989436601L, key).get(null), (Consumer<ChannelEvent>) channelEvent -> {
              try {
                long callSalt = 97322595441652L;
                long callKey = callSalt ^ 0x4a9f2e787266L;
                Object[] callArgs = ModelAccess.args(ModelAccess.field(-2764073519224020210L, callSalt).get(null),
                                                     (int) (callKey >>> 32), callKey << 32 >>> 32, channelEvent);
                Method callMethod = ModelAccess.method(-2690139362066127292L, callSalt);
                try {
                  callMethod.invoke(this, callArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
              }
            }, subscribeKey);
            Method channelMethod = ModelAccess.method(148977535062407181L, key);
            try {
              channelMethod.invoke(entry, channelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (key <= 0L || stateFlags == null) {
              break;
            }
            if (stateFlags != null) {
              continue;
            }
          } catch (IllegalArgumentException e) {
            throw wrapException(e);
          }
        }

        Object[] eventArgs = ModelAccess.args(ModelAccess.field(149662555562726518L, key).get(null), (Consumer<SessionEvent>) event -> {
          try {
            long eventSalt = 122555222242820L;
            long contextKey = eventSalt ^ 0x14e2f6617ac4L;
            long notifyKey = eventSalt ^ 0x7d6a1cbe1f96L;
            int notifyHigh = (int) (notifyKey >>> 32);
            long notifyLow = notifyKey << 32 >>> 32;
            Object[] contextArgs = ModelAccess.args(ModelAccess.field(-5444828134245732185L, eventSalt).get(null), contextKey,
                                                    (Supplier<ActionContext>) () -> {
                                                      try {
                                                        return (ActionContext) ModelAccess.field(-7355543435423986691L, 111715102858117L)
                                                          .get(null);
                                                      } catch (Throwable undeclared) {
                                                        throw rethrowUnchecked(undeclared);
                                                      }
                                                    });
            Method contextMethod = ModelAccess.method(-5452401460892626175L, eventSalt);
            try {
              contextMethod.invoke(event, contextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] notifyArgs = ModelAccess.args(ModelAccess.field(-5452559207993581007L, eventSalt).get(null),
                                                   notifyHigh, notifyLow, event);
            Method notifyMethod = ModelAccess.method(-5451622594095441996L, eventSalt);
            try {
              notifyMethod.invoke(shareSession, notifyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            additionalItems.forEach((Consumer<Entry>) additionalItem -> {
              try {
                long itemSalt = 82814710338775L;
                long itemKey = itemSalt ^ 0x594d4da6fd45L;
                Object[] itemArgs = ModelAccess.args(ModelAccess.field(6235157187972890850L, itemSalt).get(null),
                                                     (int) (itemKey >>> 32), itemKey << 32 >>> 32, event);
                Method itemMethod = ModelAccess.method(6234343101761746279L, itemSalt);
                try {
                  itemMethod.invoke(additionalItem, itemArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
              }
            });
          } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
          }
        }, listenerKey);
        Method eventMethod = ModelAccess.method(88616541206780967L, key);
        try {
          eventMethod.invoke(this, eventArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        break;
      }

      try {
        int flagCount = TrialFlags.isEnabled() ? 1 : 0;
        if (key >= 0L) {
          if (flagCount != 0) {
            return;
          }
          flagCount = 3;
        }
        KeyHolder.setFlags(new String[flagCount]);
        return;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  private static void validateItems(long key, List<Entry> entries) {
    try {
      String[] flags = KeyHolder.flags();
      boolean result;
      try {
        Object[] emptyArgs = ModelAccess.noArgs();
        Method emptyMethod = ModelAccess.method(-2082750806102991870L, key);
        try {
          result = (Boolean) emptyMethod.invoke(entries, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null) {
          if (result) {
            throw new IllegalArgumentException(decodeString(92273280 - 15811, -92273280 - -10134, (int) key));
          }
          result = ContainerUtil.exists(entries, entry -> entry instanceof HostParticipant);
        }
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
      try {
        if (!result) {
          throw new IllegalStateException(decodeString(92273280 - 15812, -92273280 - -17156, (int) key));
        }
        return;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  private void setupItems(Handle descriptors, int worker, long student) {
    try {
      long stack = (long) worker << 32 | student << 32 >>> 32;
      long listKey = stack ^ 0x60a788771a53L;
      int listHigh = (int) (listKey >>> 32);
      long listLow = listKey << 32 >>> 32;
      long bindKey = stack ^ 0x5f4973771ee8L;
      int bindHigh = (int) (bindKey >>> 32);
      long bindLow = bindKey << 32 >>> 32;

      Object[] actionArgs = ModelAccess.args(ModelAccess.field(-5400262429190564512L, stack).get(null), listHigh, listLow,
                                             ModelAccess.field(-5400994304438555758L, stack).get(null),
                                             (Function<Entry, Runnable>) entry -> {
        try {
          if (entry instanceof ShareSession) {
            return null;
          }
        } catch (IllegalArgumentException e) {
          throw wrapException(e);
        }
        return () -> {
          try {
            long actionKey = 13421976208345L;
            long callKey = actionKey ^ 0x1e298cdd6a4bL;
            Object[] callArgs = ModelAccess.args(ModelAccess.field(-4492181013264179407L, actionKey).get(null),
                                                 (int) (callKey >>> 32), callKey << 32 >>> 32,
                                                 (Entry) ContainerUtil.find(
                                                   (List<Entry>) ModelAccess.field(-4492029711410241242L, actionKey).get(this),
                                                   candidate -> candidate instanceof ShareSession));
            Method callMethod = ModelAccess.method(-4429325184127353239L, actionKey);
            try {
              callMethod.invoke(this, callArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
          }
        };
      });
      Method actionMethod = ModelAccess.method(-5401614638049690052L, stack);
      try {
        actionMethod.invoke(this, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] handleArgs = ModelAccess.args(ModelAccess.field(-5397076025041910842L, stack).get(null), bindHigh, bindLow,
                                             descriptors);
      Method handleMethod = ModelAccess.method(-5321951466442732854L, stack);
      try {
        handleMethod.invoke(this, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] sessionArgs = ModelAccess.args(ModelAccess.field(-5400994304438555758L, stack).get(null), bindHigh, bindLow,
                                              (Entry) ContainerUtil.find(
                                                (List<Entry>) ModelAccess.field(-5401404034465786491L, stack).get(this),
                                                entry -> entry instanceof ShareSession));
      Method sessionMethod = ModelAccess.method(-5321951466442732854L, stack);
      try {
        sessionMethod.invoke(this, sessionArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  static List collectItems(@NotNull DialogContext worker, long id, List items) {
    try {
      long messageKey = id ^ 0x457621ac922eL;
      long taskKey = id ^ 0x370b115e03cdL;
      String[] hash = KeyHolder.flags();

      ArrayList result = new ArrayList<>();
      Object[] iteratorArgs = ModelAccess.noArgs();
      Method iteratorMethod = ModelAccess.method(7723855219256485354L, id);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      while (true) {
        Object[] hasNextArgs = ModelAccess.noArgs();
        Method hasNextMethod = ModelAccess.method(7725108592131816552L, id);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object current = null;
        boolean exhausted;
        if (hasNext) {
          Object[] nextArgs = ModelAccess.noArgs();
          Method nextMethod = ModelAccess.method(7725154919599773645L, id);
          try {
            current = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          exhausted = false;
        } else {
          exhausted = true;
        }

        while (true) {
          if (exhausted) {
            current = result;
            if (id >= 0L) {
              return (List) current;
            }
            exhausted = false;
            continue;
          }

          Entry entry = (Entry) current;
          boolean matches = entry instanceof ClientRole;
          if (id >= 0L && hash != null) {
            if (matches) {
              Object[] messageArgs = ModelAccess.args(messageKey,
                                                      decodeString(-1347661740 - 7106, 1347661740 - 9354, (int) id), new Object[0]);
              Method messageMethod = ModelAccess.method(7727677201841575476L, id);
              Object message;
              try {
                message = messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] checkArgs = ModelAccess.args(worker);
              Method checkMethod = ModelAccess.method(7500652247132480244L, id);
              try {
                checkMethod.invoke(null, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] taskArgs = ModelAccess.args(message, taskKey,
                                                   (Supplier<CompletionStage>) () -> worker.closeSurvey());
              Method taskMethod = ModelAccess.method(7500213052636877094L, id);
              Object task;
              try {
                task = taskMethod.invoke(null, taskArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addArgs = ModelAccess.args(task);
              Method addMethod = ModelAccess.method(7727540659877434106L, id);
              try {
                addMethod.invoke(result, addArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            matches = entry instanceof ScheduleEntry;

            if (matches) {
              Object[] titleArgs = ModelAccess.args(messageKey,
                                                    decodeString(-1347661740 - 7105, -1347661740 - 19238, (int) id), new Object[0]);
              Method titleMethod = ModelAccess.method(7727677201841575476L, id);
              Object title;
              try {
                title = titleMethod.invoke(null, titleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] descriptionArgs = ModelAccess.args(messageKey,
                                                          decodeString(-1347661740 - 7104, 1347661740 + 4481, (int) id), new Object[0]);
              Method descriptionMethod = ModelAccess.method(7727677201841575476L, id);
              Object description;
              try {
                description = descriptionMethod.invoke(null, descriptionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] checkArgs = ModelAccess.args(worker);
              Method checkMethod = ModelAccess.method(7500652247132480244L, id);
              try {
                checkMethod.invoke(null, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] taskArgs = ModelAccess.args(title, description,
                                                   (Supplier<CompletionStage>) () -> worker.scheduleSurvey());
              Method taskMethod = ModelAccess.method(7500272966334681508L, id);
              Object task;
              try {
                task = taskMethod.invoke(null, taskArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addArgs = ModelAccess.args(task);
              Method addMethod = ModelAccess.method(7727540659877434106L, id);
              try {
                addMethod.invoke(result, addArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            matches = entry instanceof HostParticipant;
          }

          if (hash != null && matches) {
            Object[] messageArgs = ModelAccess.args(messageKey,
                                                    decodeString(-1347661740 - 7103, -1347661740 - -2679, (int) id), new Object[0]);
            Method messageMethod = ModelAccess.method(7727677201841575476L, id);
            Object message;
            try {
              message = messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] checkArgs = ModelAccess.args(worker);
            Method checkMethod = ModelAccess.method(7500652247132480244L, id);
            try {
              checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] taskArgs = ModelAccess.args(message, taskKey,
                                                 (Supplier<CompletionStage>) () -> worker.requestSurvey());
            Method taskMethod = ModelAccess.method(7500213052636877094L, id);
            Object task;
            try {
              task = taskMethod.invoke(null, taskArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] addArgs = ModelAccess.args(task);
            Method addMethod = ModelAccess.method(7727540659877434106L, id);
            try {
              ((Boolean) addMethod.invoke(result, addArgs)).booleanValue();
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          if (hash == null) {
            exhausted = true;
            continue;
          }
          break;
        }
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  @Override
  public CompletionStage<Void> requestSurvey() {
    try {
      long clientId = 104717719299041L;
      long registerKey = clientId ^ 0x4d21feb74a73L;
      int registerHigh = (int) (registerKey >>> 32);
      long registerLow = registerKey << 32 >>> 32;
      long resultKey = clientId ^ 0x8cb9c4e57abL;
      long kindKey = clientId ^ 0x486718d4d108L;
      long resetKey = clientId ^ 0x3f95f919cbdbL;
      String[] summary = KeyHolder.flags();
      HostParticipant pCtx = (HostParticipant) ContainerUtil.find(
        (List<Entry>) ModelAccess.field(-2192890392149606114L, clientId).get(this),
        entry -> entry instanceof HostParticipant);

      Object[] request = ModelAccess.args(ModelAccess.field(-2193039562013901047L, clientId).get(null),
                                          registerHigh, registerLow, pCtx);
      Method registerMethod = ModelAccess.method(-2107769021195641263L, clientId);
      try {
        registerMethod.invoke(this, request);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean reset = true;
      if (summary != null) {
        Object[] resultArgs = ModelAccess.args(resultKey, ModelAccess.field(-2195112543092151627L, clientId).get(null));
        Method resultMethod = ModelAccess.method(-2184666589207915909L, clientId);
        Object resultValue;
        try {
          resultValue = resultMethod.invoke(pCtx, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        EntryResult entryResult = (EntryResult) resultValue;
        Object[] kindArgs = ModelAccess.args(kindKey);
        Method kindMethod = ModelAccess.method(-2181300858772509484L, clientId);
        Object kind;
        try {
          kind = kindMethod.invoke(entryResult, kindArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        reset = kind == (ResultKind) ModelAccess.field(-2113273624183565670L, clientId).get(null);
      }

      if (reset) {
        Object[] resetArgs = ModelAccess.args(resetKey);
        Method resetMethod = ModelAccess.method(-2193110923801845812L, clientId);
        try {
          resetMethod.invoke(pCtx, resetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] doneArgs = ModelAccess.args(null);
      Method doneMethod = ModelAccess.method(-2172122931782684433L, clientId);
      try {
        return (CompletableFuture) doneMethod.invoke(null, doneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  @Override
  public CompletionStage<Void> closeSurvey() {
    try {
      long clientInfo = 45293454456500L;
      long messageKey = clientInfo ^ 0x50433a438efdL;
      long reportKey = clientInfo ^ 0x7fbc2c9af163L;
      int reportHigh = (int) (reportKey >>> 32);
      long reportLow = reportKey << 32 >>> 32;
      long closeKey = clientInfo ^ 0x3b2d3481df26L;
      int closeHigh = (int) (closeKey >>> 32);
      long closeLow = closeKey << 32 >>> 32;
      String[] flags = KeyHolder.flags();
      Entry role = (Entry) ContainerUtil.find(
        (List<Entry>) ModelAccess.field(8413920107410543691L, clientInfo).get(this),
        entry -> entry instanceof ClientRole);

      boolean missing;
      try {
        missing = flags != null && role == null;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }

      if (missing) {
        Object[] messageArgs = ModelAccess.args(messageKey,
                                                decodeString(-1270723650 - -(char) -9081, -1270723650 - -(char) -10188, (int) clientInfo),
                                                new Object[0]);
        Method messageMethod = ModelAccess.method(8641611972460792551L, clientInfo);
        String message;
        try {
          message = (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] reportArgs = ModelAccess.args(ModelAccess.field(8418624850790155384L, clientInfo).get(null),
                                               reportHigh, message, reportLow, new ReportDetail[0]);
        Method reportMethod = ModelAccess.method(8418830775692224818L, clientInfo);
        try {
          reportMethod.invoke(this, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] failedArgs = ModelAccess.args(new IllegalArgumentException(message));
        Method failedMethod = ModelAccess.method(8414447555176016510L, clientInfo);
        try {
          return (CompletableFuture) failedMethod.invoke(null, failedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (flags != null) {
        Object[] closeArgs = ModelAccess.args(ModelAccess.field(8414329597029444188L, clientInfo).get(null),
                                              closeHigh, closeLow, role);
        Method closeMethod = ModelAccess.method(8640935657180039940L, clientInfo);
        try {
          closeMethod.invoke(this, closeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] doneArgs = ModelAccess.args(null);
      Method doneMethod = ModelAccess.method(8398764427153401274L, clientInfo);
      try {
        return (CompletableFuture) doneMethod.invoke(null, doneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  @Override
  public CompletionStage<Void> scheduleSurvey() {
    try {
      long db = 40974951040340L;
      long contextKey = db ^ 0x11c3f6b3d0eeL;
      long markKey = db ^ 0x3758b9a46cc6L;
      int markHigh = (int) (markKey >>> 32);
      long markLow = markKey << 32 >>> 32;
      long resultKey = db ^ 0x72b2db5d711eL;
      long kindKey = db ^ 0x321e5fc7f7bdL;
      long scheduleKey = db ^ 0x1e63d677e66cL;
      int scheduleHigh = (int) (scheduleKey >>> 32);
      long scheduleLow = scheduleKey << 32 >>> 32;
      long fallbackKey = db ^ 0x52afe22462L;
      String[] blocking = KeyHolder.flags();

      Object status = null;
      boolean resolved = false;
      if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
        Object[] contextArgs = ModelAccess.args(contextKey);
        Method contextMethod = ModelAccess.method(-4096461694855937898L, db);
        try {
          status = (ActionContext) contextMethod.invoke(this, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (blocking == null) {
          resolved = true;
        } else if (status == (ActionContext) ModelAccess.field(-4090784786770324180L, db).get(null)) {
          ScheduleEntry scheduleEntry = (ScheduleEntry) ContainerUtil.find(
            (List<Entry>) ModelAccess.field(-4097092896445077589L, db).get(this),
            entry -> entry instanceof ScheduleEntry);
          Object[] markArgs = ModelAccess.args(ModelAccess.field(-4096665587443607108L, db).get(null),
                                               markHigh, markLow, scheduleEntry);
          Method markMethod = ModelAccess.method(-4320419584250431260L, db);
          try {
            markMethod.invoke(this, markArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] doneArgs = ModelAccess.args(null);
          Method doneMethod = ModelAccess.method(-4076202093276309926L, db);
          try {
            return (CompletableFuture) doneMethod.invoke(null, doneArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      if (!resolved) {
        Object[] resultArgs = ModelAccess.args(resultKey, ModelAccess.field(-4090360564630434816L, db).get(null));
        Method resultMethod = ModelAccess.method(-4262992384051412649L, db);
        Object resultValue;
        try {
          resultValue = resultMethod.invoke(this, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        EntryResult entryResult = (EntryResult) resultValue;
        Object[] kindArgs = ModelAccess.args(kindKey);
        Method kindMethod = ModelAccess.method(-4103047454204687775L, db);
        try {
          status = kindMethod.invoke(entryResult, kindArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      boolean finished;
      try {
        finished = status == (ResultKind) ModelAccess.field(-4316314672442297297L, db).get(null);
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }

      CompletableFuture future = null;
      boolean started = false;
      if (blocking != null) {
        Object marker = ModelAccess.field(-4103076764647721262L, db).get(null);
        Object[] nowArgs = ModelAccess.noArgs();
        Method nowMethod = ModelAccess.method(-4091946883713719480L, db);
        Object now;
        try {
          now = nowMethod.invoke(null, nowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] markArgs = ModelAccess.args(marker, markHigh, markLow, now);
        Method markMethod = ModelAccess.method(-4320419584250431260L, db);
        try {
          markMethod.invoke(this, markArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (finished) {
          Object tracker = ModelAccess.field(-4096441673036257290L, db).get(this);
          Object[] valueArgs = ModelAccess.noArgs();
          Method valueMethod = ModelAccess.method(-4263328676442143406L, db);
          Object value;
          try {
            value = valueMethod.invoke(null, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] scheduleArgs = ModelAccess.args(value, scheduleHigh, scheduleLow);
          Method scheduleMethod = ModelAccess.method(-4096340825506097950L, db);
          try {
            future = (CompletableFuture) scheduleMethod.invoke(tracker, scheduleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          started = true;
        }
      }

      if (!started) {
        Object tracker = ModelAccess.field(-4096441673036257290L, db).get(this);
        Object[] fallbackArgs = ModelAccess.args(fallbackKey);
        Method fallbackMethod = ModelAccess.method(-4096264436167644806L, db);
        try {
          future = (CompletableFuture) fallbackMethod.invoke(tracker, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      CompletableFuture pending = future;
      Object[] handleArgs = ModelAccess.args((BiFunction<CachedAsset, Throwable, Void>) (asset, error) -> {
        try {
          long lambdaKey = 112014671542906L;
          long eventKey = lambdaKey ^ 0xd6adf048ba3L;
          int eventHigh = (int) (eventKey >>> 32);
          long eventLow = eventKey << 32 >>> 32;
          long reportKey = lambdaKey ^ 0x77fcf27653e8L;
          int reportHigh = (int) (reportKey >>> 32);
          long reportLow = reportKey << 32 >>> 32;
          long clearKey = lambdaKey ^ 0x7ef041e2aa77L;
          long errorKey = lambdaKey ^ 0x15c35994bea6L;
          int errorHigh = (int) (errorKey >>> 32);
          long errorLow = errorKey << 32 >>> 32;
          String[] lambdaFlags = KeyHolder.flags();

          if (lambdaFlags != null) {
            if (error == null) {
              ChannelEvent event;
              if (finished) {
                event = (ChannelEvent) ModelAccess.field(-568527995342050568L, lambdaKey).get(null);
              } else {
                event = (ChannelEvent) ModelAccess.field(-573659293961188569L, lambdaKey).get(null);
              }
              Object[] eventArgs = ModelAccess.args(event, eventHigh, eventLow);
              Method eventMethod = ModelAccess.method(-567993557119386362L, lambdaKey);
              try {
                eventMethod.invoke(this, eventArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object reportField = ModelAccess.field(-567258047633602052L, lambdaKey).get(null);
              Object[] assetArgs = ModelAccess.args(asset);
              Method assetMethod = ModelAccess.method(-565659148803957753L, lambdaKey);
              Object details;
              try {
                details = assetMethod.invoke(null, assetArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] reportArgs = ModelAccess.args(reportField, reportHigh, reportLow, details);
              Method reportMethod = ModelAccess.method(-350003262645172278L, lambdaKey);
              try {
                reportMethod.invoke(this, reportArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] clearArgs = ModelAccess.args(ModelAccess.field(-568937466557888330L, lambdaKey).get(null), null, clearKey);
              Method clearMethod = ModelAccess.method(-567807973680915063L, lambdaKey);
              try {
                clearMethod.invoke(this, clearArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return null;
            }

            Object reportField = ModelAccess.field(-567258047633602052L, lambdaKey).get(null);
            Object[] emptyArgs = ModelAccess.args(null);
            Method emptyMethod = ModelAccess.method(-565659148803957753L, lambdaKey);
            Object details;
            try {
              details = emptyMethod.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] reportArgs = ModelAccess.args(reportField, reportHigh, reportLow, details);
            Method reportMethod = ModelAccess.method(-350003262645172278L, lambdaKey);
            try {
              reportMethod.invoke(this, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          Object errorField = ModelAccess.field(-568937466557888330L, lambdaKey).get(null);
          Object[] errorArgs = ModelAccess.args(error, errorHigh, errorLow);
          Method errorMethod = ModelAccess.method(-567736342708986921L, lambdaKey);
          Object errorDetails;
          try {
            errorDetails = errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] reportArgs = ModelAccess.args(errorField, reportHigh, reportLow, errorDetails);
          Method reportMethod = ModelAccess.method(-350003262645172278L, lambdaKey);
          try {
            reportMethod.invoke(this, reportArgs);
            return null;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrowUnchecked(undeclared);
        }
      }, ModelAccess.field(-4096202826716806386L, db).get(this));
      Method handleMethod = ModelAccess.method(-4092079190426754095L, db);
      try {
        return (CompletableFuture) handleMethod.invoke(pending, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  @NotNull
  private static CacheStepRegistry createTask(String message, long channelId, Supplier<CompletionStage<Void>> task) {
    try {
      try {
        Object[] taskArgs = ModelAccess.args(message, message, task);
        Method createMethod = ModelAccess.method(7771917239389131369L, channelId);
        CacheStepRegistry result;
        try {
          result = (CacheStepRegistry) createMethod.invoke(null, taskArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  private static CacheStepRegistry createDeferred(String message3, String tid, Supplier<CompletionStage<Void>> status7) {
    return new DeferredStep(status7, message3, tid);
  }

  @Override
  public void openSurveyLink(long initializer6) {
    try {
      long providerKey = initializer6 ^ 0x16d8cf778997L;
      int providerHigh = (int) (providerKey >>> 32);
      long providerLow = providerKey << 32 >>> 32;
      long builderKey = initializer6 ^ 0x62f4165817bbL;
      long handleKey = initializer6 ^ 0x4f7363c42987L;
      long linkKey = initializer6 ^ 0x30115a5bc792L;
      int linkHigh = (int) (linkKey >>> 32);
      long linkLow = linkKey << 32 >>> 32;

      Object[] providerArgs = ModelAccess.args(providerHigh, providerLow);
      Method providerMethod = ModelAccess.method(-7158642893460998800L, initializer6);
      Object provider;
      try {
        provider = providerMethod.invoke(null, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] builderArgs = ModelAccess.args(builderKey);
      Method builderMethod = ModelAccess.method(-7158605742518191801L, initializer6);
      LinkBuilder builder;
      try {
        builder = (LinkBuilder) builderMethod.invoke(provider, builderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] handleArgs = ModelAccess.args(handleKey, ModelAccess.field(-6940348140300818063L, initializer6).get(null));
      Method handleMethod = ModelAccess.method(-7183255961619736114L, initializer6);
      Object handle;
      try {
        handle = handleMethod.invoke(this, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] linkArgs = ModelAccess.args((Handle) handle, linkHigh, linkLow, false);
      Method linkMethod = ModelAccess.method(-7158533225722993489L, initializer6);
      String url;
      try {
        url = (String) linkMethod.invoke(builder, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  private static IllegalArgumentException wrapException(IllegalArgumentException expr5) {
    return expr5;
  }

  // Decodes and caches one entry of the encoded string table.
  private static String decodeString(int keyBase, int codeOffset, int seed) {
    int index = (keyBase ^ seed ^ 0x5ef7) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int observer;
      switch (chars[0] & 0xff) {
        case 0:
          observer = 187;
          break;
        case 1:
          observer = 225;
          break;
        case 2:
          observer = 219;
          break;
        case 3:
          observer = 243;
          break;
        case 4:
          observer = 115;
          break;
        case 5:
          observer = 184;
          break;
        case 6:
          observer = 240;
          break;
        case 7:
          observer = 63;
          break;
        case 8:
          observer = 68;
          break;
        case 9:
          observer = 48;
          break;
        case 10:
          observer = 212;
          break;
        case 11:
          observer = 218;
          break;
        case 12:
          observer = 84;
          break;
        case 13:
          observer = 224;
          break;
        case 14:
          observer = 123;
          break;
        case 15:
          observer = 90;
          break;
        case 16:
          observer = 234;
          break;
        case 17:
          observer = 147;
          break;
        case 18:
          observer = 181;
          break;
        case 19:
          observer = 197;
          break;
        case 20:
          observer = 205;
          break;
        case 21:
          observer = 196;
          break;
        case 22:
          observer = 150;
          break;
        case 23:
          observer = 85;
          break;
        case 24:
          observer = 176;
          break;
        case 25:
          observer = 165;
          break;
        case 26:
          observer = 59;
          break;
        case 27:
          observer = 179;
          break;
        case 28:
          observer = 18;
          break;
        case 29:
          observer = 93;
          break;
        case 30:
          observer = 92;
          break;
        case 31:
          observer = 247;
          break;
        case 32:
          observer = 89;
          break;
        case 33:
          observer = 71;
          break;
        case 34:
          observer = 157;
          break;
        case 35:
          observer = 31;
          break;
        case 36:
          observer = 55;
          break;
        case 37:
          observer = 33;
          break;
        case 38:
          observer = 118;
          break;
        case 39:
          observer = 245;
          break;
        case 40:
          observer = 113;
          break;
        case 41:
          observer = 53;
          break;
        case 42:
          observer = 214;
          break;
        case 43:
          observer = 64;
          break;
        case 44:
          observer = 96;
          break;
        case 45:
          observer = 43;
          break;
        case 46:
          observer = 175;
          break;
        case 47:
          observer = 144;
          break;
        case 48:
          observer = 164;
          break;
        case 49:
          observer = 172;
          break;
        case 50:
          observer = 143;
          break;
        case 51:
          observer = 46;
          break;
        case 52:
          observer = 140;
          break;
        case 53:
          observer = 137;
          break;
        case 54:
          observer = 221;
          break;
        case 55:
          observer = 32;
          break;
        case 56:
          observer = 23;
          break;
        case 57:
          observer = 201;
          break;
        case 58:
          observer = 116;
          break;
        case 59:
          observer = 99;
          break;
        case 60:
          observer = 3;
          break;
        case 61:
          observer = 20;
          break;
        case 62:
          observer = 34;
          break;
        case 63:
          observer = 12;
          break;
        case 64:
          observer = 86;
          break;
        case 65:
          observer = 207;
          break;
        case 66:
          observer = 36;
          break;
        case 67:
          observer = 154;
          break;
        case 68:
          observer = 166;
          break;
        case 69:
          observer = 148;
          break;
        case 70:
          observer = 121;
          break;
        case 71:
          observer = 239;
          break;
        case 72:
          observer = 138;
          break;
        case 73:
          observer = 226;
          break;
        case 74:
          observer = 62;
          break;
        case 75:
          observer = 168;
          break;
        case 76:
          observer = 183;
          break;
        case 77:
          observer = 102;
          break;
        case 78:
          observer = 106;
          break;
        case 79:
          observer = 170;
          break;
        case 80:
          observer = 83;
          break;
        case 81:
          observer = 223;
          break;
        case 82:
          observer = 122;
          break;
        case 83:
          observer = 251;
          break;
        case 84:
          observer = 67;
          break;
        case 85:
          observer = 25;
          break;
        case 86:
          observer = 100;
          break;
        case 87:
          observer = 70;
          break;
        case 88:
          observer = 107;
          break;
        case 89:
          observer = 161;
          break;
        case 90:
          observer = 237;
          break;
        case 91:
          observer = 8;
          break;
        case 92:
          observer = 249;
          break;
        case 93:
          observer = 69;
          break;
        case 94:
          observer = 135;
          break;
        case 95:
          observer = 58;
          break;
        case 96:
          observer = 152;
          break;
        case 97:
          observer = 146;
          break;
        case 98:
          observer = 133;
          break;
        case 99:
          observer = 203;
          break;
        case 100:
          observer = 78;
          break;
        case 101:
          observer = 178;
          break;
        case 102:
          observer = 2;
          break;
        case 103:
          observer = 124;
          break;
        case 104:
          observer = 120;
          break;
        case 105:
          observer = 101;
          break;
        case 106:
          observer = 95;
          break;
        case 107:
          observer = 26;
          break;
        case 108:
          observer = 185;
          break;
        case 109:
          observer = 39;
          break;
        case 110:
          observer = 91;
          break;
        case 111:
          observer = 14;
          break;
        case 112:
          observer = 180;
          break;
        case 113:
          observer = 72;
          break;
        case 114:
          observer = 103;
          break;
        case 115:
          observer = 54;
          break;
        case 116:
          observer = 51;
          break;
        case 117:
          observer = 5;
          break;
        case 118:
          observer = 136;
          break;
        case 119:
          observer = 0;
          break;
        case 120:
          observer = 42;
          break;
        case 121:
          observer = 38;
          break;
        case 122:
          observer = 232;
          break;
        case 123:
          observer = 215;
          break;
        case 124:
          observer = 208;
          break;
        case 125:
          observer = 186;
          break;
        case 126:
          observer = 167;
          break;
        case 127:
          observer = 173;
          break;
        case 128:
          observer = 117;
          break;
        case 129:
          observer = 163;
          break;
        case 130:
          observer = 130;
          break;
        case 131:
          observer = 206;
          break;
        case 132:
          observer = 125;
          break;
        case 133:
          observer = 16;
          break;
        case 134:
          observer = 211;
          break;
        case 135:
          observer = 17;
          break;
        case 136:
          observer = 254;
          break;
        case 137:
          observer = 246;
          break;
        case 138:
          observer = 28;
          break;
        case 139:
          observer = 119;
          break;
        case 140:
          observer = 160;
          break;
        case 141:
          observer = 40;
          break;
        case 142:
          observer = 230;
          break;
        case 143:
          observer = 134;
          break;
        case 144:
          observer = 15;
          break;
        case 145:
          observer = 213;
          break;
        case 146:
          observer = 151;
          break;
        case 147:
          observer = 60;
          break;
        case 148:
          observer = 229;
          break;
        case 149:
          observer = 189;
          break;
        case 150:
          observer = 149;
          break;
        case 151:
          observer = 182;
          break;
        case 152:
          observer = 7;
          break;
        case 153:
          observer = 156;
          break;
        case 154:
          observer = 158;
          break;
        case 155:
          observer = 112;
          break;
        case 156:
          observer = 162;
          break;
        case 157:
          observer = 61;
          break;
        case 158:
          observer = 220;
          break;
        case 159:
          observer = 252;
          break;
        case 160:
          observer = 111;
          break;
        case 161:
          observer = 190;
          break;
        case 162:
          observer = 155;
          break;
        case 163:
          observer = 24;
          break;
        case 164:
          observer = 199;
          break;
        case 165:
          observer = 65;
          break;
        case 166:
          observer = 6;
          break;
        case 167:
          observer = 198;
          break;
        case 168:
          observer = 4;
          break;
        case 169:
          observer = 217;
          break;
        case 170:
          observer = 10;
          break;
        case 171:
          observer = 209;
          break;
        case 172:
          observer = 227;
          break;
        case 173:
          observer = 244;
          break;
        case 174:
          observer = 66;
          break;
        case 175:
          observer = 110;
          break;
        case 176:
          observer = 9;
          break;
        case 177:
          observer = 192;
          break;
        case 178:
          observer = 145;
          break;
        case 179:
          observer = 88;
          break;
        case 180:
          observer = 74;
          break;
        case 181:
          observer = 87;
          break;
        case 182:
          observer = 97;
          break;
        case 183:
          observer = 37;
          break;
        case 184:
          observer = 75;
          break;
        case 185:
          observer = 127;
          break;
        case 186:
          observer = 241;
          break;
        case 187:
          observer = 45;
          break;
        case 188:
          observer = 80;
          break;
        case 189:
          observer = 104;
          break;
        case 190:
          observer = 228;
          break;
        case 191:
          observer = 50;
          break;
        case 192:
          observer = 200;
          break;
        case 193:
          observer = 82;
          break;
        case 194:
          observer = 41;
          break;
        case 195:
          observer = 236;
          break;
        case 196:
          observer = 171;
          break;
        case 197:
          observer = 132;
          break;
        case 198:
          observer = 174;
          break;
        case 199:
          observer = 76;
          break;
        case 200:
          observer = 105;
          break;
        case 201:
          observer = 238;
          break;
        case 202:
          observer = 141;
          break;
        case 203:
          observer = 52;
          break;
        case 204:
          observer = 222;
          break;
        case 205:
          observer = 22;
          break;
        case 206:
          observer = 142;
          break;
        case 207:
          observer = 98;
          break;
        case 208:
          observer = 159;
          break;
        case 209:
          observer = 216;
          break;
        case 210:
          observer = 204;
          break;
        case 211:
          observer = 114;
          break;
        case 212:
          observer = 79;
          break;
        case 213:
          observer = 139;
          break;
        case 214:
          observer = 233;
          break;
        case 215:
          observer = 56;
          break;
        case 216:
          observer = 126;
          break;
        case 217:
          observer = 255;
          break;
        case 218:
          observer = 35;
          break;
        case 219:
          observer = 250;
          break;
        case 220:
          observer = 253;
          break;
        case 221:
          observer = 195;
          break;
        case 222:
          observer = 248;
          break;
        case 223:
          observer = 153;
          break;
        case 224:
          observer = 57;
          break;
        case 225:
          observer = 129;
          break;
        case 226:
          observer = 242;
          break;
        case 227:
          observer = 210;
          break;
        case 228:
          observer = 19;
          break;
        case 229:
          observer = 109;
          break;
        case 230:
          observer = 188;
          break;
        case 231:
          observer = 131;
          break;
        case 232:
          observer = 27;
          break;
        case 233:
          observer = 128;
          break;
        case 234:
          observer = 49;
          break;
        case 235:
          observer = 193;
          break;
        case 236:
          observer = 231;
          break;
        case 237:
          observer = 73;
          break;
        case 238:
          observer = 94;
          break;
        case 239:
          observer = 191;
          break;
        case 240:
          observer = 235;
          break;
        case 241:
          observer = 1;
          break;
        case 242:
          observer = 77;
          break;
        case 243:
          observer = 13;
          break;
        case 244:
          observer = 108;
          break;
        case 245:
          observer = 21;
          break;
        case 246:
          observer = 81;
          break;
        case 247:
          observer = 30;
          break;
        case 248:
          observer = 169;
          break;
        case 249:
          observer = 11;
          break;
        case 250:
          observer = 47;
          break;
        case 251:
          observer = 194;
          break;
        case 252:
          observer = 29;
          break;
        case 253:
          observer = 202;
          break;
        case 254:
          observer = 177;
          break;
        default:
          observer = 44;
          break;
      }
      int mixed;
      int evenKey = ((mixed = codeOffset ^ seed) & 0xff) - observer;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - observer;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    throw (T) t;
  }
}

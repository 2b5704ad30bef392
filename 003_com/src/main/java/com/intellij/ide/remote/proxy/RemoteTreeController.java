package com.intellij.ide.remote.proxy;

import com.intellij.accounts.cache.CachedAsset;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote.Connection;
import com.intellij.ide.remote.Handle;
import com.intellij.ide.eventlog.recording.ChannelEvent;
import com.intellij.ide.consent.DialogHost;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.consent2.DialogPanel2;
import com.intellij.ide.remote.proxy.PanelActions;
import com.intellij.ide.consent2.Session;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class RemoteTreeController extends StateHelper implements Model {
  private static final Logger LOG;
  private final Map<Handle, Entry> nodes;
  private final Session source;
  private final DialogHost session;
  private final Executor executor = AppExecutorUtil.getAppExecutorService();
  private static final String[] STRINGS;
  private static final String[] DECODED;

  // Unpacks the encoded string table; entries are decrypted on demand by decode().
  static {
    String[] decoded = new String[9];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '+';
    int position = -1;
    int key = 30;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // The first character of a chunk is always processed.
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 108;
            break;
          case 1:
            mask = 17;
            break;
          case 2:
            mask = 38;
            break;
          case 3:
            mask = 47;
            break;
          case 4:
            mask = 22;
            break;
          case 5:
            mask = 48;
            break;
          default:
            mask = 57;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      key = 84;
      lastBlock = true;
    }
    STRINGS = decoded;
    DECODED = new String[9];
    LOG = Logger.getInstance(RemoteTreeController.class);
  }

  RemoteTreeController(@NotNull long key, @NotNull DialogHost host, @NotNull Session source, @NotNull Map nodes) throws IllegalAccessException {
    super(key ^ 0x16f31aac6b66L, (ActionContext) ModelAccess.ourField(4054163662087066323L, key).get(null));
    try {
      this.nodes = nodes;
      this.source = source;
      this.session = host;
      Object[] args = ModelAccess.mapArgs(key ^ 0x3665a88ced6cL);
      Method method = ModelAccess.ourMethod(4099114684152505210L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.mapArgs(key ^ 0x595fb886896fL);
      method = ModelAccess.ourMethod(4099721199435167809L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void applyToItem(int seedHigh, long seedLow) {
    try {
      // Reassembles the seed from its two halves.
      long seed = (long) seedHigh << 32 | seedLow << 32 >>> 32;
      long argsKey = seed ^ 0x4bc1d604f186L;
      Object target = ModelAccess.ourField(2096125773145619331L, seed).get(this);
      Object[] args = ModelAccess.mapArgs(null, argsKey);
      Method method = ModelAccess.ourMethod(2185510417009139390L, seed);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void reload(long seed) {
    try {
      Object[] args = ModelAccess.mapArgs(ModelAccess.ourField(-5442135505617677588L, seed).get(this), true, null,
          seed ^ 0x37459154b3b4L);
      Method method = ModelAccess.ourMethod(-5242920792507845147L, seed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void collapse(long seed) {
    try {
      long argsKey = seed ^ 0x61ccdfc3eeeL;
      Object target = ModelAccess.ourField(7249335357012951567L, seed).get(this);
      Object[] args = ModelAccess.mapArgs(argsKey);
      Method method = ModelAccess.ourMethod(7483522114972904614L, seed);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void showInBrowser(long seed) {
    try {
      Object target = ModelAccess.ourField(5743023006712066488L, seed).get(this);
      Object[] args = ModelAccess.mapArgs((Runnable) () -> {
        try {
          long urlSeed = 22799694103695L;
          long urlKey = urlSeed ^ 0x3e9c630ea908L;
          try {
            Object[] urlArgs = ModelAccess.mapArgs(urlKey);
            Method urlMethod = ModelAccess.ourMethod(360438477025407990L, urlSeed);
            String url;
            try {
              url = (String) urlMethod.invoke(null, urlArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            BrowserUtil.browse(url);
          } catch (Exception e) {
            ((Logger) ModelAccess.ourField(451571798093589897L, urlSeed).get(null)).error(e);
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method method = ModelAccess.ourMethod(5699240191778858227L, seed);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void ensureNode(long seed) {
    try {
      long lookupKey = seed ^ 0xd1cf1ecc77cL;
      Object target = ModelAccess.ourField(-3059042945598457139L, seed).get(this);
      Object[] args = ModelAccess.mapArgs(lookupKey);
      Method method = ModelAccess.ourMethod(-3014766093408045394L, seed);
      Handle handle;
      try {
        handle = (Handle) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = handle;
      if (seed >= 0L) {
        if (result == null) {
          return;
        }
        Object owner = ModelAccess.ourField(-3058976243528025175L, seed).get(this);
        Object[] checkArgs = ModelAccess.mapArgs(handle);
        Method check = ModelAccess.ourMethod(-2988454291020367343L, seed);
        try {
          result = check.invoke(owner, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if ((Boolean) result) {
        return;
      }
      throw new IllegalStateException(decode(167769600 + (char) -17158, 167769600 + (char) -17607, (int) seed));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void rebuildTree(long seed) {
    try {
      long firstListKey = seed ^ 0x5ed2414709f6L;
      long setterKey = seed ^ 0x6e719ac81ad4L;
      int setterHigh = (int) (setterKey >>> 32);
      long setterLow = setterKey << 32 >>> 32;
      long secondListKey = seed ^ 0x7b8219b6c13fL;
      int secondListHigh = (int) (secondListKey >>> 32);
      long secondListLow = secondListKey << 32 >>> 32;
      long factoryKey = seed ^ 0x519f61c81e6fL;
      int factoryHigh = (int) (factoryKey >>> 32);
      long factoryLow = factoryKey << 32 >>> 32;
      long pendingKey = seed ^ 0x6226e1e6a37fL;
      long listenerKey = seed ^ 0x8f7ecfb26ddL;
      long channelKey = seed ^ 0x6e337dfc645bL;
      long currentKey = seed ^ 0x5336683bb693L;
      int currentHigh = (int) (currentKey >>> 32);
      long currentLow = currentKey << 32 >>> 32;
      long panelKey = seed ^ 0x10a7b8bd43a7L;
      int panelHigh = (int) (panelKey >>> 32);
      long panelLow = panelKey << 32 >>> 32;
      long entryKey = seed ^ 0x2b9bf831070cL;
      long panelSetterKey = seed ^ 0x6e719ac81ad4L;
      int panelSetterHigh = (int) (panelSetterKey >>> 32);
      long panelSetterLow = panelSetterKey << 32 >>> 32;
      long actionsKey = seed ^ 0x6e337dfc645bL;
      long registerKey = seed ^ 0x847d8428a07L;
      String[] guard = PropertyKey.guard();

      Object firstProperty = ModelAccess.ourField(-5679523371192960494L, seed).get(null);
      Object controller = ModelAccess.ourField(-5652382486768969957L, seed).get(this);
      Object[] args = ModelAccess.mapArgs(firstListKey);
      Method method = ModelAccess.ourMethod(-5564896090521368782L, seed);
      Object firstItems;
      try {
        firstItems = method.invoke(controller, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.mapArgs(firstItems);
      method = ModelAccess.ourMethod(-5685097932514568901L, seed);
      Object firstValue;
      try {
        firstValue = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.mapArgs(firstProperty, setterHigh, setterLow, firstValue);
      method = ModelAccess.ourMethod(-5613578131325530378L, seed);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object secondProperty = ModelAccess.ourField(-5684362275851004083L, seed).get(null);
      controller = ModelAccess.ourField(-5652382486768969957L, seed).get(this);
      args = ModelAccess.mapArgs(secondListHigh, secondListLow);
      method = ModelAccess.ourMethod(-5613663461829624480L, seed);
      Object secondItems;
      try {
        secondItems = method.invoke(controller, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.mapArgs(secondItems);
      method = ModelAccess.ourMethod(-5685097932514568901L, seed);
      Object secondValue;
      try {
        secondValue = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.mapArgs(secondProperty, setterHigh, setterLow, secondValue);
      method = ModelAccess.ourMethod(-5613578131325530378L, seed);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ModelAccess.mapArgs(ModelAccess.ourField(-5652040261010688516L, seed).get(null), factoryHigh, factoryLow,
          ModelAccess.ourField(-5652095154090907069L, seed).get(null),
          (Function<Handle, Entry>) item -> {
            try {
              long entrySeed = 131125279562104L;
              long prepareKey = entrySeed ^ 0x24f5695a32f5L;
              String[] entryGuard = PropertyKey.guard();
              Object entryOwner = ModelAccess.ourField(-7227941747054971500L, entrySeed).get(this);
              Object[] entryArgs = ModelAccess.mapArgs(item);
              Method entryMethod = ModelAccess.ourMethod(-7431017734170063400L, entrySeed);
              Object created;
              try {
                created = entryMethod.invoke(entryOwner, entryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Entry entry = (Entry) created;
              if (entryGuard == null) {
                return entry;
              }
              if (entry instanceof SessionHandler) {
                SessionHandler entryHandler = (SessionHandler) entry;
                Object[] prepareArgs = ModelAccess.mapArgs(prepareKey);
                Method prepare = ModelAccess.ourMethod(-7227548038168513327L, entrySeed);
                try {
                  prepare.invoke(entryHandler, prepareArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return entry;
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
      method = ModelAccess.ourMethod(-5677441385557362176L, seed);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object tracker = ModelAccess.ourField(-5652167495109697842L, seed).get(this);
      args = ModelAccess.mapArgs(pendingKey);
      method = ModelAccess.ourMethod(-5608660438497684819L, seed);
      Handle pending;
      try {
        pending = (Handle) method.invoke(tracker, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object childSource;
      resolveChildren: {
        loadRoot: {
          attach: {
            Object handlerObject = pending;
            if (guard != null) {
              if (handlerObject == null) {
                break attach;
              }
              Object sessionsOwner = ModelAccess.ourField(-5652234778839261270L, seed).get(this);
              args = ModelAccess.mapArgs(pending);
              method = ModelAccess.ourMethod(-5556963029535070234L, seed);
              try {
                handlerObject = method.invoke(sessionsOwner, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            SessionHandler handler = (SessionHandler) handlerObject;
            args = ModelAccess.mapArgs(ModelAccess.ourField(-5684483624763719488L, seed).get(null), listenerKey,
                ModelAccess.ourField(-5682862319470470887L, seed).get(null),
                (Consumer<Pair>) pair -> {
                  try {
                    long pairSeed = 15381866754983L;
                    long readyKey = pairSeed ^ 0x5700b2a65641L;
                    int readyHigh = (int) (readyKey >>> 32);
                    long readyLow = readyKey << 32 >>> 32;
                    long resolveKey = pairSeed ^ 0x1aa73815014eL;
                    long stateKey = pairSeed ^ 0x1fe1de769a35L;
                    int stateHigh = (int) (stateKey >>> 32);
                    long stateLow = stateKey << 32 >>> 32;
                    PendingItem first = (PendingItem) pair.first;
                    String[] pairGuard = PropertyKey.guard();
                    CachedAsset second = (CachedAsset) pair.second;
                    PropertyKey property = (PropertyKey) ModelAccess.ourField(3596299442890211115L, pairSeed).get(null);
                    Object value = first;
                    boolean ready = false;
                    if (pairGuard != null) {
                      Object[] readyArgs = ModelAccess.mapArgs(readyHigh, readyLow);
                      Method readyCheck = ModelAccess.ourMethod(3601602491135742119L, pairSeed);
                      try {
                        ready = (Boolean) readyCheck.invoke(first, readyArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (!ready) {
                        Object[] resolveArgs = ModelAccess.mapArgs(resolveKey);
                        Method resolve = ModelAccess.ourMethod(3601794128181853330L, pairSeed);
                        try {
                          value = resolve.invoke(first, resolveArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                    }
                    boolean available;
                    if (ready) {
                      available = second != null;
                    } else {
                      available = value != null || second != null;
                    }
                    Object[] stateArgs = ModelAccess.mapArgs(property, stateHigh, stateLow, Boolean.valueOf(available));
                    Method update = ModelAccess.ourMethod(3673215453205777943L, pairSeed);
                    try {
                      update.invoke(this, stateArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                });
            method = ModelAccess.ourMethod(-5675420982617662873L, seed);
            try {
              method.invoke(handler, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            args = ModelAccess.mapArgs(ModelAccess.ourField(-5686307821681456196L, seed).get(null),
                (Consumer<ChannelEvent>) event -> {
                  try {
                    long eventSeed = 123400304018283L;
                    long eventKey = eventSeed ^ 0x6227df8beaf9L;
                    Object[] eventArgs = ModelAccess.mapArgs(ModelAccess.ourField(4700387467992578961L, eventSeed).get(null),
                        (int) (eventKey >>> 32), eventKey << 32 >>> 32, event);
                    Method onEvent = ModelAccess.ourMethod(4770891145644555995L, eventSeed);
                    try {
                      onEvent.invoke(this, eventArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                }, channelKey);
            method = ModelAccess.ourMethod(-5686781496797312248L, seed);
            try {
              method.invoke(handler, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            childSource = guard;
            if (seed < 0L) {
              break resolveChildren;
            }
            if (childSource != null) {
              break loadRoot;
            }
          }
          args = ModelAccess.mapArgs(ModelAccess.ourField(-5689754032863084598L, seed).get(null), setterHigh, setterLow,
              Boolean.valueOf(true));
          method = ModelAccess.ourMethod(-5613578131325530378L, seed);
          try {
            method.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object rootOwner = ModelAccess.ourField(-5652234778839261270L, seed).get(this);
        args = ModelAccess.mapArgs();
        method = ModelAccess.ourMethod(-5574829505468789706L, seed);
        try {
          childSource = method.invoke(rootOwner, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      args = ModelAccess.mapArgs(childSource);
      method = ModelAccess.ourMethod(-5653035895391059409L, seed);
      List children;
      try {
        children = (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.mapArgs(ModelAccess.ourField(-5653088890066098999L, seed).get(null), setterHigh, setterLow, children);
      method = ModelAccess.ourMethod(-5613578131325530378L, seed);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      tracker = ModelAccess.ourField(-5652167495109697842L, seed).get(this);
      args = ModelAccess.mapArgs(currentHigh, currentLow);
      method = ModelAccess.ourMethod(-5691150004567020631L, seed);
      Handle current;
      try {
        current = (Handle) method.invoke(tracker, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Handle selected = current;
      if (seed > 0L && guard != null) {
        if (selected == null) {
          current = pending;
        }
        selected = current;
      }
      select: {
        if (seed < 0L) {
          break select;
        }
        if (selected == null) {
          // Falls back to the first child when nothing is selected.
          Object candidate = children;
          if (guard != null) {
            args = ModelAccess.mapArgs();
            method = ModelAccess.ourMethod(-5614619817015784178L, seed);
            boolean empty;
            try {
              empty = (Boolean) method.invoke(candidate, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!empty) {
              args = ModelAccess.mapArgs(0);
              method = ModelAccess.ourMethod(-5613050951739382893L, seed);
              try {
                candidate = method.invoke(children, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              current = (Handle) candidate;
            }
          } else {
            current = (Handle) candidate;
          }
        }
        args = ModelAccess.mapArgs(ModelAccess.ourField(-5652095154090907069L, seed).get(null), setterHigh, setterLow, current);
        method = ModelAccess.ourMethod(-5613578131325530378L, seed);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      tracker = ModelAccess.ourField(-5652167495109697842L, seed).get(this);
      args = ModelAccess.mapArgs(panelHigh, panelLow);
      method = ModelAccess.ourMethod(-5652870031350745626L, seed);
      DialogPanel2 panel;
      try {
        panel = (DialogPanel2) method.invoke(tracker, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.mapArgs(entryKey, ModelAccess.ourField(-5652040261010688516L, seed).get(null));
      method = ModelAccess.ourMethod(-5565158130393286843L, seed);
      Object rootObject;
      try {
        rootObject = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Entry rootEntry = (Entry) rootObject;
      if (guard == null) {
        return;
      }
      if (seed >= 0L) {
        if (rootEntry instanceof SessionHandler) {
          SessionHandler rootHandler = (SessionHandler) rootEntry;
          args = ModelAccess.mapArgs(ModelAccess.ourField(-5678841580353797737L, seed).get(null), panelSetterHigh,
              panelSetterLow, panel);
          method = ModelAccess.ourMethod(-5686391315478834442L, seed);
          try {
            method.invoke(rootHandler, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        args = ModelAccess.mapArgs(ModelAccess.ourField(-5686202098115942541L, seed).get(null),
            (Consumer<PanelActions>) actions -> {
              try {
                long actionSeed = 3475679843765L;
                Object[] actionArgs = ModelAccess.mapArgs(ModelAccess.ourField(-7511588600472939754L, actionSeed).get(null),
                    actionSeed ^ 0x78bd54b45975L, (Supplier<ActionContext>) () -> {
                      try {
                        return (ActionContext) ModelAccess.ourField(3780001696278388453L, 51607194514975L).get(null);
                      } catch (Throwable thrown) {
                        throw rethrow(thrown);
                      }
                    });
                Method register = ModelAccess.ourMethod(-7501798933430423376L, actionSeed);
                try {
                  register.invoke(actions, actionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object entriesOwner = ModelAccess.ourField(-7531068410976896679L, actionSeed).get(this);
                Object[] entriesArgs = ModelAccess.mapArgs();
                Method entriesMethod = ModelAccess.ourMethod(-7769183600547175119L, actionSeed);
                Collection entries;
                try {
                  entries = (Collection) entriesMethod.invoke(entriesOwner, entriesArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                entries.forEach((Consumer<Entry>) each -> {
                  try {
                    long eachSeed = 62636081781631L;
                    long eachKey = eachSeed ^ 0x2aeb19a532edL;
                    Object[] eachArgs = ModelAccess.mapArgs(ModelAccess.ourField(-7408480988019634358L, eachSeed).get(null),
                        (int) (eachKey >>> 32), eachKey << 32 >>> 32, actions);
                    Method apply = ModelAccess.ourMethod(-7409365165547078961L, eachSeed);
                    try {
                      apply.invoke(each, eachArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                });
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            }, actionsKey);
        method = ModelAccess.ourMethod(-5602499535922057438L, seed);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      args = ModelAccess.mapArgs(this, ModelAccess.ourField(-5652382486768969957L, seed).get(this), registerKey);
      method = ModelAccess.ourMethod(-5652308560945860200L, seed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void openUrl(long seed) {
    try {
      long connectionKey = seed ^ 0x60b1d0c8f1dbL;
      int connectionHigh = (int) (connectionKey >>> 32);
      long connectionLow = connectionKey << 32 >>> 32;
      long openKey = seed ^ 0x149d09e76ff7L;
      long handleKey = seed ^ 0x391a7c7b51cbL;
      long matchKey = seed ^ 0x3acc1c2243c4L;
      long urlKey = seed ^ 0x467845e4bfdeL;
      int urlHigh = (int) (urlKey >>> 32);
      long urlLow = urlKey << 32 >>> 32;
      String[] guard = PropertyKey.guard();
      Object[] args = ModelAccess.mapArgs(connectionHigh, connectionLow);
      Method method = ModelAccess.ourMethod(-1951445816671564484L, seed);
      Object provider;
      try {
        provider = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.mapArgs(openKey);
      method = ModelAccess.ourMethod(-1951201682698354421L, seed);
      Connection connection;
      try {
        connection = (Connection) method.invoke(provider, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.mapArgs(handleKey, ModelAccess.ourField(-1780984645005984636L, seed).get(null));
      method = ModelAccess.ourMethod(-2016622334075625086L, seed);
      Object found;
      try {
        found = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Handle handle = (Handle) found;
      args = ModelAccess.mapArgs(matchKey, handle);
      method = ModelAccess.ourMethod(-1780518835515012251L, seed);
      boolean state;
      try {
        state = (Boolean) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (guard != null) {
        state = !state;
      }
      args = ModelAccess.mapArgs(handle, urlHigh, urlLow, state);
      method = ModelAccess.ourMethod(-1951270728077910813L, seed);
      String url;
      try {
        url = (String) method.invoke(connection, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private boolean matchesKey(@NotNull long key, @NotNull Handle handle) {
    try {
      long currentKey = key ^ 0x4a6b798eb67cL;
      Object owner = ModelAccess.ourField(-6589786801172247603L, key).get(this);
      Object[] args = ModelAccess.mapArgs(currentKey);
      Method method = ModelAccess.ourMethod(-6401548829960239186L, key);
      Handle current;
      try {
        current = (Handle) method.invoke(owner, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return handle.equals(current);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decrypts an entry of the string table once and caches the result.
  private static String decode(int index, int key, int salt) {
    int slot = (index ^ salt ^ 0x65bf) & 0xffff;
    if (DECODED[slot] == null) {
      char[] chars = STRINGS[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 53; break;
        case 1: shift = 144; break;
        case 2: shift = 172; break;
        case 3: shift = 21; break;
        case 4: shift = 108; break;
        case 5: shift = 182; break;
        case 6: shift = 97; break;
        case 7: shift = 0; break;
        case 8: shift = 62; break;
        case 9: shift = 159; break;
        case 10: shift = 193; break;
        case 11: shift = 82; break;
        case 12: shift = 14; break;
        case 13: shift = 69; break;
        case 14: shift = 45; break;
        case 15: shift = 177; break;
        case 16: shift = 28; break;
        case 17: shift = 25; break;
        case 18: shift = 36; break;
        case 19: shift = 211; break;
        case 20: shift = 17; break;
        case 21: shift = 147; break;
        case 22: shift = 175; break;
        case 23: shift = 27; break;
        case 24: shift = 167; break;
        case 25: shift = 61; break;
        case 26: shift = 123; break;
        case 27: shift = 124; break;
        case 28: shift = 74; break;
        case 29: shift = 111; break;
        case 30: shift = 120; break;
        case 31: shift = 196; break;
        case 32: shift = 114; break;
        case 33: shift = 51; break;
        case 34: shift = 118; break;
        case 35: shift = 135; break;
        case 36: shift = 226; break;
        case 37: shift = 208; break;
        case 38: shift = 32; break;
        case 39: shift = 148; break;
        case 40: shift = 67; break;
        case 41: shift = 249; break;
        case 42: shift = 136; break;
        case 43: shift = 41; break;
        case 44: shift = 138; break;
        case 45: shift = 245; break;
        case 46: shift = 5; break;
        case 47: shift = 78; break;
        case 48: shift = 192; break;
        case 49: shift = 34; break;
        case 50: shift = 60; break;
        case 51: shift = 155; break;
        case 52: shift = 170; break;
        case 53: shift = 145; break;
        case 54: shift = 52; break;
        case 55: shift = 85; break;
        case 56: shift = 220; break;
        case 57: shift = 90; break;
        case 58: shift = 72; break;
        case 59: shift = 37; break;
        case 60: shift = 44; break;
        case 61: shift = 202; break;
        case 62: shift = 179; break;
        case 63: shift = 91; break;
        case 64: shift = 66; break;
        case 65: shift = 197; break;
        case 66: shift = 30; break;
        case 67: shift = 31; break;
        case 68: shift = 19; break;
        case 69: shift = 216; break;
        case 70: shift = 251; break;
        case 71: shift = 137; break;
        case 72: shift = 199; break;
        case 73: shift = 253; break;
        case 74: shift = 198; break;
        case 75: shift = 101; break;
        case 76: shift = 156; break;
        case 77: shift = 106; break;
        case 78: shift = 94; break;
        case 79: shift = 228; break;
        case 80: shift = 209; break;
        case 81: shift = 206; break;
        case 82: shift = 160; break;
        case 83: shift = 186; break;
        case 84: shift = 232; break;
        case 85: shift = 178; break;
        case 86: shift = 59; break;
        case 87: shift = 224; break;
        case 88: shift = 183; break;
        case 89: shift = 121; break;
        case 90: shift = 54; break;
        case 91: shift = 205; break;
        case 92: shift = 250; break;
        case 93: shift = 64; break;
        case 94: shift = 180; break;
        case 95: shift = 217; break;
        case 96: shift = 235; break;
        case 97: shift = 188; break;
        case 98: shift = 133; break;
        case 99: shift = 255; break;
        case 100: shift = 8; break;
        case 101: shift = 201; break;
        case 102: shift = 11; break;
        case 103: shift = 96; break;
        case 104: shift = 191; break;
        case 105: shift = 100; break;
        case 106: shift = 3; break;
        case 107: shift = 246; break;
        case 108: shift = 98; break;
        case 109: shift = 9; break;
        case 110: shift = 29; break;
        case 111: shift = 75; break;
        case 112: shift = 187; break;
        case 113: shift = 76; break;
        case 114: shift = 48; break;
        case 115: shift = 213; break;
        case 116: shift = 238; break;
        case 117: shift = 252; break;
        case 118: shift = 158; break;
        case 119: shift = 190; break;
        case 120: shift = 89; break;
        case 121: shift = 73; break;
        case 122: shift = 70; break;
        case 123: shift = 231; break;
        case 124: shift = 35; break;
        case 125: shift = 71; break;
        case 126: shift = 229; break;
        case 127: shift = 88; break;
        case 128: shift = 68; break;
        case 129: shift = 146; break;
        case 130: shift = 168; break;
        case 131: shift = 161; break;
        case 132: shift = 39; break;
        case 133: shift = 92; break;
        case 134: shift = 10; break;
        case 135: shift = 86; break;
        case 136: shift = 241; break;
        case 137: shift = 95; break;
        case 138: shift = 237; break;
        case 139: shift = 128; break;
        case 140: shift = 24; break;
        case 141: shift = 77; break;
        case 142: shift = 154; break;
        case 143: shift = 181; break;
        case 144: shift = 22; break;
        case 145: shift = 6; break;
        case 146: shift = 142; break;
        case 147: shift = 247; break;
        case 148: shift = 173; break;
        case 149: shift = 127; break;
        case 150: shift = 157; break;
        case 151: shift = 242; break;
        case 152: shift = 240; break;
        case 153: shift = 117; break;
        case 154: shift = 1; break;
        case 155: shift = 130; break;
        case 156: shift = 109; break;
        case 157: shift = 184; break;
        case 158: shift = 23; break;
        case 159: shift = 151; break;
        case 160: shift = 104; break;
        case 161: shift = 46; break;
        case 162: shift = 56; break;
        case 163: shift = 112; break;
        case 164: shift = 140; break;
        case 165: shift = 125; break;
        case 166: shift = 139; break;
        case 167: shift = 115; break;
        case 168: shift = 105; break;
        case 169: shift = 150; break;
        case 170: shift = 16; break;
        case 171: shift = 2; break;
        case 172: shift = 107; break;
        case 173: shift = 79; break;
        case 174: shift = 239; break;
        case 175: shift = 189; break;
        case 176: shift = 141; break;
        case 177: shift = 38; break;
        case 178: shift = 81; break;
        case 179: shift = 110; break;
        case 180: shift = 113; break;
        case 181: shift = 254; break;
        case 182: shift = 195; break;
        case 183: shift = 222; break;
        case 184: shift = 210; break;
        case 185: shift = 244; break;
        case 186: shift = 18; break;
        case 187: shift = 65; break;
        case 188: shift = 15; break;
        case 189: shift = 116; break;
        case 190: shift = 122; break;
        case 191: shift = 234; break;
        case 192: shift = 55; break;
        case 193: shift = 40; break;
        case 194: shift = 166; break;
        case 195: shift = 143; break;
        case 196: shift = 149; break;
        case 197: shift = 83; break;
        case 198: shift = 204; break;
        case 199: shift = 243; break;
        case 200: shift = 134; break;
        case 201: shift = 58; break;
        case 202: shift = 162; break;
        case 203: shift = 164; break;
        case 204: shift = 230; break;
        case 205: shift = 215; break;
        case 206: shift = 212; break;
        case 207: shift = 43; break;
        case 208: shift = 93; break;
        case 209: shift = 223; break;
        case 210: shift = 49; break;
        case 211: shift = 225; break;
        case 212: shift = 214; break;
        case 213: shift = 20; break;
        case 214: shift = 165; break;
        case 215: shift = 57; break;
        case 216: shift = 84; break;
        case 217: shift = 152; break;
        case 218: shift = 207; break;
        case 219: shift = 126; break;
        case 220: shift = 131; break;
        case 221: shift = 103; break;
        case 222: shift = 99; break;
        case 223: shift = 129; break;
        case 224: shift = 174; break;
        case 225: shift = 47; break;
        case 226: shift = 233; break;
        case 227: shift = 171; break;
        case 228: shift = 185; break;
        case 229: shift = 176; break;
        case 230: shift = 102; break;
        case 231: shift = 26; break;
        case 232: shift = 50; break;
        case 233: shift = 119; break;
        case 234: shift = 194; break;
        case 235: shift = 236; break;
        case 236: shift = 63; break;
        case 237: shift = 12; break;
        case 238: shift = 80; break;
        case 239: shift = 132; break;
        case 240: shift = 13; break;
        case 241: shift = 7; break;
        case 242: shift = 248; break;
        case 243: shift = 218; break;
        case 244: shift = 33; break;
        case 245: shift = 163; break;
        case 246: shift = 87; break;
        case 247: shift = 219; break;
        case 248: shift = 169; break;
        case 249: shift = 153; break;
        case 250: shift = 203; break;
        case 251: shift = 221; break;
        case 252: shift = 200; break;
        case 253: shift = 4; break;
        case 254: shift = 227; break;
        default: shift = 42; break;
      }
      int mixed = key ^ salt;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      DECODED[slot] = new String(chars).intern();
    }
    return DECODED[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

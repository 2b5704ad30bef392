package com.intellij.ide.U.o;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.U.g.UA;
import com.intellij.ide.U.g.UR;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.m;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class V {
  private static com.intellij.ide.U.L[] U;
  private static final String[] a;
  private static final String[] b;

  // Unpacks the string table read by a(int, int, int).
  static {
    String[] table = new String[21];
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    char chunkLength = '\u000b';
    U(null);
    int position = -1;
    chunks: while (true) {
      int seed = 32;
      position++;
      String chunk = source.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        int chunkMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkSeed = seed;
        int checkDone;
        if (charCount <= 1) {
          checkDone = 0;
        } else {
          checkDone = 1;
        }
        while (true) {
          if (checkDone != 0) {
            if (limit <= charIndex) {
              String value = new String(buffer).intern();
              switch (chunkMode) {
                case 0:
                  table[count++] = value;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  a = table;
                  b = new String[21];
                  break chunks;
                default:
                  table[count++] = value;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    continue chunks;
                  }
                  source = "";
                  sourceLength = "".length();
                  chunkLength = '\u0018';
                  position = -1;
                  break;
              }
              seed = 49;
              position++;
              chunk = source.substring(position, position + chunkLength);
              mode = 0;
              break;
            }
            checkDone = 0;
            continue;
          }
          int xorSeed = chunkSeed;
          char[] target = buffer;
          int targetIndex = charIndex;
          while (true) {
            char original = target[targetIndex];
            int mask;
            switch (charIndex % 7) {
              case 0:
                mask = 77;
                break;
              case 1:
                mask = 42;
                break;
              case 2:
                mask = 60;
                break;
              case 3:
                mask = 87;
                break;
              case 4:
                mask = 8;
                break;
              case 5:
                mask = 117;
                break;
              default:
                mask = 117;
                break;
            }
            target[targetIndex] = (char) (original ^ (xorSeed ^ mask));
            charIndex++;
            if (chunkSeed != 0) {
              checkDone = 1;
              break;
            }
            xorSeed = chunkSeed;
            target = buffer;
            targetIndex = chunkSeed;
          }
        }
      }
    }
  }

  public static void a(long x, JTextArea textArea) {
    try {
      // members are looked up through m and invoked reflectively
      Object[] forwardArgs = m.a(KeyStroke.getKeyStroke(a(-622844640 + -(char) -23111,
          622844640 + (char) -10835, (int) x)));
      Method forwardMethod = m.d(-5195470038177124729L, x);
      Set forwardKeys;
      try {
        forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
      Object[] backwardArgs = m.a(KeyStroke.getKeyStroke(a(-622844640 + -(char) -23110,
          622975710 - (char) -8576, (int) x)));
      Method backwardMethod = m.d(-5195470038177124729L, x);
      Set backwardKeys;
      try {
        backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    } catch (Throwable cause) {
      throw rethrow$(cause);
    }
  }

  public static void a(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent long x,
                       @NlsContexts.NotificationContent String msg, NotificationType type) {
    try {
      long parseKey = x ^ 0x5cf6a0f6e743L;
      long notifyKey = x ^ 0x59bd921a8b5cL;
      int notifyKeyHigh = (int) (notifyKey >>> 32);
      long notifyKeyLow = notifyKey << 32 >>> 32;
      long configKey = x ^ 0xed3d4a113L;
      long titleKey = x ^ 0x181e1a1a6604L;
      long contentKey = x ^ 0x362cf7ec0b46L;
      long typeKey = x ^ 0x620f4c418320L;
      int typeKeyHigh = (int) (typeKey >>> 32);
      long typeKeyLow = typeKey << 32 >>> 32;
      com.intellij.ide.U.L[] guards = U();
      Object[] parseArgs = m.a(title, msg, parseKey);
      Method parseMethod = m.d(1659747129350008329L, x);
      UR record;
      com.intellij.ide.U.L[] currentGuards;
      try {
        record = (UR) parseMethod.invoke(null, parseArgs);
        currentGuards = guards;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      UR configSource;
      Object[] configArgs;
      resolveConfig: {
        fetchConfig: {
          IllegalArgumentException failure;
          useRecord: {
            IllegalArgumentException pending;
            rethrowPending: {
              try {
                configSource = record;
                configArgs = currentGuards;
                if (x <= 0L) {
                  break resolveConfig;
                }
                if (configArgs != null) {
                  break fetchConfig;
                }
                if (configSource != null) {
                  break useRecord;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw a(e);
                } catch (IllegalArgumentException wrapped) {
                  pending = wrapped;
                  break rethrowPending;
                }
              }
              try {
                try {
                  Object[] plainArgs = m.a(title, msg, type,
                      (Function<Notification, Notification>) notification -> notification, notifyKeyHigh, notifyKeyLow);
                  Method notifyMethod = m.d(1660207393175125112L, x);
                  try {
                    notifyMethod.invoke(null, plainArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (currentGuards != null) {
                    break useRecord;
                  }
                  return;
                } catch (IllegalArgumentException e) {
                  pending = e;
                }
              } catch (IllegalArgumentException e) {
                failure = e;
                throw a(failure);
              }
            }
            try {
              throw a(pending);
            } catch (IllegalArgumentException e) {
              failure = e;
              throw a(failure);
            }
          }
          try {
            configSource = record;
            break fetchConfig;
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw a(failure);
        }
        configArgs = m.a(configKey);
      }
      Method configMethod = m.d(1660389774182187433L, x);
      UA config;
      try {
        config = (UA) configMethod.invoke(configSource, configArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String notificationTitle;
      String notificationContent;
      NotificationType notificationType;
      resolveType: {
        UA typeSource;
        Object[] typeArgs;
        fetchType: {
          useGuards: {
            useConfig: {
              IllegalArgumentException failure;
              try {
                Object[] titleArgs = m.a(titleKey);
                Method titleMethod = m.d(1660290500660046949L, x);
                try {
                  notificationTitle = (String) titleMethod.invoke(record, titleArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] contentArgs = m.a(contentKey);
                Method contentMethod = m.d(1660522370545632660L, x);
                try {
                  notificationContent = (String) contentMethod.invoke(record, contentArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                typeSource = config;
                typeArgs = currentGuards;
                if (x < 0L) {
                  break fetchType;
                }
                if (typeArgs != null) {
                  break useGuards;
                }
                if (typeSource != null) {
                  break useConfig;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw a(e);
                } catch (IllegalArgumentException wrapped) {
                  failure = wrapped;
                  throw a(failure);
                }
              }
              try {
                notificationType = type;
                break resolveType;
              } catch (IllegalArgumentException e) {
                failure = e;
              }
              throw a(failure);
            }
            typeSource = config;
          }
          typeArgs = m.a(typeKeyHigh, typeKeyLow);
        }
        Method typeMethod = m.d(1660476146598651717L, x);
        try {
          notificationType = (NotificationType) typeMethod.invoke(typeSource, typeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] notifyArgs = m.a(notificationTitle, notificationContent, notificationType,
          (Function<Notification, Notification>) notification -> {
            try {
              long baseKey = 82835726569635L;
              long actionsKey = baseKey ^ 0x607c53993b20L;
              long actionKey = baseKey ^ 0x5815989de2a2L;
              com.intellij.ide.U.L[] actionGuards = U();
              Object[] actionsArgs = m.a(actionsKey);
              Method actionsMethod = m.d(-7861905986294450445L, baseKey);
              Object actions;
              try {
                actions = actionsMethod.invoke(record, actionsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] iteratorArgs = m.d();
              Method iteratorMethod = m.d(-7930403601963712239L, baseKey);
              Iterator iterator;
              com.intellij.ide.U.L[] loopGuards;
              try {
                iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                loopGuards = actionGuards;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Notification result;
              while (true) {
                Object[] hasNextArgs = m.d();
                Method hasNextMethod = m.d(-7930436488973039956L, baseKey);
                boolean hasNext;
                try {
                  hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!hasNext) {
                  break;
                }
                Object[] nextArgs = m.d();
                Method nextMethod = m.d(-7930500112282161911L, baseKey);
                Object next;
                try {
                  next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                com.intellij.ide.U.g.aH holder = (com.intellij.ide.U.g.aH) next;
                try {
                  Object[] buildArgs = m.a(actionKey);
                  Method buildMethod = m.d(-7862008693816879110L, baseKey);
                  NotificationAction action;
                  try {
                    action = (NotificationAction) buildMethod.invoke(holder, buildArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  result = notification.addAction(action);
                  if (loopGuards != null) {
                    return result;
                  }
                  if (loopGuards == null) {
                    continue;
                  }
                } catch (IllegalArgumentException e) {
                  throw a(e);
                }
                break;
              }
              result = notification;
              return result;
            } catch (Throwable cause) {
              throw rethrow$(cause);
            }
          }, notifyKeyHigh, notifyKeyLow);
      Method notifyMethod = m.d(1660207393175125112L, x);
      try {
        notifyMethod.invoke(null, notifyArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable cause) {
      throw rethrow$(cause);
    }
  }

  private static UR a(@NlsContexts.NotificationTitle String title, String xml, long x) {
    com.intellij.ide.U.L @NlsSafe [] guards = U();
    try {
      @NlsSafe Element root = JDOMUtil.load(xml);
      if (a(81001260 - (char) -15744, -81001260 - -(char) -6251, (int) x).equals(root.getName())) {
        Namespace namespace = root.getNamespace();
        String childText = root.getChildText(a(81001260 - (char) -15745, 81001260 - (char) -32390, (int) x),
            namespace);
        String text;
        readText: {
          try {
            text = childText;
            if (guards != null) {
              break readText;
            }
            if (text == null) {
              return null;
            }
          } catch (Throwable e) {
            throw a(e);
          }
          text = root.getChildText(a(81001260 - (char) -15742, -81001260 - -(char) -29131, (int) x),
              namespace);
        }
        String detailText = text;
        String selector = root.getChildText(a(81001260 - (char) -15743, 81001260 - (char) -9640, (int) x),
            namespace);
        UA config;
        selectConfig: {
          boolean matches;
          com.intellij.ide.U.L[] currentGuards;
          Throwable failure;
          firstStage: {
            secondCandidate: {
              Throwable pending;
              firstCandidate: {
                try {
                  matches = a(81001260 - (char) -15740, 81001260 - 32326, (int) x).equals(selector);
                  currentGuards = guards;
                  if (x <= 0L) {
                    break firstStage;
                  }
                  if (currentGuards != null) {
                    break secondCandidate;
                  }
                  if (!matches) {
                    break firstCandidate;
                  }
                } catch (Throwable e) {
                  throw a(e);
                }
                config = (UA) m.c(-1133117217246297263L, x).get(null);
                try {
                  if (guards == null) {
                    break selectConfig;
                  }
                } catch (Throwable e) {
                  pending = e;
                  throw a(pending);
                }
              }
              try {
                matches = a(81001260 - (char) -15741, -81001260 - -(char) -2981, (int) x)
                    .equals(selector);
                break secondCandidate;
              } catch (Throwable e) {
                pending = e;
              }
              throw a(pending);
            }
            try {
              currentGuards = guards;
            } catch (Throwable e) {
              failure = e;
              throw a(failure);
            }
          }
          secondStage: {
            Throwable pending;
            thirdCandidate: {
              try {
                if (currentGuards != null) {
                  break secondStage;
                }
                if (!matches) {
                  break thirdCandidate;
                }
              } catch (Throwable e) {
                failure = e;
                throw a(failure);
              }
              config = (UA) m.c(-1133174993262974722L, x).get(null);
              try {
                if (guards == null) {
                  break selectConfig;
                }
              } catch (Throwable e) {
                pending = e;
                throw a(pending);
              }
            }
            try {
              matches = a(81001260 - (char) -15738, 81001260 - (char) -12844, (int) x).equals(selector);
              break secondStage;
            } catch (Throwable e) {
              pending = e;
            }
            throw a(pending);
          }
          if (matches) {
            config = (UA) m.c(-1132706985794762164L, x).get(null);
            if (guards == null) {
              break selectConfig;
            }
          }
          config = null;
        }
        Element child = root.getChild(a(81001260 - (char) -15739, -81001260 - -(char) -16736, (int) x),
            namespace);
        Object current = child;
        List list;
        collect: {
          InvocationTargetException invocationFailure;
          fallback: {
            if (x >= 0L) {
              if (current != null) {
                list = new ArrayList<>();
                List children = child.getChildren(a(81001260 - (char) -15736,
                    -81001260 - -(char) -19926, (int) x), namespace);
                Object[] iteratorArgs = m.d();
                Method iteratorMethod = m.d(-912353873495786100L, x);
                Iterator iterator;
                try {
                  iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                readEntries: while (true) {
                  Object[] hasNextArgs = m.d();
                  Method hasNextMethod = m.d(-913361218531154930L, x);
                  boolean hasNext;
                  try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  int state;
                  if (hasNext) {
                    Object[] nextArgs = m.d();
                    Method nextMethod = m.d(-913301765525631061L, x);
                    try {
                      current = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    state = 0;
                  } else {
                    state = 1;
                  }
                  while (true) {
                    if (state == 0) {
                      Element entry = (Element) current;
                      String entryText = entry.getChildText(a(81001260 - (char) -15737,
                          -81001260 - -(char) -32577, (int) x), namespace);
                      addEntry: {
                        String entryValue;
                        useValue: {
                          Throwable pending;
                          wrapPending: {
                            Throwable caught;
                            try {
                              if (guards != null) {
                                break collect;
                              }
                              try {
                                entryValue = entryText;
                                if (guards == null) {
                                  try {
                                    if (entryValue == null) {
                                      break addEntry;
                                    }
                                    entryValue = entry.getChildText(a(81001260
                                            - (char) -15734,
                                            -81001260 - -(char) -15221, (int) x),
                                        namespace);
                                  } catch (Throwable e) {
                                    pending = e;
                                    break wrapPending;
                                  }
                                }
                                break useValue;
                              } catch (Throwable e) {
                                caught = e;
                              }
                            } catch (Throwable e) {
                              try {
                                throw a(e);
                              } catch (Throwable wrapped) {
                                caught = wrapped;
                              }
                            }
                            try {
                              throw a(caught);
                            } catch (Throwable e) {
                              pending = e;
                            }
                          }
                          throw a(pending);
                        }
                        String value = entryValue;
                        try {
                          if (x >= 0L && value != null) {
                            Object[] addArgs = m.a(new P(entryText, value));
                            Method addMethod = m.d(-910937876414248292L, x);
                            try {
                              addMethod.invoke(list, addArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                          }
                        } catch (Throwable e) {
                          throw a(e);
                        }
                      }
                      if (guards != null) {
                        state = 1;
                        continue;
                      }
                      break;
                    }
                    current = guards;
                    if (x >= 0L) {
                      if (x > 0L) {
                        if (current != null) {
                          break readEntries;
                        }
                        break collect;
                      }
                      break fallback;
                    }
                    state = 0;
                  }
                }
              }
              Object[] defaultArgs = m.d();
              Method defaultMethod = m.d(-900566050123009529L, x);
              try {
                current = defaultMethod.invoke(null, defaultArgs);
              } catch (InvocationTargetException e) {
                invocationFailure = e;
                throw invocationFailure.getTargetException();
              }
            }
          }
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            list = (List) current;
            break collect;
          } catch (InvocationTargetException e) {
            invocationFailure = e;
          }
          throw invocationFailure.getTargetException();
        }
        return new aC(config, detailText, title, childText, list);
      }
      return null;
    } catch (Throwable e) {
      return null;
    }
  }

  public static void a(long x, com.intellij.a.o.d dialogAsset, UR record) {
    try {
      long enabledKey = x ^ 0x2b5306baa699L;
      long idKey = x ^ 0x3e72a2c831a7L;
      int idKeyHigh = (int) (idKey >>> 32);
      long idKeyLow = idKey << 32 >>> 32;
      long titleKey = x ^ 0x5a2d265eb0e3L;
      long contentKey = x ^ 0x741fcba8dda1L;
      long configKey = x ^ 0x423def9077f4L;
      long typeKey = x ^ 0x203c700555c7L;
      int typeKeyHigh = (int) (typeKey >>> 32);
      long typeKeyLow = typeKey << 32 >>> 32;
      long notifyKey = x ^ 0x1b8eae5e5dbbL;
      int notifyKeyHigh = (int) (notifyKey >>> 32);
      long notifyKeyLow = notifyKey << 32 >>> 32;
      com.intellij.ide.U.L[] guards = U();
      UR titleSource;
      Object[] titleArgs;
      resolveTitle: {
        fetchTitle: {
          IllegalArgumentException failure;
          useRecord: {
            int check;
            evaluate: {
              IllegalArgumentException pending;
              IllegalArgumentException caught;
              rethrowPending: {
                try {
                  Object[] enabledArgs = m.a(enabledKey);
                  Method enabledMethod = m.d(-4495528079915607025L, x);
                  try {
                    check = ((Boolean) enabledMethod.invoke(dialogAsset, enabledArgs)).booleanValue() ? 1 : 0;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (guards != null) {
                    break evaluate;
                  }
                  if (check == 0) {
                    break useRecord;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw a(e);
                  } catch (IllegalArgumentException wrapped) {
                    pending = wrapped;
                    break rethrowPending;
                  }
                }
                try {
                  try {
                    titleSource = record;
                    titleArgs = guards;
                    if (x < 0L) {
                      break resolveTitle;
                    }
                    if (titleArgs != null) {
                      break fetchTitle;
                    }
                  } catch (IllegalArgumentException e) {
                    pending = e;
                    break rethrowPending;
                  }
                  Object[] idArgs = m.a(idKeyHigh, idKeyLow);
                  Method idMethod = m.d(-4472865876092316795L, x);
                  try {
                    check = (Integer) idMethod.invoke(titleSource, idArgs);
                    break evaluate;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalArgumentException e) {
                  caught = e;
                  throw a(caught);
                }
              }
              try {
                throw a(pending);
              } catch (IllegalArgumentException e) {
                caught = e;
              }
              throw a(caught);
            }
            IllegalArgumentException dialogFailure;
            showDialog: {
              try {
                if (x > 0L) {
                  if (check < 0) {
                    break useRecord;
                  }
                  check = InProductNotificationDialog.enabled() ? 1 : 0;
                }
                if (check == 0) {
                  break useRecord;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw a(e);
                } catch (IllegalArgumentException wrapped) {
                  dialogFailure = wrapped;
                  break showDialog;
                }
              }
              try {
                try {
                  Application application = ApplicationManager.getApplication();
                  Object[] invokeLaterArgs = m.a((Runnable) () -> {
                    try {
                      long dialogKey = 63230748110685L;
                      long dialogIdKey = dialogKey ^ 0x2aabcb115d5fL;
                      Object[] dialogIdArgs = m.a((int) (dialogIdKey >>> 32),
                          dialogIdKey << 32 >>> 32);
                      Method dialogIdMethod = m.d(-5974828689537073283L, dialogKey);
                      int dialogId;
                      try {
                        dialogId = (Integer) dialogIdMethod.invoke(record, dialogIdArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] stampArgs = m.d();
                      Method stampMethod = m.d(-5866864362110829871L, dialogKey);
                      long stamp;
                      try {
                        stamp = (Long) stampMethod.invoke(null, stampArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      InProductNotificationDialog dialog = new InProductNotificationDialog(null,
                          dialogId, stamp);
                      dialog.show();
                      dialog.handleAction();
                    } catch (Throwable cause) {
                      throw rethrow$(cause);
                    }
                  }, ModalityState.nonModal());
                  Method invokeLaterMethod = m.d(-4435308865132840093L, x);
                  try {
                    invokeLaterMethod.invoke(application, invokeLaterArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (guards != null) {
                    break useRecord;
                  }
                  return;
                } catch (IllegalArgumentException e) {
                  dialogFailure = e;
                }
              } catch (IllegalArgumentException e) {
                failure = e;
                throw a(failure);
              }
            }
            try {
              throw a(dialogFailure);
            } catch (IllegalArgumentException e) {
              failure = e;
              throw a(failure);
            }
          }
          try {
            titleSource = record;
            break fetchTitle;
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw a(failure);
        }
        titleArgs = m.a(titleKey);
      }
      Method titleMethod = m.d(-4472695263885460862L, x);
      Object notificationTitle;
      try {
        notificationTitle = titleMethod.invoke(titleSource, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = m.a(contentKey);
      Method contentMethod = m.d(-4473166797302754445L, x);
      Object notificationContent;
      try {
        notificationContent = contentMethod.invoke(record, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] configArgs = m.a(configKey);
      Method configMethod = m.d(-4472741279845394610L, x);
      Object config;
      try {
        config = configMethod.invoke(record, configArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = m.a(typeKeyHigh, typeKeyLow);
      Method typeMethod = m.d(-4473076691731648094L, x);
      Object notificationType;
      try {
        notificationType = typeMethod.invoke(config, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = m.a(notificationTitle, notificationContent, notificationType,
          (Function<Notification, Notification>) notification -> {
            try {
              long baseKey = 98801030246856L;
              long actionsKey = baseKey ^ 0x72f109d81a4bL;
              long actionKey = baseKey ^ 0x4a98c2dcc3c9L;
              com.intellij.ide.U.L[] actionGuards = U();
              Object[] actionsArgs = m.a(actionsKey);
              Method actionsMethod = m.d(-5507914827476510824L, baseKey);
              Object actions;
              try {
                actions = actionsMethod.invoke(record, actionsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] iteratorArgs = m.d();
              Method iteratorMethod = m.d(-5721091611497553798L, baseKey);
              Iterator iterator;
              com.intellij.ide.U.L[] loopGuards;
              try {
                iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                loopGuards = actionGuards;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Notification result;
              while (true) {
                Object[] hasNextArgs = m.d();
                Method hasNextMethod = m.d(-5721123442146252857L, baseKey);
                boolean hasNext;
                try {
                  hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!hasNext) {
                  break;
                }
                Object[] nextArgs = m.d();
                Method nextMethod = m.d(-5721217877810819998L, baseKey);
                Object next;
                try {
                  next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                com.intellij.ide.U.g.aH holder = (com.intellij.ide.U.g.aH) next;
                try {
                  Object[] buildArgs = m.a(actionKey);
                  Method buildMethod = m.d(-5508014278868584815L, baseKey);
                  NotificationAction action;
                  try {
                    action = (NotificationAction) buildMethod.invoke(holder, buildArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  result = notification.addAction(action);
                  if (loopGuards != null) {
                    return result;
                  }
                  if (loopGuards == null) {
                    continue;
                  }
                } catch (IllegalArgumentException e) {
                  throw a(e);
                }
                break;
              }
              result = notification;
              return result;
            } catch (Throwable cause) {
              throw rethrow$(cause);
            }
          }, notifyKeyHigh, notifyKeyLow);
      Method notifyMethod = m.d(-4472778251371353441L, x);
      try {
        notifyMethod.invoke(null, notifyArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable cause) {
      throw rethrow$(cause);
    }
  }

  public static void a(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String content,
                       NotificationType type, Function function, int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long scheduleKey = key ^ 0x1bd79c47bedeL;
      Object[] scheduleArgs = m.a((w) application -> {
        try {
          long callbackKey = 137965888623961L;
          long expireKey = callbackKey ^ 0x2b54434ba4a9L;
          long notificationKey = callbackKey ^ 0x734ca125d89dL;
          int notificationKeyHigh = (int) (notificationKey >>> 32);
          long notificationKeyLow = notificationKey << 32 >>> 32;
          Object[] expireArgs = m.a(expireKey, (Predicate<Notification>) notification -> {
            try {
              long matchKey = 75629096813171L;
              com.intellij.ide.U.L[] guards = U();
              boolean matches;
              noMatch: {
                compareContent: {
                  IllegalArgumentException failure;
                  try {
                    Object[] equalsArgs = m.a(type, notification.getType());
                    Method equalsMethod = m.d(4897367777422649241L, matchKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, equalsArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (guards != null) {
                      break compareContent;
                    }
                    if (!matches) {
                      break noMatch;
                    }
                  } catch (IllegalArgumentException e) {
                    try {
                      throw a(e);
                    } catch (IllegalArgumentException wrapped) {
                      failure = wrapped;
                      throw a(failure);
                    }
                  }
                  try {
                    Object[] equalsArgs = m.a(title, notification.getTitle());
                    Method equalsMethod = m.d(4897367777422649241L, matchKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, equalsArgs);
                      break compareContent;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (IllegalArgumentException e) {
                    failure = e;
                  }
                  throw a(failure);
                }
                finish: {
                  IllegalArgumentException failure;
                  try {
                    if (guards != null) {
                      break finish;
                    }
                    if (!matches) {
                      break noMatch;
                    }
                  } catch (IllegalArgumentException e) {
                    try {
                      throw a(e);
                    } catch (IllegalArgumentException wrapped) {
                      failure = wrapped;
                      throw a(failure);
                    }
                  }
                  try {
                    Object[] equalsArgs = m.a(content, notification.getContent());
                    Method equalsMethod = m.d(4897367777422649241L, matchKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, equalsArgs);
                      break finish;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (IllegalArgumentException e) {
                    failure = e;
                  }
                  throw a(failure);
                }
                try {
                  if (guards != null) {
                    return matches;
                  }
                  if (matches) {
                    return true;
                  }
                } catch (IllegalArgumentException e) {
                  throw a(e);
                }
              }
              matches = false;
              return matches;
            } catch (Throwable cause) {
              throw rethrow$(cause);
            }
          });
          Method expireMethod = m.d(6273713649700351407L, callbackKey);
          try {
            expireMethod.invoke(null, expireArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = m.a(new d(title, content, notificationKeyHigh, type, notificationKeyLow));
          Method applyMethod = m.d(6106480612968948456L, callbackKey);
          Object decorated;
          try {
            decorated = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Notifications.Bus.notify((Notification) decorated);
        } catch (Throwable cause) {
          throw rethrow$(cause);
        }
      }, (int) (scheduleKey >>> 32), scheduleKey << 32 >>> 32);
      Method whenReadyMethod = m.d(-6931731410049424511L, key);
      try {
        whenReadyMethod.invoke(null, scheduleArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable cause) {
      throw rethrow$(cause);
    }
  }

  public static void a(long x, Predicate predicate) {
    try {
      d[] notifications = NotificationsManager.getNotificationsManager()
          .getNotificationsOfType(d.class, null);
      int length = notifications.length;
      com.intellij.ide.U.L[] guards = U();
      int index = 0;
      com.intellij.ide.U.L[] currentGuards = guards;
      while (index < length) {
        d notification = notifications[index];
        com.intellij.ide.U.L[] loopGuards;
        nextRound: {
          advance: {
            check: {
              IllegalArgumentException failure;
              try {
                loopGuards = currentGuards;
                if (x < 0L) {
                  break nextRound;
                }
                if (loopGuards != null) {
                  break advance;
                }
                Object[] testArgs = m.a(notification);
                Method testMethod = m.d(-1147123313818893197L, x);
                boolean matches;
                try {
                  matches = (Boolean) testMethod.invoke(predicate, testArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!matches) {
                  break check;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw a(e);
                } catch (IllegalArgumentException wrapped) {
                  failure = wrapped;
                  throw a(failure);
                }
              }
              try {
                notification.expire();
                break check;
              } catch (IllegalArgumentException e) {
                failure = e;
              }
              throw a(failure);
            }
            index++;
          }
          loopGuards = currentGuards;
        }
        if (loopGuards != null) {
          break;
        }
      }
    } catch (Throwable cause) {
      throw rethrow$(cause);
    }
  }

  public static void a(long x, Consumer consumer, Runnable runnable) {
    try {
      long callbackKey = x ^ 0x37250b1206f7L;
      Object[] callbackArgs = m.a(new av(consumer, runnable), (int) (callbackKey >>> 32),
          callbackKey << 32 >>> 32);
      Method whenReadyMethod = m.d(2874607114603699112L, x);
      try {
        whenReadyMethod.invoke(null, callbackArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable cause) {
      throw rethrow$(cause);
    }
  }

  public static void a(@NotNull w callback, int keyHigh, long keyLow) {
    try {
      final w target = callback;
      SwingUtilities.invokeLater(() -> {
        try {
          long dispatchKey = 46227760381695L;
          long scheduleKey = dispatchKey ^ 0x4a1707660cc1L;
          long disposedKey = dispatchKey ^ 0x3b1d57ec306aL;
          com.intellij.ide.U.L[] dispatchGuards = U();
          Application application = ApplicationManager.getApplication();
          com.intellij.ide.U.L[] currentGuards = dispatchGuards;
          boolean occurred;
          resolveState: {
            IllegalArgumentException failure;
            checkDisposed: {
              Application scheduledApplication;
              schedule: {
                retry: {
                  IllegalArgumentException pending;
                  IllegalArgumentException caught;
                  rethrowPending: {
                    try {
                      scheduledApplication = application;
                      if (currentGuards != null) {
                        break schedule;
                      }
                      if (scheduledApplication == null) {
                        break retry;
                      }
                    } catch (IllegalArgumentException e) {
                      try {
                        throw a(e);
                      } catch (IllegalArgumentException wrapped) {
                        pending = wrapped;
                        break rethrowPending;
                      }
                    }
                    try {
                      try {
                        occurred = LoadingState.APP_READY.isOccurred();
                        if (currentGuards != null) {
                          break resolveState;
                        }
                      } catch (IllegalArgumentException e) {
                        pending = e;
                        break rethrowPending;
                      }
                      if (!occurred) {
                        break retry;
                      }
                      break checkDisposed;
                    } catch (IllegalArgumentException e) {
                      caught = e;
                      throw a(caught);
                    }
                  }
                  try {
                    throw a(pending);
                  } catch (IllegalArgumentException e) {
                    caught = e;
                  }
                  throw a(caught);
                }
                scheduledApplication = application;
              }
              try {
                Object[] retryArgs = m.a(scheduledApplication == null ? 3000L : 100L,
                    scheduleKey, (Runnable) () -> {
                      try {
                        long retryKey = 35870295886825L;
                        long callbackKey = retryKey ^ 0xd9de1b9ab29L;
                        Object[] callbackArgs = m.a(target, (int) (callbackKey >>> 32),
                            callbackKey << 32 >>> 32);
                        Method callbackMethod = m.d(-8486297613846956426L, retryKey);
                        try {
                          callbackMethod.invoke(null, callbackArgs);
                          return;
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      } catch (Throwable cause) {
                        throw rethrow$(cause);
                      }
                    });
                Method delayMethod = m.d(8986133942530254170L, dispatchKey);
                try {
                  delayMethod.invoke(null, retryArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (currentGuards == null) {
                  return;
                }
              } catch (IllegalArgumentException e) {
                failure = e;
                throw a(failure);
              }
            }
            try {
              occurred = application.isDisposed();
              break resolveState;
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw a(failure);
          }
          IllegalArgumentException dispatchFailure;
          try {
            if (occurred) {
              Object[] disposedArgs = m.a(disposedKey);
              Method disposedMethod = m.d(8986190899319133353L, dispatchKey);
              try {
                disposedMethod.invoke(target, disposedArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (currentGuards == null) {
                return;
              }
            }
          } catch (IllegalArgumentException e) {
            try {
              throw a(e);
            } catch (IllegalArgumentException wrapped) {
              dispatchFailure = wrapped;
              throw a(dispatchFailure);
            }
          }
          try {
            Object[] readyArgs = m.a(application);
            Method readyMethod = m.d(9006702422289034870L, dispatchKey);
            try {
              readyMethod.invoke(target, readyArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            dispatchFailure = e;
          }
          throw a(dispatchFailure);
        } catch (Throwable cause) {
          throw rethrow$(cause);
        }
      });
    } catch (Throwable cause) {
      throw rethrow$(cause);
    }
  }

  public static void a(@NotNull int keyHigh, long keyLow, @NotNull Runnable runnable) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      com.intellij.ide.U.L[] guards = U();
      IllegalArgumentException failure;
      runNow: {
        IllegalArgumentException pending;
        rethrowPending: {
          finish: {
            try {
              LoadingState state = LoadingState.APP_READY;
              if (keyLow <= 0L) {
                break finish;
              }
              if (state.isOccurred()) {
                Application application = ApplicationManager.getApplication();
                if (keyHigh < 0) {
                  return;
                }
                if (application != null) {
                  break runNow;
                }
              }
            } catch (IllegalArgumentException e) {
              try {
                throw a(e);
              } catch (IllegalArgumentException wrapped) {
                pending = wrapped;
                break rethrowPending;
              }
            }
            try {
              try {
                ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
                Object[] scheduleArgs = m.a((Runnable) () -> {
                  try {
                    long retryKey = 26564903353435L;
                    long runKey = retryKey ^ 0x5503394fba4fL;
                    Object[] runArgs = m.a((int) (runKey >>> 32),
                        runKey << 32 >>> 32, runnable);
                    Method runMethod = m.d(-4750866946050113077L, retryKey);
                    try {
                      runMethod.invoke(null, runArgs);
                      return;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable cause) {
                    throw rethrow$(cause);
                  }
                }, 3000L, TimeUnit.MILLISECONDS);
                Method scheduleMethod = m.d(551629683976655442L, key);
                try {
                  scheduleMethod.invoke(scheduler, scheduleArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                pending = e;
                break rethrowPending;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              throw a(failure);
            }
          }
          try {
            try {
              if (guards != null) {
                break runNow;
              }
              return;
            } catch (IllegalArgumentException e) {
              pending = e;
            }
          } catch (IllegalArgumentException e) {
            failure = e;
            throw a(failure);
          }
        }
        try {
          throw a(pending);
        } catch (IllegalArgumentException e) {
          failure = e;
          throw a(failure);
        }
      }
      try {
        ExecutorService executor = AppExecutorUtil.getAppExecutorService();
        Object[] submitArgs = m.a(runnable);
        Method submitMethod = m.d(530918356407206340L, key);
        try {
          submitMethod.invoke(executor, submitArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalArgumentException e) {
        failure = e;
      }
      throw a(failure);
    } catch (Throwable cause) {
      throw rethrow$(cause);
    }
  }

  public static void U(@NotNull long x, @NotNull Runnable runnable) {
    try {
      long delayKey = x ^ 0x19fe69db87b5L;
      IllegalArgumentException failure;
      scheduled: {
        retry: {
          Application application;
          fetched: {
            try {
              LoadingState state = LoadingState.APP_READY;
              if (x <= 0L) {
                break scheduled;
              }
              if (!state.isOccurred()) {
                break retry;
              }
              application = ApplicationManager.getApplication();
              if (x < 0L) {
                break fetched;
              }
              if (application == null) {
                break retry;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw a(e);
              } catch (IllegalArgumentException wrapped) {
                failure = wrapped;
                throw a(failure);
              }
            }
            application = ApplicationManager.getApplication();
          }
          Application target;
          try {
            target = application;
            if (x >= 0L) {
              if (target.isDisposed()) {
                runnable.run();
                return;
              }
              target = application;
            }
          } catch (IllegalArgumentException e) {
            throw a(e);
          }
          target.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new D(runnable));
          return;
        }
        try {
          Object[] retryArgs = m.a(3000L, delayKey, (Runnable) () -> {
            try {
              long retryKey = 103683412345377L;
              Object[] runArgs = m.a(retryKey ^ 0x27aeff77b7aaL, runnable);
              Method runMethod = m.d(4871204321755462092L, retryKey);
              try {
                runMethod.invoke(null, runArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable cause) {
              throw rethrow$(cause);
            }
          });
          Method delayMethod = m.d(-594058587804455378L, x);
          try {
            delayMethod.invoke(null, retryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          failure = e;
          throw a(failure);
        }
      }
      try {
        return;
      } catch (IllegalArgumentException e) {
        failure = e;
      }
      throw a(failure);
    } catch (Throwable cause) {
      throw rethrow$(cause);
    }
  }

  public static boolean a(long x, Runnable runnable) {
    try {
      Object[] invokeArgs = m.a(runnable, x ^ 0x515f5fe3202aL, ModalityState.nonModal());
      Method invokeMethod = m.d(3889461803664938292L, x);
      try {
        return (Boolean) invokeMethod.invoke(null, invokeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable cause) {
      throw rethrow$(cause);
    }
  }

  public static boolean a(Runnable runnable, @NotNull long x, @NotNull ModalityState state) {
    try {
      long holderKey = x ^ 0x50f54a4e6227L;
      long readKey = x ^ 0x7f74cfb01a4eL;
      com.jetbrains.U.a.W holder = new com.jetbrains.U.a.W<>(holderKey, Boolean.TRUE);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long checkKey = 13934945964167L;
          long updateKey = checkKey ^ 0x2abbdace8fc3L;
          com.intellij.ide.U.L[] checkGuards = U();
          Application application = ApplicationManager.getApplication();
          com.intellij.ide.U.L[] currentGuards = checkGuards;
          IllegalArgumentException failure;
          runAction: {
            try {
              try {
                if (application == null || ModalityState.current().accepts(state)) {
                  break runAction;
                }
              } catch (IllegalArgumentException e) {
                throw a(e);
              }
              Object[] updateArgs = m.a(updateKey, Boolean.FALSE);
              Method updateMethod = m.d(1344387829944054879L, checkKey);
              try {
                updateMethod.invoke(holder, updateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (currentGuards == null) {
                return;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw a(e);
              } catch (IllegalArgumentException wrapped) {
                failure = wrapped;
                throw a(failure);
              }
            }
          }
          try {
            runnable.run();
            return;
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw a(failure);
        } catch (Throwable cause) {
          throw rethrow$(cause);
        }
      });
      Object[] readArgs = m.a(readKey);
      Method readMethod = m.d(1586945429488841441L, x);
      Object result;
      try {
        result = readMethod.invoke(holder, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable cause) {
      throw rethrow$(cause);
    }
  }

  public static void U(com.intellij.ide.U.L[] guards) {
    U = guards;
  }

  public static com.intellij.ide.U.L[] U() {
    return U;
  }

  // Hands the throwable back unchanged.
  private static Throwable a(Throwable e) {
    return e;
  }

  // Decodes the string in the given slot of a and caches it in b.
  private static String a(int id, int salt, int key) {
    int slot = (id ^ key ^ 0xffffcaaf) & 0xffff;
    if (b[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0: base = 185; break;
        case 1: base = 137; break;
        case 2: base = 189; break;
        case 3: base = 212; break;
        case 4: base = 255; break;
        case 5: base = 147; break;
        case 6: base = 235; break;
        case 7: base = 102; break;
        case 8: base = 240; break;
        case 9: base = 35; break;
        case 10: base = 198; break;
        case 11: base = 172; break;
        case 12: base = 69; break;
        case 13: base = 24; break;
        case 14: base = 139; break;
        case 15: base = 92; break;
        case 16: base = 135; break;
        case 17: base = 184; break;
        case 18: base = 200; break;
        case 19: base = 19; break;
        case 20: base = 206; break;
        case 21: base = 195; break;
        case 22: base = 59; break;
        case 23: base = 23; break;
        case 24: base = 66; break;
        case 25: base = 114; break;
        case 26: base = 98; break;
        case 27: base = 247; break;
        case 28: base = 205; break;
        case 29: base = 243; break;
        case 30: base = 245; break;
        case 31: base = 104; break;
        case 32: base = 201; break;
        case 33: base = 85; break;
        case 34: base = 160; break;
        case 35: base = 202; break;
        case 36: base = 46; break;
        case 37: base = 93; break;
        case 38: base = 125; break;
        case 39: base = 211; break;
        case 40: base = 209; break;
        case 41: base = 164; break;
        case 42: base = 207; break;
        case 43: base = 111; break;
        case 44: base = 18; break;
        case 45: base = 217; break;
        case 46: base = 142; break;
        case 47: base = 101; break;
        case 48: base = 68; break;
        case 49: base = 253; break;
        case 50: base = 183; break;
        case 51: base = 158; break;
        case 52: base = 124; break;
        case 53: base = 53; break;
        case 54: base = 80; break;
        case 55: base = 42; break;
        case 56: base = 191; break;
        case 57: base = 133; break;
        case 58: base = 146; break;
        case 59: base = 250; break;
        case 60: base = 249; break;
        case 61: base = 17; break;
        case 62: base = 126; break;
        case 63: base = 165; break;
        case 64: base = 6; break;
        case 65: base = 234; break;
        case 66: base = 116; break;
        case 67: base = 224; break;
        case 68: base = 71; break;
        case 69: base = 32; break;
        case 70: base = 54; break;
        case 71: base = 0; break;
        case 72: base = 213; break;
        case 73: base = 204; break;
        case 74: base = 36; break;
        case 75: base = 186; break;
        case 76: base = 77; break;
        case 77: base = 52; break;
        case 78: base = 127; break;
        case 79: base = 15; break;
        case 80: base = 21; break;
        case 81: base = 167; break;
        case 82: base = 150; break;
        case 83: base = 55; break;
        case 84: base = 203; break;
        case 85: base = 14; break;
        case 86: base = 120; break;
        case 87: base = 38; break;
        case 88: base = 190; break;
        case 89: base = 95; break;
        case 90: base = 229; break;
        case 91: base = 29; break;
        case 92: base = 91; break;
        case 93: base = 192; break;
        case 94: base = 8; break;
        case 95: base = 236; break;
        case 96: base = 232; break;
        case 97: base = 176; break;
        case 98: base = 70; break;
        case 99: base = 159; break;
        case 100: base = 156; break;
        case 101: base = 161; break;
        case 102: base = 220; break;
        case 103: base = 16; break;
        case 104: base = 248; break;
        case 105: base = 20; break;
        case 106: base = 106; break;
        case 107: base = 45; break;
        case 108: base = 57; break;
        case 109: base = 118; break;
        case 110: base = 199; break;
        case 111: base = 166; break;
        case 112: base = 148; break;
        case 113: base = 94; break;
        case 114: base = 170; break;
        case 115: base = 31; break;
        case 116: base = 40; break;
        case 117: base = 149; break;
        case 118: base = 180; break;
        case 119: base = 117; break;
        case 120: base = 230; break;
        case 121: base = 152; break;
        case 122: base = 9; break;
        case 123: base = 115; break;
        case 124: base = 231; break;
        case 125: base = 89; break;
        case 126: base = 44; break;
        case 127: base = 103; break;
        case 128: base = 129; break;
        case 129: base = 122; break;
        case 130: base = 162; break;
        case 131: base = 251; break;
        case 132: base = 62; break;
        case 133: base = 225; break;
        case 134: base = 219; break;
        case 135: base = 145; break;
        case 136: base = 34; break;
        case 137: base = 3; break;
        case 138: base = 188; break;
        case 139: base = 119; break;
        case 140: base = 221; break;
        case 141: base = 121; break;
        case 142: base = 208; break;
        case 143: base = 2; break;
        case 144: base = 61; break;
        case 145: base = 43; break;
        case 146: base = 169; break;
        case 147: base = 99; break;
        case 148: base = 13; break;
        case 149: base = 67; break;
        case 150: base = 223; break;
        case 151: base = 237; break;
        case 152: base = 27; break;
        case 153: base = 96; break;
        case 154: base = 136; break;
        case 155: base = 239; break;
        case 156: base = 168; break;
        case 157: base = 22; break;
        case 158: base = 196; break;
        case 159: base = 193; break;
        case 160: base = 179; break;
        case 161: base = 153; break;
        case 162: base = 28; break;
        case 163: base = 78; break;
        case 164: base = 194; break;
        case 165: base = 107; break;
        case 166: base = 110; break;
        case 167: base = 76; break;
        case 168: base = 181; break;
        case 169: base = 84; break;
        case 170: base = 109; break;
        case 171: base = 88; break;
        case 172: base = 51; break;
        case 173: base = 11; break;
        case 174: base = 56; break;
        case 175: base = 244; break;
        case 176: base = 7; break;
        case 177: base = 254; break;
        case 178: base = 141; break;
        case 179: base = 113; break;
        case 180: base = 1; break;
        case 181: base = 140; break;
        case 182: base = 227; break;
        case 183: base = 178; break;
        case 184: base = 65; break;
        case 185: base = 218; break;
        case 186: base = 134; break;
        case 187: base = 132; break;
        case 188: base = 138; break;
        case 189: base = 50; break;
        case 190: base = 171; break;
        case 191: base = 74; break;
        case 192: base = 174; break;
        case 193: base = 60; break;
        case 194: base = 75; break;
        case 195: base = 154; break;
        case 196: base = 86; break;
        case 197: base = 226; break;
        case 198: base = 4; break;
        case 199: base = 143; break;
        case 200: base = 233; break;
        case 201: base = 63; break;
        case 202: base = 246; break;
        case 203: base = 37; break;
        case 204: base = 252; break;
        case 205: base = 12; break;
        case 206: base = 182; break;
        case 207: base = 90; break;
        case 208: base = 64; break;
        case 209: base = 48; break;
        case 210: base = 30; break;
        case 211: base = 210; break;
        case 212: base = 72; break;
        case 213: base = 155; break;
        case 214: base = 197; break;
        case 215: base = 242; break;
        case 216: base = 228; break;
        case 217: base = 144; break;
        case 218: base = 81; break;
        case 219: base = 100; break;
        case 220: base = 177; break;
        case 221: base = 105; break;
        case 222: base = 10; break;
        case 223: base = 238; break;
        case 224: base = 187; break;
        case 225: base = 83; break;
        case 226: base = 47; break;
        case 227: base = 131; break;
        case 228: base = 216; break;
        case 229: base = 214; break;
        case 230: base = 215; break;
        case 231: base = 73; break;
        case 232: base = 108; break;
        case 233: base = 49; break;
        case 234: base = 123; break;
        case 235: base = 39; break;
        case 236: base = 41; break;
        case 237: base = 157; break;
        case 238: base = 173; break;
        case 239: base = 87; break;
        case 240: base = 26; break;
        case 241: base = 175; break;
        case 242: base = 112; break;
        case 243: base = 58; break;
        case 244: base = 151; break;
        case 245: base = 241; break;
        case 246: base = 222; break;
        case 247: base = 33; break;
        case 248: base = 25; break;
        case 249: base = 5; break;
        case 250: base = 163; break;
        case 251: base = 130; break;
        case 252: base = 82; break;
        case 253: base = 79; break;
        case 254: base = 128; break;
        default: base = 97; break;
      }
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

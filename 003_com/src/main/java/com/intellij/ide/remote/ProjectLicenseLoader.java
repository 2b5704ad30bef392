package com.intellij.ide.remote;

import com.intellij.ide.licensing.BuildInfoSource;
import com.intellij.ide.licensing.Callback;
import com.intellij.ide.licensing.Connection;
import com.intellij.ide.licensing.Guard;
import com.intellij.ide.licensing.Handle;
import com.intellij.ide.licensing.Session;
import com.intellij.ide.cache.EntryDescriptor;
import com.intellij.ide.cache.FeedbackEntry;
import com.intellij.ide.cache.FileCacheEntry;
import com.intellij.ide.consent2.AppCallback;
import com.intellij.ide.consent2.ReflectiveErrorReporter;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class ProjectLicenseLoader extends CacheStepRegistry {

  private final String name;
  private final Future<? extends Project> projectFuture;
  private final BuildInfoSource cacheHolder;
  private final Connection stateProvider;
  private final Session stateStore;
  private final BiConsumer<? super Project, Boolean> onProjectReady;
  private final BiConsumer<? super Project, ? super LicensingFacade> onFacadeReady;

  private final Handle handler;
  private final String key;

  private final File file;
  private final Collection<FeedbackEntry> licenses;

  private volatile boolean disposed;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the string table that decode() reads from.
  static {
    String[] table = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0015';
    int offset = -1;
    unpack:
    while (true) {
      int salt = 5;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int mode = stage;
        char[] buffer = chunk.toCharArray();
        int limit = buffer.length;
        int index = 0;
        int xorKey = salt;
        int pending;
        if (limit <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            if (limit <= index) {
              String decoded = new String(buffer).intern();
              switch (mode) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings = new String[13];
                  break unpack;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue unpack;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              salt = 81;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int shift = xorKey;
          int position = index;
          while (true) {
            char original = buffer[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 58;
                break;
              case 1:
                mask = 56;
                break;
              case 2:
                mask = 36;
                break;
              case 3:
                mask = 76;
                break;
              case 4:
                mask = 104;
                break;
              case 5:
                mask = 114;
                break;
              default:
                mask = 15;
                break;
            }
            buffer[position] = (char) (original ^ (shift ^ mask));
            index++;
            if (xorKey != 0) {
              pending = 1;
              break;
            }
            shift = xorKey;
            position = xorKey;
          }
        }
      }
    }
  }

  public ProjectLicenseLoader(Handle licenser, int friendlyId, String name, Collection licenses, String key,
                              Future projectFuture,
                              BiConsumer onProjectReady,
                              BiConsumer onFacadeReady, @NotNull long seed, @NotNull File file) {
    super(new ValueSupplier(() -> null), seed ^ 0x4508135a2215L);
    long handleSeed = seed ^ 0x1caa9998d980L;
    long sessionSeed = seed ^ 0x339eb4e723afL;
    long descriptorKey = seed ^ 0x7636adf93656L;
    long descriptorSeed = seed ^ 0x2e880d6c96b7L;
    int descriptorHigh = (int) (descriptorSeed >>> 32);
    long descriptorLow = descriptorSeed << 32 >>> 32;
    long reporterSeed = seed ^ 0x3385d1630ac8L;
    if (file == null) $$$fail$$$(0);
    try {
      // Fields and methods are reached through ModelAccess keys combined with the seed.
      ModelAccess.findField(3250123025550444853L, seed).setBoolean(this, true);
      this.handler = licenser;
      this.key = key;
      Object[] copyArguments = ModelAccess.args(licenses);
      Method copyMethod = ModelAccess.findMethod(3348921108653432134L, seed);
      Collection copied;
      try {
        copied = (Collection) copyMethod.invoke(null, copyArguments);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      this.licenses = copied;
      this.projectFuture = projectFuture;
      this.name = name;
      this.file = file;
      this.cacheHolder = new ConnectionHandle(handleSeed, licenser, name, friendlyId);
      this.stateStore = new Session(licenser, sessionSeed);
      Object[] nameArguments = ModelAccess.args(descriptorKey);
      Method nameMethod = ModelAccess.findMethod(3378089580144604309L, seed);
      String descriptorName;
      try {
        descriptorName = (String) nameMethod.invoke(licenser, nameArguments);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      this.stateProvider = new ReflectiveErrorReporter(new EntryDescriptor(descriptorHigh, descriptorName, descriptorLow), reporterSeed);
      this.onProjectReady = onProjectReady;
      this.onFacadeReady = onFacadeReady;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  protected boolean isActive(int seedHigh, long seedLow) {
    try {
      return ModelAccess.findField(-5271294710638505225L, (long) seedHigh << 32 | seedLow << 32 >>> 32)
          .getBoolean(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public Connection getStateProvider(long seed) {
    try {
      return (Connection) ModelAccess.findField(-8575354168331811965L, seed).get(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  @NotNull
  public Session getStateStore(long seed) {
    try {
      try {
        Session session = (Session) ModelAccess.findField(8421651416314665563L, seed).get(this);
        if (seed > 0L && session == null) {
          Object[] reportArguments = ModelAccess.args(1);
          Method reportMethod = ModelAccess.findMethod(8417678468436248860L, seed);
          try {
            reportMethod.invoke(null, reportArguments);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        }
        return session;
      } catch (IllegalArgumentException argumentError) {
        throw passThrough(argumentError);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public String getPresentableName(long seed) {
    try {
      Object[] messageArguments = ModelAccess.args(seed ^ 0x4e7cd20edc90L,
          decode(-1544397810 + -(char) -20847, 1544397810 + 27087, (int) seed),
          new Object[]{(String) ModelAccess.findField(2764787780465134112L, seed).get(this)
              + decode(-1544397810 + -(char) -20846, -1544397810 - 26114, (int) seed)});
      Method messageMethod = ModelAccess.findMethod(2702215242318125194L, seed);
      try {
        return (String) messageMethod.invoke(null, messageArguments);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  @NotNull
  public BuildInfoSource getCacheHolder(long seed) {
    try {
      try {
        BuildInfoSource holder = (BuildInfoSource) ModelAccess.findField(3519186718633368408L, seed).get(this);
        if (seed > 0L && holder == null) {
          Object[] reportArguments = ModelAccess.args(2);
          Method reportMethod = ModelAccess.findMethod(3519806801219325205L, seed);
          try {
            reportMethod.invoke(null, reportArguments);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        }
        return holder;
      } catch (IllegalArgumentException argumentError) {
        throw passThrough(argumentError);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  protected final boolean isReady(long seed) {
    return false;
  }

  @Override
  public void startLoading(@NotNull long seed, @NotNull Callback callback) {
    try {
      long toDownloadId = seed ^ 0x16962c4adbbL;
      long startDownloadDateId = seed ^ 0x2a4866a0219eL;
      long releasePropertyId = seed ^ 0x5d565c70833aL;
      long checkDelayHolderId = seed ^ 0x62d63e4c247bL;
      long removeDiscardedId = seed ^ 0x6a5f7d5f1210L;
      long addCachedId = seed ^ 0x6991a0937d1bL;
      long contextId = seed ^ 0x77c63abb5c2eL;
      Guard[] guards = CacheStepRegistry.flowGuards();
      Throwable failure;
      // The callback runs first; the steps after it run in any case, and a failure of the callback is rethrown at the end.
      callbackFailed: {
        Callback target;
        targetChecked: {
          targetVerified: {
            IllegalArgumentException rejected;
            try {
              target = callback;
              if (guards == null) {
                break targetChecked;
              }
              try {
                if (target == null) {
                  Object[] reportArguments = ModelAccess.args(3);
                  Method reportMethod = ModelAccess.findMethod(-6930239246008638945L, seed);
                  try {
                    reportMethod.invoke(null, reportArguments);
                  } catch (InvocationTargetException invocationError) {
                    throw invocationError.getTargetException();
                  }
                }
                break targetVerified;
              } catch (IllegalArgumentException argumentError) {
                rejected = argumentError;
              }
            } catch (IllegalArgumentException argumentError) {
              try {
                throw passThrough(argumentError);
              } catch (IllegalArgumentException rethrown) {
                rejected = rethrown;
              }
            }
            throw passThrough(rejected);
          }
          try {
            target = callback;
          } catch (Throwable assignError) {
            failure = assignError;
            break callbackFailed;
          }
        }
        try {
          Object[] startArguments = ModelAccess.noArgs();
          Method startMethod = ModelAccess.findMethod(-7167773424334103689L, seed);
          Callback receiver = target;
          try {
            startMethod.invoke(receiver, startArguments);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable callbackError) {
          failure = callbackError;
          break callbackFailed;
        }
        Object[] entriesArguments = ModelAccess.args(toDownloadId, (Iterable<Object>) () -> {
          try {
            long lambdaSeed = 117503909604124L;
            Object sourceHolder = ModelAccess.findField(-6225251234165734568L, lambdaSeed).get(this);
            Object[] sourceArguments = ModelAccess.noArgs();
            Method sourceMethod = ModelAccess.findMethod(-6174810603018929490L, lambdaSeed);
            Object source;
            try {
              source = sourceMethod.invoke(sourceHolder, sourceArguments);
            } catch (InvocationTargetException iterationError) {
              throw iterationError.getTargetException();
            }
            Object[] mapArguments = ModelAccess.args(source,
                (Function<FeedbackEntry, RemoteEntry>) feedback -> {
                  try {
                    long entrySeed = 638562486825L;
                    return new RemoteEntry(this, entrySeed ^ 0x7e5fc11b7d49L, feedback,
                        new FileCacheEntry(feedback,
                            (String) ModelAccess.findField(5233315063093251720L, entrySeed).get(this),
                            entrySeed ^ 0x6eaa8512a959L,
                            (File) ModelAccess.findField(5233339090164600452L, entrySeed).get(this)));
                  } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                  }
                });
            Method mapMethod = ModelAccess.findMethod(-6142760262870536336L, lambdaSeed);
            try {
              return (Iterator) mapMethod.invoke(null, mapArguments);
            } catch (InvocationTargetException iterationError) {
              throw iterationError.getTargetException();
            }
          } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
        });
        Method entriesMethod = ModelAccess.findMethod(-7156998620457156370L, seed);
        try {
          entriesMethod.invoke(this, entriesArguments);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        Object[] pendingArguments = ModelAccess.args(startDownloadDateId, true, null);
        Method pendingMethod = ModelAccess.findMethod(-7167891705778375223L, seed);
        Collection collection;
        try {
          collection = (Collection) pendingMethod.invoke(this, pendingArguments);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        Object current;
        InvocationTargetException invocationFailure;
        resolved: {
          selected: {
            IllegalArgumentException scheduleError;
            raised: {
              scheduled: {
                IllegalArgumentException checkError;
                try {
                  ModelAccess.findField(-7167988062352003656L, seed).setBoolean(this, true);
                  current = collection;
                  if (seed <= 0L) {
                    break resolved;
                  }
                  if (guards == null) {
                    break selected;
                  }
                  try {
                    Object[] emptyArguments = ModelAccess.noArgs();
                    Method emptyMethod = ModelAccess.findMethod(-7164295010047284526L, seed);
                    Object receiver = current;
                    boolean empty;
                    try {
                      empty = (Boolean) emptyMethod.invoke(receiver, emptyArguments);
                    } catch (InvocationTargetException invocationError) {
                      throw invocationError.getTargetException();
                    }
                    if (empty) {
                      try {
                        Object[] releaseArguments = ModelAccess.args(releasePropertyId,
                            ModelAccess.findField(-7162130025030439792L, seed).get(null));
                        Method releaseMethod = ModelAccess.findMethod(-7156791815509367970L, seed);
                        try {
                          releaseMethod.invoke(this, releaseArguments);
                        } catch (InvocationTargetException invocationError) {
                          throw invocationError.getTargetException();
                        }
                        if (guards != null) {
                          return;
                        }
                      } catch (IllegalArgumentException argumentError) {
                        scheduleError = argumentError;
                        break raised;
                      }
                    }
                    break scheduled;
                  } catch (IllegalArgumentException argumentError) {
                    checkError = argumentError;
                  }
                } catch (IllegalArgumentException argumentError) {
                  try {
                    throw passThrough(argumentError);
                  } catch (IllegalArgumentException rethrown) {
                    checkError = rethrown;
                  }
                }
                try {
                  throw passThrough(checkError);
                } catch (IllegalArgumentException rethrown) {
                  scheduleError = rethrown;
                  break raised;
                }
              }
              try {
                Object executor = ModelAccess.findField(-7167634034921273803L, seed).get(this);
                Object[] delayArguments = ModelAccess.args(checkDelayHolderId);
                Method delayMethod = ModelAccess.findMethod(-7167695050585593524L, seed);
                long delay;
                try {
                  delay = (Long) delayMethod.invoke(null, delayArguments);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
                // The delay is kept within [5000, 900000].
                Object[] scheduleArguments = ModelAccess.args(Math.min(Math.max(5000L, delay), 900000L), this,
                    removeDiscardedId);
                Method scheduleMethod = ModelAccess.findMethod(-7140131450225234557L, seed);
                try {
                  scheduleMethod.invoke(executor, scheduleArguments);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
                Object[] streamArguments = ModelAccess.noArgs();
                Method streamMethod = ModelAccess.findMethod(-7203864862051758874L, seed);
                Object stream;
                try {
                  stream = streamMethod.invoke(collection, streamArguments);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
                Object[] pickArguments = ModelAccess.noArgs();
                Method pickMethod = ModelAccess.findMethod(-7204065288701288194L, seed);
                try {
                  current = pickMethod.invoke(stream, pickArguments);
                  break selected;
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
              } catch (IllegalArgumentException argumentError) {
                scheduleError = argumentError;
              }
            }
            throw passThrough(scheduleError);
          }
          RemoteEntry selectedEntry = (RemoteEntry) current;
          Object[] handleArguments = ModelAccess.args(addCachedId);
          Method handleMethod = ModelAccess.findMethod(-7161866589313384648L, seed);
          try {
            current = handleMethod.invoke(selectedEntry, handleArguments);
          } catch (InvocationTargetException invocationError) {
            invocationFailure = invocationError;
            throw invocationFailure.getTargetException();
          }
        }
        Handle handle;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          handle = (Handle) current;
        } catch (InvocationTargetException invocationError) {
          invocationFailure = invocationError;
          throw invocationFailure.getTargetException();
        }
        Object[] listenerArguments = ModelAccess.args(ModelAccess.findField(-6930293958771000850L, seed).get(this),
            (AppCallback) application -> {
              try {
                long callbackSeed = 118781695135875L;
                Object[] notifyArguments = ModelAccess.args(callbackSeed ^ 0x6fadddba86d4L, application, handle, null);
                Method notifyMethod = ModelAccess.findMethod(-7889252828217651044L, callbackSeed);
                try {
                  notifyMethod.invoke(this, notifyArguments);
                  return;
                } catch (InvocationTargetException callbackError) {
                  throw callbackError.getTargetException();
                }
              } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
              }
            }, contextId);
        Method listenerMethod = ModelAccess.findMethod(-6971491227456130833L, seed);
        try {
          listenerMethod.invoke(null, listenerArguments);
          return;
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
      }
      Object[] entriesArguments = ModelAccess.args(toDownloadId, (Iterable<Object>) () -> {
        try {
          long lambdaSeed = 117503909604124L;
          Object sourceHolder = ModelAccess.findField(-6225251234165734568L, lambdaSeed).get(this);
          Object[] sourceArguments = ModelAccess.noArgs();
          Method sourceMethod = ModelAccess.findMethod(-6174810603018929490L, lambdaSeed);
          Object source;
          try {
            source = sourceMethod.invoke(sourceHolder, sourceArguments);
          } catch (InvocationTargetException iterationError) {
            throw iterationError.getTargetException();
          }
          Object[] mapArguments = ModelAccess.args(source,
              (Function<FeedbackEntry, RemoteEntry>) feedback -> {
                try {
                  long entrySeed = 638562486825L;
                  return new RemoteEntry(this, entrySeed ^ 0x7e5fc11b7d49L, feedback,
                      new FileCacheEntry(feedback,
                          (String) ModelAccess.findField(5233315063093251720L, entrySeed).get(this),
                          entrySeed ^ 0x6eaa8512a959L,
                          (File) ModelAccess.findField(5233339090164600452L, entrySeed).get(this)));
                } catch (Throwable undeclared$) {
                  throw rethrow$(undeclared$);
                }
              });
          Method mapMethod = ModelAccess.findMethod(-6142760262870536336L, lambdaSeed);
          try {
            return (Iterator) mapMethod.invoke(null, mapArguments);
          } catch (InvocationTargetException iterationError) {
            throw iterationError.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method entriesMethod = ModelAccess.findMethod(-7156998620457156370L, seed);
      try {
        entriesMethod.invoke(this, entriesArguments);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] pendingArguments = ModelAccess.args(startDownloadDateId, true, null);
      Method pendingMethod = ModelAccess.findMethod(-7167891705778375223L, seed);
      Collection collection;
      try {
        collection = (Collection) pendingMethod.invoke(this, pendingArguments);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      finished: {
        Object current;
        InvocationTargetException invocationFailure;
        resolved: {
          selected: {
            IllegalArgumentException scheduleError;
            scheduled: {
              IllegalArgumentException checkError;
              raised: {
                try {
                  ModelAccess.findField(-7167988062352003656L, seed).setBoolean(this, true);
                  current = collection;
                  if (seed < 0L) {
                    break resolved;
                  }
                  if (guards == null) {
                    break selected;
                  }
                  Object[] emptyArguments = ModelAccess.noArgs();
                  Method emptyMethod = ModelAccess.findMethod(-7164295010047284526L, seed);
                  Object receiver = current;
                  boolean empty;
                  try {
                    empty = (Boolean) emptyMethod.invoke(receiver, emptyArguments);
                  } catch (InvocationTargetException invocationError) {
                    throw invocationError.getTargetException();
                  }
                  if (!empty) {
                    break scheduled;
                  }
                } catch (IllegalArgumentException argumentError) {
                  try {
                    throw passThrough(argumentError);
                  } catch (IllegalArgumentException rethrown) {
                    checkError = rethrown;
                    break raised;
                  }
                }
                try {
                  try {
                    Object[] releaseArguments = ModelAccess.args(releasePropertyId,
                        ModelAccess.findField(-7162130025030439792L, seed).get(null));
                    Method releaseMethod = ModelAccess.findMethod(-7156791815509367970L, seed);
                    try {
                      releaseMethod.invoke(this, releaseArguments);
                    } catch (InvocationTargetException invocationError) {
                      throw invocationError.getTargetException();
                    }
                    if (guards == null) {
                      break scheduled;
                    }
                    break finished;
                  } catch (IllegalArgumentException argumentError) {
                    checkError = argumentError;
                  }
                } catch (IllegalArgumentException argumentError) {
                  scheduleError = argumentError;
                  throw passThrough(scheduleError);
                }
              }
              try {
                throw passThrough(checkError);
              } catch (IllegalArgumentException rethrown) {
                scheduleError = rethrown;
                throw passThrough(scheduleError);
              }
            }
            try {
              Object executor = ModelAccess.findField(-7167634034921273803L, seed).get(this);
              Object[] delayArguments = ModelAccess.args(checkDelayHolderId);
              Method delayMethod = ModelAccess.findMethod(-7167695050585593524L, seed);
              long delay;
              try {
                delay = (Long) delayMethod.invoke(null, delayArguments);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
              Object[] scheduleArguments = ModelAccess.args(Math.min(Math.max(5000L, delay), 900000L), this,
                  removeDiscardedId);
              Method scheduleMethod = ModelAccess.findMethod(-7140131450225234557L, seed);
              try {
                scheduleMethod.invoke(executor, scheduleArguments);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
              Object[] streamArguments = ModelAccess.noArgs();
              Method streamMethod = ModelAccess.findMethod(-7203864862051758874L, seed);
              Object stream;
              try {
                stream = streamMethod.invoke(collection, streamArguments);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
              Object[] pickArguments = ModelAccess.noArgs();
              Method pickMethod = ModelAccess.findMethod(-7204065288701288194L, seed);
              try {
                current = pickMethod.invoke(stream, pickArguments);
                break selected;
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
            } catch (IllegalArgumentException argumentError) {
              scheduleError = argumentError;
            }
            throw passThrough(scheduleError);
          }
          RemoteEntry selectedEntry = (RemoteEntry) current;
          Object[] handleArguments = ModelAccess.args(addCachedId);
          Method handleMethod = ModelAccess.findMethod(-7161866589313384648L, seed);
          try {
            current = handleMethod.invoke(selectedEntry, handleArguments);
          } catch (InvocationTargetException invocationError) {
            invocationFailure = invocationError;
            throw invocationFailure.getTargetException();
          }
        }
        Handle handle;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          handle = (Handle) current;
        } catch (InvocationTargetException invocationError) {
          invocationFailure = invocationError;
          throw invocationFailure.getTargetException();
        }
        Object[] listenerArguments = ModelAccess.args(ModelAccess.findField(-6930293958771000850L, seed).get(this),
            (AppCallback) application -> {
              try {
                long callbackSeed = 118781695135875L;
                Object[] notifyArguments = ModelAccess.args(callbackSeed ^ 0x6fadddba86d4L, application, handle, null);
                Method notifyMethod = ModelAccess.findMethod(-7889252828217651044L, callbackSeed);
                try {
                  notifyMethod.invoke(this, notifyArguments);
                  return;
                } catch (InvocationTargetException callbackError) {
                  throw callbackError.getTargetException();
                }
              } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
              }
            }, contextId);
        Method listenerMethod = ModelAccess.findMethod(-6971491227456130833L, seed);
        try {
          listenerMethod.invoke(null, listenerArguments);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
      }
      throw failure;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  protected final void pause(long seed) {
    try {
      Object[] arguments = ModelAccess.args(false, seed ^ 0x30abab09b8aL);
      Method method = ModelAccess.findMethod(3935338613219280239L, seed);
      try {
        method.invoke(this, arguments);
        return;
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  protected final void resume(long seed) {
    try {
      Object[] arguments = ModelAccess.args(true, seed ^ 0x5b923196fee8L);
      Method method = ModelAccess.findMethod(6052689494190465037L, seed);
      try {
        method.invoke(this, arguments);
        return;
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void updateProjectState(boolean enabled, long seed) {
    Guard[] guards = CacheStepRegistry.flowGuards();
    try {
      Object futureHolder = ModelAccess.findField(-5973801795028972764L, seed).get(this);
      Object[] getArguments = ModelAccess.args(10L, TimeUnit.MILLISECONDS);
      Method getMethod = ModelAccess.findMethod(-5901606397368917397L, seed);
      Object resolved;
      try {
        resolved = getMethod.invoke(futureHolder, getArguments);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Project project = (Project) resolved;
      Project checkedProject;
      try {
        checkedProject = project;
        if (guards != null) {
          if (checkedProject == null) {
            return;
          }
          checkedProject = project;
        }
      } catch (Throwable checkError) {
        throw passThrough(checkError);
      }
      if (!checkedProject.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        Application target;
        Object[] laterArguments;
        prepared: {
          try {
            target = application;
            laterArguments = guards;
            if (seed <= 0L) {
              break prepared;
            }
            if (laterArguments != null) {
              if (target == null) {
                return;
              }
              target = application;
            }
          } catch (Throwable checkError) {
            throw passThrough(checkError);
          }
          laterArguments = ModelAccess.args((Runnable) () -> {
            try {
              long runnableSeed = 97085468019895L;
              try {
                if (!project.isDisposed()) {
                  Object consumer = ModelAccess.findField(-8196699449058703835L, runnableSeed).get(this);
                  Object[] acceptArguments = ModelAccess.args(project, Boolean.valueOf(enabled));
                  Method acceptMethod = ModelAccess.findMethod(-8271259226070692475L, runnableSeed);
                  try {
                    acceptMethod.invoke(consumer, acceptArguments);
                  } catch (InvocationTargetException acceptError) {
                    throw acceptError.getTargetException();
                  }
                }
                return;
              } catch (IllegalArgumentException argumentError) {
                throw passThrough(argumentError);
              }
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          }, ModalityState.nonModal());
        }
        Method laterMethod = ModelAccess.findMethod(-5887994375919184040L, seed);
        Application receiver = target;
        Object[] passedArguments = laterArguments;
        try {
          laterMethod.invoke(receiver, passedArguments);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
      }
    } catch (Throwable ignore) {
    }
  }

  @Override
  @NotNull
  public Deferred requestFacade(int seedHigh, long seedLow) {
    try {
      long seed = (long) seedHigh << 32 | seedLow << 32 >>> 32;
      long superSeed = seed ^ 0L;
      int superHigh = (int) (superSeed >>> 32);
      long superLow = superSeed << 32 >>> 32;
      long thenKey = seed ^ 0x4120e70cfbc6L;
      Guard[] guards = CacheStepRegistry.flowGuards();
      Deferred deferred = super.requestFacade(superHigh, superLow);
      Guard[] currentGuards = guards;
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      failed: {
        unchanged: {
          boolean ready;
          checked: {
            IllegalArgumentException checkError;
            try {
              Object holder = ModelAccess.findField(-1432466670028895710L, seed).get(this);
              Object[] doneArguments = ModelAccess.noArgs();
              Method doneMethod = ModelAccess.findMethod(-1211138233764736540L, seed);
              try {
                ready = (Boolean) doneMethod.invoke(holder, doneArguments);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
              if (currentGuards == null) {
                break checked;
              }
              if (!ready) {
                break unchanged;
              }
            } catch (IllegalArgumentException argumentError) {
              try {
                throw passThrough(argumentError);
              } catch (IllegalArgumentException passed) {
                checkError = passed;
                throw passThrough(checkError);
              }
            }
            try {
              Object holder = ModelAccess.findField(-1432466670028895710L, seed).get(this);
              Object[] stateArguments = ModelAccess.noArgs();
              Method stateMethod = ModelAccess.findMethod(-1400987567473158429L, seed);
              try {
                ready = (Boolean) stateMethod.invoke(holder, stateArguments);
                break checked;
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
            } catch (IllegalArgumentException argumentError) {
              checkError = argumentError;
            }
            throw passThrough(checkError);
          }
          try {
            if (ready) {
              break unchanged;
            }
          } catch (IllegalArgumentException argumentError) {
            failure = argumentError;
            break failed;
          }
          try {
            Object[] thenArguments = ModelAccess.args(thenKey, GlobalScope.INSTANCE, deferred,
                (Function<Object, Object>) value -> {
                  try {
                    long lambdaSeed = 19362389132672L;
                    Guard[] lambdaGuards = CacheStepRegistry.flowGuards();
                    Object mapped;
                    handled: {
                      try {
                        mapped = value;
                        if (lambdaGuards == null) {
                          return mapped;
                        }
                        if (!(mapped instanceof LicensingFacade)) {
                          break handled;
                        }
                      } catch (Throwable checkFailure) {
                        throw passThrough(checkFailure);
                      }
                      try {
                        Object projectHolder = ModelAccess.findField(-8717055221815893702L, lambdaSeed).get(this);
                        Object[] projectArguments = ModelAccess.noArgs();
                        Method projectMethod = ModelAccess.findMethod(-8676974743236689500L, lambdaSeed);
                        Object resolvedProject;
                        try {
                          resolvedProject = projectMethod.invoke(projectHolder, projectArguments);
                        } catch (InvocationTargetException projectError) {
                          throw projectError.getTargetException();
                        }
                        Project project = (Project) resolvedProject;
                        Application application = ApplicationManager.getApplication();
                        Object[] laterArguments = ModelAccess.args((Runnable) () -> {
                          try {
                            long runnableSeed = 52679049999525L;
                            Object consumer = ModelAccess.findField(-710752715184951785L, runnableSeed).get(this);
                            Object[] acceptArguments = ModelAccess.args(project, (LicensingFacade) value);
                            Method acceptMethod = ModelAccess.findMethod(-782251758189005417L, runnableSeed);
                            try {
                              acceptMethod.invoke(consumer, acceptArguments);
                              return;
                            } catch (InvocationTargetException acceptError) {
                              throw acceptError.getTargetException();
                            }
                          } catch (Throwable undeclared$) {
                            throw rethrow$(undeclared$);
                          }
                        }, ModalityState.any());
                        Method laterMethod = ModelAccess.findMethod(-8910474317329793722L, lambdaSeed);
                        try {
                          laterMethod.invoke(application, laterArguments);
                        } catch (InvocationTargetException laterError) {
                          throw laterError.getTargetException();
                        }
                      } catch (Throwable ignore) {
                      }
                    }
                    mapped = value;
                    return mapped;
                  } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                  }
                });
            Method thenMethod = ModelAccess.findMethod(-1400909561973298178L, seed);
            Deferred result;
            try {
              result = (Deferred) thenMethod.invoke(null, thenArguments);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            if (seedHigh > 0 && result == null) {
              Object[] reportArguments = ModelAccess.args(5);
              Method reportMethod = ModelAccess.findMethod(-1432525781349477933L, seed);
              try {
                reportMethod.invoke(null, reportArguments);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
            }
            return result;
          } catch (IllegalArgumentException argumentError) {
            throw passThrough(argumentError);
          }
        }
        try {
          try {
            if (deferred != null) {
              return deferred;
            }
          } catch (IllegalArgumentException argumentError) {
            failure = argumentError;
            break failed;
          }
          Object[] reportArguments = ModelAccess.args(4);
          Method reportMethod = ModelAccess.findMethod(-1432525781349477933L, seed);
          try {
            reportMethod.invoke(null, reportArguments);
            return deferred;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (IllegalArgumentException argumentError) {
          rethrown = argumentError;
          throw passThrough(rethrown);
        }
      }
      try {
        throw passThrough(failure);
      } catch (IllegalArgumentException argumentError) {
        rethrown = argumentError;
      }
      throw passThrough(rethrown);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  protected void dispose(long seed) {
    try {
      long listId = seed ^ 0x2095f44a562cL;
      long superSeed = seed ^ 0L;
      try {
        ModelAccess.findField(2742034130859688482L, seed).setBoolean(this, false);
        Object[] arguments = ModelAccess.args(ModelAccess.findField(2691947816491111428L, seed).get(this), listId);
        Method method = ModelAccess.findMethod(2701069294484840764L, seed);
        try {
          method.invoke(null, arguments);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
      } finally {
        super.dispose(superSeed);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static void $$$fail$$$(int index) {
    try {
      long seed = 5259029061850L;
      Guard[] guards = CacheStepRegistry.flowGuards();
      String format;
      chosen: {
        try {
          switch (index) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              format = decode(-1989118320 - -13036, -1989118320 - -5325, (int) seed);
              break chosen;
          }
        } catch (IllegalArgumentException argumentError) {
          throw passThrough(argumentError);
        }
        format = decode(-1989118320 - -13037, 1989118320 - 22701, (int) seed);
      }
      int size;
      sized: {
        IllegalArgumentException sizeError;
        try {
          size = index;
          if (guards == null) {
            break sized;
          }
          switch (size) {
            case 1:
            case 2:
            case 4:
            case 5:
              size = 2;
              break sized;
            default:
              break;
          }
        } catch (IllegalArgumentException argumentError) {
          try {
            throw passThrough(argumentError);
          } catch (IllegalArgumentException rethrown) {
            sizeError = rethrown;
            throw passThrough(sizeError);
          }
        }
        try {
          size = 3;
          break sized;
        } catch (IllegalArgumentException argumentError) {
          sizeError = argumentError;
        }
        throw passThrough(sizeError);
      }
      Object[] parameters = null;
      firstFilled: {
        IllegalArgumentException outerError;
        firstForThree: {
          IllegalArgumentException middleError;
          firstFailed: {
            firstForPairs: {
              IllegalArgumentException innerError;
              firstRaised: {
                try {
                  parameters = new Object[size];
                  if (guards == null) {
                    break firstFilled;
                  }
                  switch (index) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                      break firstForPairs;
                    case 3:
                      break firstForThree;
                    default:
                      break;
                  }
                } catch (IllegalArgumentException argumentError) {
                  try {
                    throw passThrough(argumentError);
                  } catch (IllegalArgumentException rethrown) {
                    innerError = rethrown;
                    break firstRaised;
                  }
                }
                try {
                  try {
                    parameters[0] = decode(-1989118320 - -13034, 1989118320 - (char) -32684, (int) seed);
                    if (guards == null) {
                      break firstForPairs;
                    }
                    break firstFilled;
                  } catch (IllegalArgumentException argumentError) {
                    innerError = argumentError;
                  }
                } catch (IllegalArgumentException argumentError) {
                  middleError = argumentError;
                  break firstFailed;
                }
              }
              try {
                throw passThrough(innerError);
              } catch (IllegalArgumentException rethrown) {
                middleError = rethrown;
                break firstFailed;
              }
            }
            try {
              try {
                parameters[0] = decode(-1989118320 - -13035, -1989118320 - -8998, (int) seed);
                if (guards == null) {
                  break firstForThree;
                }
                break firstFilled;
              } catch (IllegalArgumentException argumentError) {
                middleError = argumentError;
              }
            } catch (IllegalArgumentException argumentError) {
              outerError = argumentError;
              throw passThrough(outerError);
            }
          }
          try {
            throw passThrough(middleError);
          } catch (IllegalArgumentException rethrown) {
            outerError = rethrown;
            throw passThrough(outerError);
          }
        }
        try {
          parameters[0] = decode(-1989118320 - -13032, 1989118320 - (char) -32487, (int) seed);
          break firstFilled;
        } catch (IllegalArgumentException argumentError) {
          outerError = argumentError;
        }
        throw passThrough(outerError);
      }
      secondFilled: {
        IllegalArgumentException outerError;
        secondForFourFive: {
          IllegalArgumentException middleError;
          secondFailed: {
            secondForTwo: {
              IllegalArgumentException innerError;
              secondRaised: {
                try {
                  switch (index) {
                    case 1:
                      break;
                    case 2:
                      break secondForTwo;
                    case 4:
                    case 5:
                      break secondForFourFive;
                    default:
                      parameters[1] = decode(-1989118320 - -13033, 1989118320 - 19477, (int) seed);
                      if (guards == null) {
                        break;
                      }
                      break secondFilled;
                  }
                } catch (IllegalArgumentException argumentError) {
                  try {
                    throw passThrough(argumentError);
                  } catch (IllegalArgumentException rethrown) {
                    innerError = rethrown;
                    break secondRaised;
                  }
                }
                try {
                  try {
                    parameters[1] = decode(-1989118320 - -13030, 1989118320 - 16779, (int) seed);
                    if (guards == null) {
                      break secondForTwo;
                    }
                    break secondFilled;
                  } catch (IllegalArgumentException argumentError) {
                    innerError = argumentError;
                  }
                } catch (IllegalArgumentException argumentError) {
                  middleError = argumentError;
                  break secondFailed;
                }
              }
              try {
                throw passThrough(innerError);
              } catch (IllegalArgumentException rethrown) {
                middleError = rethrown;
                break secondFailed;
              }
            }
            try {
              try {
                parameters[1] = decode(-1989118320 - -13031, 1989118320 - 7303, (int) seed);
                if (guards == null) {
                  break secondForFourFive;
                }
                break secondFilled;
              } catch (IllegalArgumentException argumentError) {
                middleError = argumentError;
              }
            } catch (IllegalArgumentException argumentError) {
              outerError = argumentError;
              throw passThrough(outerError);
            }
          }
          try {
            throw passThrough(middleError);
          } catch (IllegalArgumentException rethrown) {
            outerError = rethrown;
            throw passThrough(outerError);
          }
        }
        try {
          parameters[1] = decode(-1989118320 - -13028, 1989118320 - 16299, (int) seed);
          break secondFilled;
        } catch (IllegalArgumentException argumentError) {
          outerError = argumentError;
        }
        throw passThrough(outerError);
      }
      thirdFilled: {
        IllegalArgumentException outerError;
        thirdForThree: {
          IllegalArgumentException middleError;
          thirdRaised: {
            try {
              switch (index) {
                case 1:
                case 2:
                case 4:
                case 5:
                  break;
                case 3:
                  break thirdForThree;
                default:
                  parameters[2] = decode(-1989118320 - -13029, -1989118320 - -28620, (int) seed);
                  if (guards == null) {
                    break;
                  }
                  break thirdFilled;
              }
            } catch (IllegalArgumentException argumentError) {
              try {
                throw passThrough(argumentError);
              } catch (IllegalArgumentException rethrown) {
                middleError = rethrown;
                break thirdRaised;
              }
            }
            try {
              try {
                if (guards == null) {
                  break thirdForThree;
                }
                break thirdFilled;
              } catch (IllegalArgumentException argumentError) {
                middleError = argumentError;
              }
            } catch (IllegalArgumentException argumentError) {
              outerError = argumentError;
              throw passThrough(outerError);
            }
          }
          try {
            throw passThrough(middleError);
          } catch (IllegalArgumentException rethrown) {
            outerError = rethrown;
            throw passThrough(outerError);
          }
        }
        try {
          parameters[2] = decode(-1989118320 - -13026, 1989118320 - 32003, (int) seed);
          break thirdFilled;
        } catch (IllegalArgumentException argumentError) {
          outerError = argumentError;
        }
        throw passThrough(outerError);
      }
      RuntimeException exception;
      built: {
        String message;
        try {
          message = String.format(format, parameters);
          switch (index) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              exception = new IllegalArgumentException(message);
              break built;
          }
        } catch (IllegalArgumentException argumentError) {
          throw passThrough(argumentError);
        }
        exception = new IllegalStateException(message);
      }
      throw exception;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Returns the given throwable unchanged.
  private static Throwable passThrough(Throwable error) {
    return error;
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decode(int index, int key, int seed) {
    int slot = (index ^ seed ^ 0xffff89a4) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0: base = 0; break;
        case 1: base = 127; break;
        case 2: base = 60; break;
        case 3: base = 96; break;
        case 4: base = 245; break;
        case 5: base = 6; break;
        case 6: base = 94; break;
        case 7: base = 176; break;
        case 8: base = 209; break;
        case 9: base = 64; break;
        case 10: base = 215; break;
        case 11: base = 228; break;
        case 12: base = 226; break;
        case 13: base = 165; break;
        case 14: base = 253; break;
        case 15: base = 223; break;
        case 16: base = 120; break;
        case 17: base = 56; break;
        case 18: base = 23; break;
        case 19: base = 185; break;
        case 20: base = 11; break;
        case 21: base = 232; break;
        case 22: base = 110; break;
        case 23: base = 104; break;
        case 24: base = 212; break;
        case 25: base = 128; break;
        case 26: base = 189; break;
        case 27: base = 247; break;
        case 28: base = 134; break;
        case 29: base = 233; break;
        case 30: base = 109; break;
        case 31: base = 51; break;
        case 32: base = 236; break;
        case 33: base = 118; break;
        case 34: base = 95; break;
        case 35: base = 22; break;
        case 36: base = 85; break;
        case 37: base = 71; break;
        case 38: base = 108; break;
        case 39: base = 166; break;
        case 40: base = 54; break;
        case 41: base = 139; break;
        case 42: base = 9; break;
        case 43: base = 7; break;
        case 44: base = 229; break;
        case 45: base = 204; break;
        case 46: base = 122; break;
        case 47: base = 111; break;
        case 48: base = 45; break;
        case 49: base = 3; break;
        case 50: base = 173; break;
        case 51: base = 5; break;
        case 52: base = 40; break;
        case 53: base = 238; break;
        case 54: base = 37; break;
        case 55: base = 177; break;
        case 56: base = 184; break;
        case 57: base = 178; break;
        case 58: base = 36; break;
        case 59: base = 101; break;
        case 60: base = 254; break;
        case 61: base = 147; break;
        case 62: base = 144; break;
        case 63: base = 251; break;
        case 64: base = 138; break;
        case 65: base = 81; break;
        case 66: base = 237; break;
        case 67: base = 67; break;
        case 68: base = 205; break;
        case 69: base = 14; break;
        case 70: base = 113; break;
        case 71: base = 159; break;
        case 72: base = 77; break;
        case 73: base = 241; break;
        case 74: base = 99; break;
        case 75: base = 141; break;
        case 76: base = 73; break;
        case 77: base = 136; break;
        case 78: base = 142; break;
        case 79: base = 91; break;
        case 80: base = 1; break;
        case 81: base = 162; break;
        case 82: base = 168; break;
        case 83: base = 117; break;
        case 84: base = 82; break;
        case 85: base = 197; break;
        case 86: base = 48; break;
        case 87: base = 50; break;
        case 88: base = 218; break;
        case 89: base = 84; break;
        case 90: base = 135; break;
        case 91: base = 80; break;
        case 92: base = 186; break;
        case 93: base = 202; break;
        case 94: base = 148; break;
        case 95: base = 59; break;
        case 96: base = 194; break;
        case 97: base = 78; break;
        case 98: base = 157; break;
        case 99: base = 46; break;
        case 100: base = 214; break;
        case 101: base = 132; break;
        case 102: base = 89; break;
        case 103: base = 20; break;
        case 104: base = 175; break;
        case 105: base = 235; break;
        case 106: base = 25; break;
        case 107: base = 234; break;
        case 108: base = 107; break;
        case 109: base = 97; break;
        case 110: base = 248; break;
        case 111: base = 125; break;
        case 112: base = 213; break;
        case 113: base = 181; break;
        case 114: base = 74; break;
        case 115: base = 145; break;
        case 116: base = 4; break;
        case 117: base = 140; break;
        case 118: base = 112; break;
        case 119: base = 191; break;
        case 120: base = 255; break;
        case 121: base = 167; break;
        case 122: base = 12; break;
        case 123: base = 75; break;
        case 124: base = 69; break;
        case 125: base = 183; break;
        case 126: base = 103; break;
        case 127: base = 170; break;
        case 128: base = 88; break;
        case 129: base = 220; break;
        case 130: base = 146; break;
        case 131: base = 76; break;
        case 132: base = 72; break;
        case 133: base = 200; break;
        case 134: base = 227; break;
        case 135: base = 123; break;
        case 136: base = 68; break;
        case 137: base = 105; break;
        case 138: base = 201; break;
        case 139: base = 169; break;
        case 140: base = 163; break;
        case 141: base = 121; break;
        case 142: base = 8; break;
        case 143: base = 195; break;
        case 144: base = 193; break;
        case 145: base = 208; break;
        case 146: base = 210; break;
        case 147: base = 15; break;
        case 148: base = 41; break;
        case 149: base = 98; break;
        case 150: base = 28; break;
        case 151: base = 19; break;
        case 152: base = 180; break;
        case 153: base = 100; break;
        case 154: base = 10; break;
        case 155: base = 179; break;
        case 156: base = 70; break;
        case 157: base = 38; break;
        case 158: base = 92; break;
        case 159: base = 93; break;
        case 160: base = 53; break;
        case 161: base = 150; break;
        case 162: base = 133; break;
        case 163: base = 155; break;
        case 164: base = 86; break;
        case 165: base = 216; break;
        case 166: base = 196; break;
        case 167: base = 66; break;
        case 168: base = 63; break;
        case 169: base = 102; break;
        case 170: base = 199; break;
        case 171: base = 152; break;
        case 172: base = 55; break;
        case 173: base = 192; break;
        case 174: base = 137; break;
        case 175: base = 61; break;
        case 176: base = 143; break;
        case 177: base = 164; break;
        case 178: base = 58; break;
        case 179: base = 21; break;
        case 180: base = 172; break;
        case 181: base = 154; break;
        case 182: base = 182; break;
        case 183: base = 18; break;
        case 184: base = 243; break;
        case 185: base = 231; break;
        case 186: base = 47; break;
        case 187: base = 26; break;
        case 188: base = 34; break;
        case 189: base = 161; break;
        case 190: base = 222; break;
        case 191: base = 114; break;
        case 192: base = 32; break;
        case 193: base = 129; break;
        case 194: base = 17; break;
        case 195: base = 149; break;
        case 196: base = 83; break;
        case 197: base = 57; break;
        case 198: base = 130; break;
        case 199: base = 242; break;
        case 200: base = 39; break;
        case 201: base = 240; break;
        case 202: base = 49; break;
        case 203: base = 24; break;
        case 204: base = 30; break;
        case 205: base = 116; break;
        case 206: base = 198; break;
        case 207: base = 62; break;
        case 208: base = 42; break;
        case 209: base = 190; break;
        case 210: base = 171; break;
        case 211: base = 219; break;
        case 212: base = 217; break;
        case 213: base = 87; break;
        case 214: base = 156; break;
        case 215: base = 187; break;
        case 216: base = 211; break;
        case 217: base = 33; break;
        case 218: base = 16; break;
        case 219: base = 90; break;
        case 220: base = 207; break;
        case 221: base = 115; break;
        case 222: base = 174; break;
        case 223: base = 250; break;
        case 224: base = 31; break;
        case 225: base = 188; break;
        case 226: base = 35; break;
        case 227: base = 153; break;
        case 228: base = 239; break;
        case 229: base = 206; break;
        case 230: base = 158; break;
        case 231: base = 119; break;
        case 232: base = 65; break;
        case 233: base = 44; break;
        case 234: base = 29; break;
        case 235: base = 52; break;
        case 236: base = 124; break;
        case 237: base = 221; break;
        case 238: base = 160; break;
        case 239: base = 2; break;
        case 240: base = 244; break;
        case 241: base = 252; break;
        case 242: base = 13; break;
        case 243: base = 203; break;
        case 244: base = 27; break;
        case 245: base = 43; break;
        case 246: base = 126; break;
        case 247: base = 225; break;
        case 248: base = 246; break;
        case 249: base = 151; break;
        case 250: base = 131; break;
        case 251: base = 230; break;
        case 252: base = 249; break;
        case 253: base = 106; break;
        case 254: base = 224; break;
        default: base = 79; break;
      }
      int mixed;
      int even = ((mixed = key ^ seed) & 0xff) - base;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - base;
      if (odd < 0) {
        odd += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

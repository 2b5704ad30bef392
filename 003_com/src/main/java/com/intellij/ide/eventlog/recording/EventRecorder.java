package com.intellij.ide.eventlog.recording;

import com.intellij.ide.eventlog.Guard;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EventRecorder {
  private final long sessionId;
  private static final AtomicInteger instanceCounter;
  protected final int groupNumber;
  protected volatile PendingEvent pending;
  protected volatile ListenerHolder listener;


  EventRecorder() {
    try {
      long key = 89772659553439L;
      Object[] readArgs = ModelAccess.noArgs();
      Method read = ModelAccess.method(-5379868795605081837L, key);
      long value;
      try {
        value = (Long) read.invoke(null, readArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sessionId = value;
      Object counter = ModelAccess.field(-5216850886635300556L, key).get(null);
      Object[] nextArgs = ModelAccess.noArgs();
      Method next = ModelAccess.method(-5216773625886576697L, key);
      int number;
      try {
        number = (Integer) next.invoke(counter, nextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      groupNumber = number;
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  protected void logEvent(int groupNumber, long sessionId, VarargEventId eventId, List data) {
    try {
      long key = (long) groupNumber << 32 | sessionId << 32 >>> 32;
      long callKey = key ^ 0x29199de17baeL;
      Object[] args = ModelAccess.args((int) (callKey >>> 32), callKey << 32 >>> 32, (Runnable) () -> eventId.log(data));
      Method method = ModelAccess.method(9219145194940071978L, key);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  protected @NotNull TreeNode createEvent(long sessionId) {
    try {
      long putKey = sessionId ^ 0x1d0abe2f9008L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      TreeNode node = new TreeNode();
      Object[] firstArgs = ModelAccess.args(putHigh, ModelAccess.field(-6615292812802664495L, sessionId).get(null),
                                            Integer.valueOf(ModelAccess.field(-6615129717523796878L, sessionId).getInt(this)),
                                            putLow);
      Method putFirst = ModelAccess.method(-6615200411403130908L, sessionId);
      Object withFirst;
      try {
        withFirst = putFirst.invoke(node, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EventField field = (EventField) ModelAccess.field(-6615333130597093231L, sessionId).get(null);
      Object[] readArgs = ModelAccess.noArgs();
      Method read = ModelAccess.method(-6413737127415106888L, sessionId);
      long value;
      try {
        value = (Long) read.invoke(null, readArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ModelAccess.args(putHigh, field,
                                             Long.valueOf(value - ModelAccess.field(-6615012669524946091L, sessionId).getLong(this)),
                                             putLow);
      Method putSecond = ModelAccess.method(-6615200411403130908L, sessionId);
      TreeNode result;
      try {
        result = (TreeNode) putSecond.invoke(withFirst, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (sessionId > 0L && result == null) {
        Object[] failArgs = ModelAccess.args(0);
        Method fail = ModelAccess.method(-6615045095555616269L, sessionId);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void flush(long timeOffset) {
    try {
      long callKey = timeOffset ^ 0x660bf355e752L;
      Object[] args = ModelAccess.args((int) (callKey >>> 32), callKey << 32 >>> 32);
      Method method = ModelAccess.method(8961733302638786638L, timeOffset);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logFlags(boolean isVisible, boolean isWorking, boolean isPartial, long breakIfFlagsDiffers) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0xfd4a38a02b7L;
      long putKey = breakIfFlagsDiffers ^ 0x12de1da592bfL;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = breakIfFlagsDiffers ^ 0x4a039bd06f56L;
      long logKey = breakIfFlagsDiffers ^ 0x3387258fd839L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(-6447836036831109701L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] visibleArgs = ModelAccess.args(putHigh, ModelAccess.field(-6447901081197150730L, breakIfFlagsDiffers).get(null),
                                              Boolean.valueOf(isVisible), putLow);
      Method putVisible = ModelAccess.method(-6447719172565211821L, breakIfFlagsDiffers);
      Object withVisible;
      try {
        withVisible = putVisible.invoke(created, visibleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] workingArgs = ModelAccess.args(putHigh, ModelAccess.field(-6447994838310758169L, breakIfFlagsDiffers).get(null),
                                              Boolean.valueOf(isWorking), putLow);
      Method putWorking = ModelAccess.method(-6447719172565211821L, breakIfFlagsDiffers);
      Object withWorking;
      try {
        withWorking = putWorking.invoke(withVisible, workingArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] partialArgs = ModelAccess.args(putHigh, ModelAccess.field(-6447759032409586517L, breakIfFlagsDiffers).get(null),
                                              Boolean.valueOf(isPartial), putLow);
      Method putPartial = ModelAccess.method(-6447719172565211821L, breakIfFlagsDiffers);
      Object withPartial;
      try {
        withPartial = putPartial.invoke(withWorking, partialArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-6445955051961054360L, breakIfFlagsDiffers);
      List flags;
      try {
        flags = (List) build.invoke(withPartial, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, ModelAccess.field(-6446020700197451855L, breakIfFlagsDiffers).get(null), flags);
      Method log = ModelAccess.method(-6445779072793110209L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void recordFlags(long breakIfFlagsDiffers, boolean isWorking, boolean isPartial) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x16278a08378dL;
      long putKey = breakIfFlagsDiffers ^ 0xb2d3427a785L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = breakIfFlagsDiffers ^ 0x53f0b2525a6cL;
      long logKey = breakIfFlagsDiffers ^ 0x2a740c0ded03L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(-7800596592578647935L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] workingArgs = ModelAccess.args(putHigh, ModelAccess.field(-7804046659537912354L, breakIfFlagsDiffers).get(null),
                                              Boolean.valueOf(isWorking), putLow);
      Method putWorking = ModelAccess.method(-7800515609308671895L, breakIfFlagsDiffers);
      Object withWorking;
      try {
        withWorking = putWorking.invoke(created, workingArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] partialArgs = ModelAccess.args(putHigh, ModelAccess.field(-7804158424208193658L, breakIfFlagsDiffers).get(null),
                                              Boolean.valueOf(isPartial), putLow);
      Method putPartial = ModelAccess.method(-7800515609308671895L, breakIfFlagsDiffers);
      Object withPartial;
      try {
        withPartial = putPartial.invoke(withWorking, partialArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-7804377534279696814L, breakIfFlagsDiffers);
      List flags;
      try {
        flags = (List) build.invoke(withPartial, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, ModelAccess.field(-7803896401287466214L, breakIfFlagsDiffers).get(null), flags);
      Method log = ModelAccess.method(-7804201701945693179L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void clearState(long breakIfFlagsDiffers) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x4a7eb05f4ea8L;
      long buildKey = breakIfFlagsDiffers ^ 0xfa988052349L;
      long logKey = breakIfFlagsDiffers ^ 0x762d365a9426L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object action = ModelAccess.field(-1543747440541145429L, breakIfFlagsDiffers).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(-1541380185466777180L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-1543578388165343369L, breakIfFlagsDiffers);
      Object built;
      try {
        built = build.invoke(created, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, built);
      Method log = ModelAccess.method(-1543402340276480736L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void clearOther(long breakIfFlagsDiffers) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x3b760a27f826L;
      long buildKey = breakIfFlagsDiffers ^ 0x7ea1327d95c7L;
      long logKey = breakIfFlagsDiffers ^ 0x7258c2222a8L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object action = ModelAccess.field(6637626063361601640L, breakIfFlagsDiffers).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(6635381063765321514L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(6636734283020497401L, breakIfFlagsDiffers);
      Object built;
      try {
        built = build.invoke(created, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, built);
      Method log = ModelAccess.method(6636839888348570542L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logResult(long breakIfFlagsDiffers, boolean result, boolean unknown) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x41c31e09d6c0L;
      long putKey = breakIfFlagsDiffers ^ 0x5cc9a02646c8L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = breakIfFlagsDiffers ^ 0x4142653bb21L;
      long logKey = breakIfFlagsDiffers ^ 0x7d90980c0c4eL;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object action = ModelAccess.field(8284510734867927769L, breakIfFlagsDiffers).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(8283211937319995852L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ModelAccess.args(putHigh, ModelAccess.field(8286578288595863430L, breakIfFlagsDiffers).get(null),
                                             Boolean.valueOf(result), putLow);
      Method putResult = ModelAccess.method(8282778894743220516L, breakIfFlagsDiffers);
      Object withResult;
      try {
        withResult = putResult.invoke(created, resultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] unknownArgs = ModelAccess.args(putHigh, ModelAccess.field(8284377468538287626L, breakIfFlagsDiffers).get(null),
                                              Boolean.valueOf(unknown), putLow);
      Method putUnknown = ModelAccess.method(8282778894743220516L, breakIfFlagsDiffers);
      Object withUnknown;
      try {
        withUnknown = putUnknown.invoke(withResult, unknownArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(8285515143882333983L, breakIfFlagsDiffers);
      Object built;
      try {
        built = build.invoke(withUnknown, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, built);
      Method log = ModelAccess.method(8285690937561501000L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logList(long breakIfFlagsDiffers, boolean truncated) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x7088a7ab00e8L;
      long putKey = breakIfFlagsDiffers ^ 0x6d82198490e0L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = breakIfFlagsDiffers ^ 0x355f9ff16d09L;
      long logKey = breakIfFlagsDiffers ^ 0x4cdb21aeda66L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(-6567426841456861212L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] truncatedArgs = ModelAccess.args(putHigh, ModelAccess.field(-6567642999952244823L, breakIfFlagsDiffers).get(null),
                                                Boolean.valueOf(truncated), putLow);
      Method putTruncated = ModelAccess.method(-6567824067458013428L, breakIfFlagsDiffers);
      Object withTruncated;
      try {
        withTruncated = putTruncated.invoke(created, truncatedArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-6569589310463735497L, breakIfFlagsDiffers);
      List fse;
      try {
        fse = (List) build.invoke(withTruncated, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, ModelAccess.field(-6569393048671074960L, breakIfFlagsDiffers).get(null), fse);
      Method log = ModelAccess.method(-6569483803115119776L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logGroupEvent(@NotNull EventGroup group, @Nullable long breakIfFlagsDiffers, @Nullable EventContext context) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x5949bb2395d7L;
      long putKey = breakIfFlagsDiffers ^ 0x4443050c05dfL;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = breakIfFlagsDiffers ^ 0x1c9e8379f836L;
      long logKey = breakIfFlagsDiffers ^ 0x651a3d264f59L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      if (group == null) {
        Object[] failArgs = ModelAccess.args(1);
        Method fail = ModelAccess.method(3595555584915809316L, breakIfFlagsDiffers);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object action = ModelAccess.field(3598278563879715788L, breakIfFlagsDiffers).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(3595273092652436187L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ModelAccess.args(putHigh, ModelAccess.field(3596706399085078693L, breakIfFlagsDiffers).get(null), group, putLow);
      Method putGroup = ModelAccess.method(3595366807318295091L, breakIfFlagsDiffers);
      Object withGroup;
      try {
        withGroup = putGroup.invoke(created, groupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ModelAccess.args(putHigh, ModelAccess.field(3596560919205598469L, breakIfFlagsDiffers).get(null), context, putLow);
      Method putContext = ModelAccess.method(3595366807318295091L, breakIfFlagsDiffers);
      Object withContext;
      try {
        withContext = putContext.invoke(withGroup, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(3596978164788861960L, breakIfFlagsDiffers);
      Object event;
      try {
        event = build.invoke(withContext, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, event);
      Method log = ModelAccess.method(3597154032561196639L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logSimple(@NotNull long breakIfFlagsDiffers, @NotNull EventGroup group) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x79c3bfb8c81L;
      long putKey = breakIfFlagsDiffers ^ 0x1a9685d41c89L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = breakIfFlagsDiffers ^ 0x424b03a1e160L;
      long logKey = breakIfFlagsDiffers ^ 0x3bcfbdfe560fL;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      if (group == null) {
        Object[] failArgs = ModelAccess.args(2);
        Method fail = ModelAccess.method(2932868190869142898L, breakIfFlagsDiffers);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object action = ModelAccess.field(2934554253806114839L, breakIfFlagsDiffers).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(2932589933443519373L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ModelAccess.args(putHigh, ModelAccess.field(2935308727857656307L, breakIfFlagsDiffers).get(null), group, putLow);
      Method putGroup = ModelAccess.method(2932707412156083045L, breakIfFlagsDiffers);
      Object withGroup;
      try {
        withGroup = putGroup.invoke(created, groupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(2935597368513103198L, breakIfFlagsDiffers);
      Object fse;
      try {
        fse = build.invoke(withGroup, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, fse);
      Method log = ModelAccess.method(2935773412380153609L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logGroupEventDetached(@NotNull long breakIfFlagsDiffers, @NotNull @Nullable EventGroup group,
                                           @Nullable EventContext context) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x6623e47f5132L;
      long putKey = breakIfFlagsDiffers ^ 0x7b295a50c13aL;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = breakIfFlagsDiffers ^ 0x23f4dc253cd3L;
      long logKey = breakIfFlagsDiffers ^ 0x5a70627a8bbcL;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      if (group == null) {
        Object[] failArgs = ModelAccess.args(3);
        Method fail = ModelAccess.method(-792416194068422463L, breakIfFlagsDiffers);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object action = ModelAccess.field(-789500058731650653L, breakIfFlagsDiffers).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(-792133539669914050L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ModelAccess.args(putHigh, ModelAccess.field(-788360816368030656L, breakIfFlagsDiffers).get(null), group, putLow);
      Method putGroup = ModelAccess.method(-792509952299944234L, breakIfFlagsDiffers);
      Object withGroup;
      try {
        withGroup = putGroup.invoke(created, groupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ModelAccess.args(putHigh, ModelAccess.field(-789059625070521888L, breakIfFlagsDiffers).get(null), context, putLow);
      Method putContext = ModelAccess.method(-792509952299944234L, breakIfFlagsDiffers);
      Object withContext;
      try {
        withContext = putContext.invoke(withGroup, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-788631316146988819L, breakIfFlagsDiffers);
      Object fse;
      try {
        fse = build.invoke(withContext, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, fse);
      Method log = ModelAccess.method(-788525883958736198L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logInputEvent(@Nullable FusInputEvent input, @Nullable int code, @Nullable @NotNull EventContext context,
                                   @NotNull EventGroup group, long breakIfFlagsDiffers) {
    try {
      long key = (long) code << 32 | breakIfFlagsDiffers << 32 >>> 32;
      long createKey = key ^ 0x6dfa2cf2263eL;
      long putKey = key ^ 0x70f092ddb636L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = key ^ 0x282d14a84bdfL;
      long logKey = key ^ 0x51a9aaf7fcb0L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      if (group == null) {
        Object[] failArgs = ModelAccess.args(4);
        Method fail = ModelAccess.method(-9075652156970395699L, key);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object action = ModelAccess.field(-9077122361597718413L, key).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(-9075371828297320142L, key);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] inputArgs = ModelAccess.args(putHigh, ModelAccess.field(-9077200156189435458L, key).get(null), input, putLow);
      Method putInput = ModelAccess.method(-9075743099581480486L, key);
      Object withInput;
      try {
        withInput = putInput.invoke(created, inputArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ModelAccess.args(putHigh, ModelAccess.field(-9079052707546994964L, key).get(null), context, putLow);
      Method putContext = ModelAccess.method(-9075743099581480486L, key);
      Object withContext;
      try {
        withContext = putContext.invoke(withInput, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ModelAccess.args(putHigh, ModelAccess.field(-9078370803585213620L, key).get(null), group, putLow);
      Method putGroup = ModelAccess.method(-9075743099581480486L, key);
      Object withGroup;
      try {
        withGroup = putGroup.invoke(withContext, groupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-9078627761584459807L, key);
      Object inputData;
      try {
        inputData = build.invoke(withGroup, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, inputData);
      Method log = ModelAccess.method(-9078522120820146762L, key);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void stopPending(int groupNumber, long sessionId) {
    try {
      long key = (long) groupNumber << 32 | sessionId << 32 >>> 32;
      long stopKey = key ^ 0x4bfd5a4a7fc7L;
      String[] flags = SharedStrings.get();
      PendingEvent current = (PendingEvent) ModelAccess.field(-8488068381491997371L, key).get(this);
      if (flags != null) {
        if (current == null) return;
        current = (PendingEvent) ModelAccess.field(-8488068381491997371L, key).get(this);
      }
      Object[] args = ModelAccess.args(stopKey);
      Method method = ModelAccess.method(-8490778380050281571L, key);
      try {
        method.invoke(current, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }


  public void startEvent(@NotNull EventGroup group, @NotNull long sessionId,
                                @NotNull @Nullable EventContext context, @Nullable String pending, @Nullable FusInputEvent input) {
    try {
      long trackerKey = sessionId ^ 0x3e0f6018c4e1L;
      int trackerHigh = (int) (trackerKey >>> 32);
      long trackerLow = trackerKey << 32 >>> 32;
      long createKey = sessionId ^ 0x453bd5b86e1cL;
      long putKey = sessionId ^ 0x58316b97fe14L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = sessionId ^ 0xecede203fdL;
      long logKey = sessionId ^ 0x796853bdb492L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      SharedStrings.get();
      if (group == null) {
        Object[] failArgs = ModelAccess.args(5);
        Method fail = ModelAccess.method(-3877908571311054865L, sessionId);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // with a non-positive key the context itself is used as the builder
      Object data = context;
      if (sessionId > 0L) {
        if (data == null) {
          Object[] failArgs = ModelAccess.args(6);
          Method fail = ModelAccess.method(-3877908571311054865L, sessionId);
          try {
            fail.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        PendingEvent tracker = new PendingEvent(this, group, context, trackerHigh, pending, input, trackerLow);
        ModelAccess.field(-3880399483942300329L, sessionId).set(this, tracker);
        Object[] createArgs = ModelAccess.args(createKey);
        Method create = ModelAccess.method(-3877628252335214320L, sessionId);
        try {
          data = create.invoke(this, createArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] contextArgs = ModelAccess.args(putHigh, ModelAccess.field(-3881380037192667442L, sessionId).get(null), context, putLow);
      Method putContext = ModelAccess.method(-3878070430536037896L, sessionId);
      Object withContext;
      try {
        withContext = putContext.invoke(data, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] pendingArgs = ModelAccess.args(putHigh, ModelAccess.field(-3880414371062968436L, sessionId).get(null), pending, putLow);
      Method putPending = ModelAccess.method(-3878070430536037896L, sessionId);
      Object withPending;
      try {
        withPending = putPending.invoke(withContext, pendingArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] inputArgs = ModelAccess.args(putHigh, ModelAccess.field(-3880583023170743908L, sessionId).get(null), input, putLow);
      Method putInput = ModelAccess.method(-3878070430536037896L, sessionId);
      Object withInput;
      try {
        withInput = putInput.invoke(withPending, inputArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ModelAccess.args(putHigh, ModelAccess.field(-3881806992048860306L, sessionId).get(null), group, putLow);
      Method putGroup = ModelAccess.method(-3878070430536037896L, sessionId);
      Object withGroup;
      try {
        withGroup = putGroup.invoke(withInput, groupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-3882079895357462589L, sessionId);
      List built;
      try {
        built = (List) build.invoke(withGroup, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, ModelAccess.field(-3880336348314283703L, sessionId).get(null), built);
      Method log = ModelAccess.method(-3881903889339419244L, sessionId);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int processorCount = Guard.isActive() ? 1 : 0;
      if (sessionId > 0L) {
        if (processorCount != 0) {
          return;
        }
        processorCount = 4;
      }
      String[] processors = new String[processorCount];
      SharedStrings.set(processors);
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void releaseTracker(long sessionId, boolean forced) {
    try {
      long releaseKey = sessionId ^ 0x1f6aafe130cL;
      String[] flags = SharedStrings.get();
      if (flags != null && (PendingEvent) ModelAccess.field(-3344448363406979353L, sessionId).get(this) != null) {
        Object current = ModelAccess.field(-3344448363406979353L, sessionId).get(this);
        Object[] args = ModelAccess.args(forced, releaseKey);
        Method method = ModelAccess.method(-3348097697376658838L, sessionId);
        try {
          method.invoke(current, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ModelAccess.field(-3344448363406979353L, sessionId).set(this, null);
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void stopListener(long sessionId) {
    try {
      long releaseKey = sessionId ^ 0x37b0d6d48272L;
      String[] flags = SharedStrings.get();
      ListenerHolder current = (ListenerHolder) ModelAccess.field(-8299259778617292025L, sessionId).get(this);
      if (flags != null) {
        if (current == null) return;
        current = (ListenerHolder) ModelAccess.field(-8299259778617292025L, sessionId).get(this);
      }
      Object[] args = ModelAccess.args(releaseKey);
      Method method = ModelAccess.method(-8299074198432537025L, sessionId);
      try {
        method.invoke(current, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void notifyListener(long sessionId, boolean forced) {
    try {
      long notifyKey = sessionId ^ 0x1f094cc83eb1L;
      String[] flags = SharedStrings.get();
      ListenerHolder current = (ListenerHolder) ModelAccess.field(-575483306910728233L, sessionId).get(this);
      if (flags != null) {
        if (current == null) return;
        current = (ListenerHolder) ModelAccess.field(-575483306910728233L, sessionId).get(this);
      }
      Object[] args = ModelAccess.args(notifyKey, forced);
      Method method = ModelAccess.method(-575346960401236554L, sessionId);
      try {
        method.invoke(current, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void cancelListener(int groupNumber, long sessionId) {
    try {
      long key = (long) groupNumber << 32 | sessionId << 32 >>> 32;
      long cancelKey = key ^ 0x6b6315416efbL;
      String[] flags = SharedStrings.get();
      ListenerHolder current = (ListenerHolder) ModelAccess.field(-6694543972180859700L, key).get(this);
      if (flags != null) {
        if (current == null) return;
        current = (ListenerHolder) ModelAccess.field(-6694543972180859700L, key).get(this);
      }
      Object[] args = ModelAccess.args(cancelKey);
      Method method = ModelAccess.method(-6693656946629741590L, key);
      try {
        method.invoke(current, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void attachListener(long sessionId) {
    try {
      ListenerHolder holder = new ListenerHolder(this, sessionId ^ 0x7c6f38d9c9f0L);
      ModelAccess.field(6549697413721791793L, sessionId).set(this, holder);
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void detachListener(long sessionId, boolean canceled) {
    try {
      long releaseKey = sessionId ^ 0x537653779c0cL;
      String[] flags = SharedStrings.get();
      if (flags != null && (ListenerHolder) ModelAccess.field(2074323760478018333L, sessionId).get(this) != null) {
        Object current = ModelAccess.field(2074323760478018333L, sessionId).get(this);
        Object[] args = ModelAccess.args(canceled, releaseKey);
        Method method = ModelAccess.method(2074552909273292697L, sessionId);
        try {
          method.invoke(current, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ModelAccess.field(2074323760478018333L, sessionId).set(this, null);
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logFullEvent(boolean isPersistent, @NotNull EventGroup group, @NotNull CachedHandle result, @Nullable long context2,
                                 @Nullable ChannelEvent channelEvent) {
    try {
      long createKey = context2 ^ 0x7aad4b42973fL;
      long putKey = context2 ^ 0x67a7f56d0737L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = context2 ^ 0x3f7a7318fadeL;
      long logKey = context2 ^ 0x46fecd474db1L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      if (group == null) {
        Object[] failArgs = ModelAccess.args(7);
        Method fail = ModelAccess.method(3678835227082696396L, context2);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (context2 >= 0L && result == null) {
        Object[] failArgs = ModelAccess.args(8);
        Method fail = ModelAccess.method(3678835227082696396L, context2);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object action = ModelAccess.field(3675769684593499627L, context2).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(3678554898408966195L, context2);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] persistentArgs = ModelAccess.args(putHigh, ModelAccess.field(3678316476959975550L, context2).get(null),
                                                 Boolean.valueOf(isPersistent), putLow);
      Method putPersistent = ModelAccess.method(3678716227658641627L, context2);
      Object withPersistent;
      try {
        withPersistent = putPersistent.invoke(created, persistentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ModelAccess.args(putHigh, ModelAccess.field(3675555827574778445L, context2).get(null), group, putLow);
      Method putGroup = ModelAccess.method(3678716227658641627L, context2);
      Object withGroup;
      try {
        withGroup = putGroup.invoke(withPersistent, groupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ModelAccess.args(putHigh, ModelAccess.field(3675589652945844406L, context2).get(null), result, putLow);
      Method putResult = ModelAccess.method(3678716227658641627L, context2);
      Object withResult;
      try {
        withResult = putResult.invoke(withGroup, resultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] channelArgs = ModelAccess.args(putHigh, ModelAccess.field(3675672304204535904L, context2).get(null), channelEvent, putLow);
      Method putChannel = ModelAccess.method(3678716227658641627L, context2);
      Object withChannel;
      try {
        withChannel = putChannel.invoke(withResult, channelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(3675829487904399072L, context2);
      Object fse;
      try {
        fse = build.invoke(withChannel, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, fse);
      Method log = ModelAccess.method(3675935018067004599L, context2);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logBasic(boolean isVisible, @NotNull EventGroup group, long sessionId) {
    try {
      long createKey = sessionId ^ 0x65d7802d511fL;
      long putKey = sessionId ^ 0x78dd3e02c117L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = sessionId ^ 0x2000b8773cfeL;
      long logKey = sessionId ^ 0x598406288b91L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      if (group == null) {
        Object[] failArgs = ModelAccess.args(9);
        Method fail = ModelAccess.method(-779749048703065876L, sessionId);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object action = ModelAccess.field(-783313842802693801L, sessionId).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(-780031711724483053L, sessionId);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] visibleArgs = ModelAccess.args(putHigh, ModelAccess.field(-780215503262732706L, sessionId).get(null),
                                              Boolean.valueOf(isVisible), putLow);
      Method putVisible = ModelAccess.method(-779840090361743621L, sessionId);
      Object withVisible;
      try {
        withVisible = putVisible.invoke(created, visibleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ModelAccess.args(putHigh, ModelAccess.field(-783012842741044115L, sessionId).get(null), group, putLow);
      Method putGroup = ModelAccess.method(-779840090361743621L, sessionId);
      Object withGroup;
      try {
        withGroup = putGroup.invoke(withVisible, groupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-782724686602741568L, sessionId);
      Object event;
      try {
        event = build.invoke(withGroup, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, event);
      Method log = ModelAccess.method(-782619085838857577L, sessionId);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logTyped(boolean isDense, int event, CachedHandle breakIfFlagsDiffers, long metrics) {
    try {
      long key = (long) event << 32 | metrics << 32 >>> 32;
      long createKey = key ^ 0x2bea7afe2600L;
      long putKey = key ^ 0x36e0c4d1b608L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = key ^ 0x6e3d42a44be1L;
      long logKey = key ^ 0x17b9fcfbfc8eL;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(-9064748279470999284L, key);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] denseArgs = ModelAccess.args(putHigh, ModelAccess.field(-9064813527317423807L, key).get(null),
                                            Boolean.valueOf(isDense), putLow);
      Method putDense = ModelAccess.method(-9065115290283392540L, key);
      Object withDense;
      try {
        withDense = putDense.invoke(created, denseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] handleArgs = ModelAccess.args(putHigh, ModelAccess.field(-9062086774229268087L, key).get(null), breakIfFlagsDiffers, putLow);
      Method putHandle = ModelAccess.method(-9065115290283392540L, key);
      TreeNode withHandle;
      try {
        withHandle = (TreeNode) putHandle.invoke(withDense, handleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object action = ModelAccess.field(-9061769562253656909L, key).get(null);
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-9062233975400026145L, key);
      Object fse;
      try {
        fse = build.invoke(withHandle, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, fse);
      Method log = ModelAccess.method(-9062128469928755832L, key);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logWithGroup(boolean isDense, CachedHandle result, @Nullable EventContext metricsContext, long breakIfFlagsDiffers) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x4790fb2713b4L;
      long putKey = breakIfFlagsDiffers ^ 0x5a9a450883bcL;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = breakIfFlagsDiffers ^ 0x247c37d7e55L;
      long logKey = breakIfFlagsDiffers ^ 0x7bc37d22c93aL;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(-5221951199790166856L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] denseArgs = ModelAccess.args(putHigh, ModelAccess.field(-5222138837000524555L, breakIfFlagsDiffers).get(null),
                                            Boolean.valueOf(isDense), putLow);
      Method putDense = ModelAccess.method(-5222396735448714160L, breakIfFlagsDiffers);
      Object withDense;
      try {
        withDense = putDense.invoke(created, denseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ModelAccess.args(putHigh, ModelAccess.field(-5221523077491999683L, breakIfFlagsDiffers).get(null), result, putLow);
      Method putResult = ModelAccess.method(-5222396735448714160L, breakIfFlagsDiffers);
      Object withResult;
      try {
        withResult = putResult.invoke(withDense, resultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ModelAccess.args(putHigh, ModelAccess.field(-5221198362953788570L, breakIfFlagsDiffers).get(null),
                                              metricsContext, putLow);
      Method putContext = ModelAccess.method(-5222396735448714160L, breakIfFlagsDiffers);
      TreeNode withContext;
      try {
        withContext = (TreeNode) putContext.invoke(withResult, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object action = ModelAccess.field(-5221134310373658912L, breakIfFlagsDiffers).get(null);
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-5221899251976037781L, breakIfFlagsDiffers);
      Object fse;
      try {
        fse = build.invoke(withContext, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, fse);
      Method log = ModelAccess.method(-5221723304747333572L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logCounted(int event, long sessionId) {
    try {
      long key = (long) event << 32 | sessionId << 32 >>> 32;
      long createKey = key ^ 0x3c22e112e82bL;
      long buildKey = key ^ 0x79f5d94885caL;
      long logKey = key ^ 0x71671732a5L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object action = ModelAccess.field(5480674591231773647L, key).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(5483304890948187943L, key);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(5482972009222824436L, key);
      Object data;
      try {
        data = build.invoke(created, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, data);
      Method log = ModelAccess.method(5483077449998529443L, key);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logPlain(long breakIfFlagsDiffers) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x2b61527f2896L;
      long buildKey = breakIfFlagsDiffers ^ 0x6eb66a254577L;
      long logKey = breakIfFlagsDiffers ^ 0x1732d47af218L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object action = ModelAccess.field(-8308517388997489208L, breakIfFlagsDiffers).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(-8312083619853289574L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-8310695207099227831L, breakIfFlagsDiffers);
      Object built;
      try {
        built = build.invoke(created, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, built);
      Method log = ModelAccess.method(-8310589780279676130L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logDelayed(long breakIfFlagsDiffers) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x63712c3b801L;
      long buildKey = breakIfFlagsDiffers ^ 0x43e02a99d5e0L;
      long logKey = breakIfFlagsDiffers ^ 0x3a6494c6628fL;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object action = ModelAccess.field(2028258101084518065L, breakIfFlagsDiffers).get(null);
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(2031869634997757709L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(2034879277646983646L, breakIfFlagsDiffers);
      Object built;
      try {
        built = build.invoke(created, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, action, built);
      Method log = ModelAccess.method(2035055242857194377L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logSink(long breakIfFlagsDiffers, EventSink log) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x3d2783599a5cL;
      long putKey = breakIfFlagsDiffers ^ 0x202d3d760a54L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = breakIfFlagsDiffers ^ 0x78f0bb03f7bdL;
      long logKey = breakIfFlagsDiffers ^ 0x174055c40d2L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(4498987977076868432L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sinkArgs = ModelAccess.args(putHigh, ModelAccess.field(4496460298715011549L, breakIfFlagsDiffers).get(null), log, putLow);
      Method putSink = ModelAccess.method(4498580776942960056L, breakIfFlagsDiffers);
      Object withSink;
      try {
        withSink = putSink.invoke(created, sinkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(4494712255176872835L, breakIfFlagsDiffers);
      List fse;
      try {
        fse = (List) build.invoke(withSink, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, ModelAccess.field(4496657914839791025L, breakIfFlagsDiffers).get(null), fse);
      Method logMethod = ModelAccess.method(4494817718500229588L, breakIfFlagsDiffers);
      try {
        logMethod.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void logGroup(@Nullable long breakIfFlagsDiffers, @Nullable EventContext context) {
    try {
      long createKey = breakIfFlagsDiffers ^ 0x5ab1570123cL;
      long putKey = breakIfFlagsDiffers ^ 0x18a1ab5f8234L;
      int putHigh = (int) (putKey >>> 32);
      long putLow = putKey << 32 >>> 32;
      long buildKey = breakIfFlagsDiffers ^ 0x407c2d2a7fddL;
      long logKey = breakIfFlagsDiffers ^ 0x39f89375c8b2L;
      int logHigh = (int) (logKey >>> 32);
      long logLow = logKey << 32 >>> 32;
      Object[] createArgs = ModelAccess.args(createKey);
      Method create = ModelAccess.method(-5327858178912547536L, breakIfFlagsDiffers);
      Object created;
      try {
        created = create.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ModelAccess.args(putHigh, ModelAccess.field(-5331468131072290066L, breakIfFlagsDiffers).get(null), context, putLow);
      Method putContext = ModelAccess.method(-5328299399342950952L, breakIfFlagsDiffers);
      Object withContext;
      try {
        withContext = putContext.invoke(created, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ModelAccess.args(buildKey);
      Method build = ModelAccess.method(-5332169084446434333L, breakIfFlagsDiffers);
      List fse;
      try {
        fse = (List) build.invoke(withContext, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ModelAccess.args(logHigh, logLow, ModelAccess.field(-5330312831339220083L, breakIfFlagsDiffers).get(null), fse);
      Method log = ModelAccess.method(-5331993222308755020L, breakIfFlagsDiffers);
      try {
        log.invoke(this, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  private static void failWithFormat(final int type) {
    long key = 70425645296826L;
    String[] flags = SharedStrings.get();
    String format;
    switch (type) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        format = decodeString(-1066516590 - 21616, 1066516590 + (char) -17833, (int) key);
        break;
      default:
        format = decodeString(-1066516590 - 21615, -1066516590 - 30991, (int) key);
        break;
    }
    int length;
    if (flags == null) {
      length = type;
    }
    else {
      switch (type) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
          length = 3;
          break;
        default:
          length = 2;
          break;
      }
    }
    Object[] param = new Object[length];
    if (flags != null) {
      switch (type) {
        case 1:
        case 4:
        case 5:
        case 7:
        case 9:
          param[0] = decodeString(-1066516590 - 21618, 1066516590 + (char) -29823, (int) key);
          break;
        case 2:
        case 3:
          param[0] = decodeString(-1066516590 - 21611, 1066516590 + 28771, (int) key);
          break;
        case 6:
          param[0] = decodeString(-1066516590 - 21612, 1066516590 + (char) -29865, (int) key);
          break;
        case 8:
          param[0] = decodeString(-1066516590 - 21613, 1066516590 + (char) -17049, (int) key);
          break;
        default:
          param[0] = decodeString(-1066516590 - 21617, -1066516590 + -(char) -27645, (int) key);
          break;
      }
    }
    // without shared strings each branch falls through into the ones below it
    switch (type) {
      default:
        param[1] = decodeString(-1066516590 - 21614, -1066516590 - 17136, (int) key);
        if (flags != null) {
          break;
        }
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        param[1] = decodeString(-1066516590 - 21607, 1066516590 + 29057, (int) key);
    }
    switch (type) {
      default:
        if (flags != null) {
          break;
        }
      case 1:
        param[2] = decodeString(-1066516590 - 21608, -1066516590 + -(char) -20578, (int) key);
        if (flags != null) {
          break;
        }
      case 2:
        param[2] = decodeString(-1066516590 - 21609, -1066516590 + -(char) -20407, (int) key);
        if (flags != null) {
          break;
        }
      case 3:
        param[2] = decodeString(-1066516590 - 21610, -1066516590 + -(char) -28140, (int) key);
        if (flags != null) {
          break;
        }
      case 4:
        param[2] = decodeString(-1066516590 - 21603, -1066516590 + -(char) -31363, (int) key);
        if (flags != null) {
          break;
        }
      case 5:
      case 6:
        param[2] = decodeString(-1066516590 - 21604, 1066516590 + 31622, (int) key);
        if (flags != null) {
          break;
        }
      case 7:
      case 8:
        param[2] = decodeString(-1066516590 - 21605, -1066516590 + -(char) -25137, (int) key);
        if (flags != null) {
          break;
        }
      case 9:
        param[2] = decodeString(-1066516590 - 21606, 1066516590 + (char) -32670, (int) key);
    }
    String testFormat = String.format(format, param);


    switch (type) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        throw new IllegalArgumentException(testFormat);
      default:
        throw new IllegalStateException(testFormat);
    }

  }

  private static String[] sharedStrings;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  public static String[] getSharedStrings() {
    return sharedStrings;
  }
  public static void setSharedStrings(String[] sharedStrings) {
    EventRecorder.sharedStrings = sharedStrings;
  }

  // Unpacks the encoded string table read by decodeString.
  static {
    String[] strings = new String[16];
    int count = 0;
    String data = "";
    int size = ""
      .length();
    setSharedStrings(null);
    char lengthToCrypt = '*';
    int byteToCryptIndex = -1;
    int cryptKey = 53;
    boolean lastBlock = false;
    while (true) {
      byteToCryptIndex++;
      String dataToCrypt = data.substring(byteToCryptIndex, byteToCryptIndex + lengthToCrypt);
      char[] chars = dataToCrypt.toCharArray();
      int len = 0;
      do {
        int mix;
        switch (len % 7) {
          case 0:
            mix = 90;
            break;
          case 1:
            mix = 120;
            break;
          case 2:
            mix = 36;
            break;
          case 3:
            mix = 84;
            break;
          case 4:
            mix = 7;
            break;
          case 5:
            mix = 98;
            break;
          default:
            mix = 53;
            break;
        }
        chars[len] = (char) (chars[len] ^ (cryptKey ^ mix));
        len++;
      }
      while (len < chars.length);
      strings[count++] = new String(chars).intern();
      if ((byteToCryptIndex += lengthToCrypt) < size) {
        lengthToCrypt = data.charAt(byteToCryptIndex);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      size = ""
        .length();
      lengthToCrypt = '\u000f';
      byteToCryptIndex = -1;
      cryptKey = 126;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[16];
    instanceCounter = new AtomicInteger(0);
  }

  private static String decodeString(int key1, int key2, int index) {
    int slot = (key1 ^ index ^ 0xffffc799) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int code;
      switch (chars[0] & 0xff) {
        case 0: code = 178; break;
        case 1: code = 187; break;
        case 2: code = 128; break;
        case 3: code = 135; break;
        case 4: code = 69; break;
        case 5: code = 166; break;
        case 6: code = 16; break;
        case 7: code = 140; break;
        case 8: code = 196; break;
        case 9: code = 10; break;
        case 10: code = 118; break;
        case 11: code = 51; break;
        case 12: code = 230; break;
        case 13: code = 90; break;
        case 14: code = 0; break;
        case 15: code = 40; break;
        case 16: code = 116; break;
        case 17: code = 211; break;
        case 18: code = 229; break;
        case 19: code = 224; break;
        case 20: code = 96; break;
        case 21: code = 236; break;
        case 22: code = 3; break;
        case 23: code = 8; break;
        case 24: code = 23; break;
        case 25: code = 52; break;
        case 26: code = 44; break;
        case 27: code = 202; break;
        case 28: code = 170; break;
        case 29: code = 152; break;
        case 30: code = 244; break;
        case 31: code = 222; break;
        case 32: code = 203; break;
        case 33: code = 30; break;
        case 34: code = 199; break;
        case 35: code = 168; break;
        case 36: code = 162; break;
        case 37: code = 67; break;
        case 38: code = 22; break;
        case 39: code = 92; break;
        case 40: code = 46; break;
        case 41: code = 245; break;
        case 42: code = 186; break;
        case 43: code = 56; break;
        case 44: code = 62; break;
        case 45: code = 54; break;
        case 46: code = 88; break;
        case 47: code = 148; break;
        case 48: code = 172; break;
        case 49: code = 131; break;
        case 50: code = 42; break;
        case 51: code = 233; break;
        case 52: code = 234; break;
        case 53: code = 26; break;
        case 54: code = 141; break;
        case 55: code = 215; break;
        case 56: code = 2; break;
        case 57: code = 255; break;
        case 58: code = 12; break;
        case 59: code = 176; break;
        case 60: code = 109; break;
        case 61: code = 120; break;
        case 62: code = 195; break;
        case 63: code = 190; break;
        case 64: code = 218; break;
        case 65: code = 240; break;
        case 66: code = 79; break;
        case 67: code = 58; break;
        case 68: code = 142; break;
        case 69: code = 71; break;
        case 70: code = 97; break;
        case 71: code = 174; break;
        case 72: code = 25; break;
        case 73: code = 38; break;
        case 74: code = 6; break;
        case 75: code = 250; break;
        case 76: code = 153; break;
        case 77: code = 124; break;
        case 78: code = 13; break;
        case 79: code = 35; break;
        case 80: code = 31; break;
        case 81: code = 45; break;
        case 82: code = 242; break;
        case 83: code = 72; break;
        case 84: code = 217; break;
        case 85: code = 75; break;
        case 86: code = 182; break;
        case 87: code = 86; break;
        case 88: code = 219; break;
        case 89: code = 49; break;
        case 90: code = 167; break;
        case 91: code = 111; break;
        case 92: code = 74; break;
        case 93: code = 161; break;
        case 94: code = 213; break;
        case 95: code = 112; break;
        case 96: code = 133; break;
        case 97: code = 98; break;
        case 98: code = 103; break;
        case 99: code = 134; break;
        case 100: code = 232; break;
        case 101: code = 248; break;
        case 102: code = 37; break;
        case 103: code = 108; break;
        case 104: code = 251; break;
        case 105: code = 237; break;
        case 106: code = 144; break;
        case 107: code = 91; break;
        case 108: code = 159; break;
        case 109: code = 65; break;
        case 110: code = 193; break;
        case 111: code = 106; break;
        case 112: code = 139; break;
        case 113: code = 81; break;
        case 114: code = 212; break;
        case 115: code = 155; break;
        case 116: code = 243; break;
        case 117: code = 9; break;
        case 118: code = 184; break;
        case 119: code = 181; break;
        case 120: code = 50; break;
        case 121: code = 110; break;
        case 122: code = 247; break;
        case 123: code = 93; break;
        case 124: code = 7; break;
        case 125: code = 238; break;
        case 126: code = 210; break;
        case 127: code = 223; break;
        case 128: code = 158; break;
        case 129: code = 228; break;
        case 130: code = 64; break;
        case 131: code = 19; break;
        case 132: code = 24; break;
        case 133: code = 11; break;
        case 134: code = 29; break;
        case 135: code = 48; break;
        case 136: code = 113; break;
        case 137: code = 28; break;
        case 138: code = 130; break;
        case 139: code = 198; break;
        case 140: code = 84; break;
        case 141: code = 17; break;
        case 142: code = 149; break;
        case 143: code = 70; break;
        case 144: code = 254; break;
        case 145: code = 60; break;
        case 146: code = 119; break;
        case 147: code = 34; break;
        case 148: code = 249; break;
        case 149: code = 73; break;
        case 150: code = 78; break;
        case 151: code = 126; break;
        case 152: code = 197; break;
        case 153: code = 123; break;
        case 154: code = 15; break;
        case 155: code = 66; break;
        case 156: code = 138; break;
        case 157: code = 27; break;
        case 158: code = 122; break;
        case 159: code = 87; break;
        case 160: code = 207; break;
        case 161: code = 117; break;
        case 162: code = 115; break;
        case 163: code = 246; break;
        case 164: code = 173; break;
        case 165: code = 20; break;
        case 166: code = 191; break;
        case 167: code = 147; break;
        case 168: code = 220; break;
        case 169: code = 204; break;
        case 170: code = 225; break;
        case 171: code = 89; break;
        case 172: code = 175; break;
        case 173: code = 107; break;
        case 174: code = 136; break;
        case 175: code = 206; break;
        case 176: code = 188; break;
        case 177: code = 208; break;
        case 178: code = 59; break;
        case 179: code = 163; break;
        case 180: code = 82; break;
        case 181: code = 165; break;
        case 182: code = 189; break;
        case 183: code = 33; break;
        case 184: code = 150; break;
        case 185: code = 185; break;
        case 186: code = 18; break;
        case 187: code = 183; break;
        case 188: code = 100; break;
        case 189: code = 231; break;
        case 190: code = 76; break;
        case 191: code = 129; break;
        case 192: code = 205; break;
        case 193: code = 171; break;
        case 194: code = 95; break;
        case 195: code = 226; break;
        case 196: code = 104; break;
        case 197: code = 114; break;
        case 198: code = 200; break;
        case 199: code = 5; break;
        case 200: code = 55; break;
        case 201: code = 201; break;
        case 202: code = 1; break;
        case 203: code = 169; break;
        case 204: code = 57; break;
        case 205: code = 192; break;
        case 206: code = 216; break;
        case 207: code = 32; break;
        case 208: code = 14; break;
        case 209: code = 102; break;
        case 210: code = 143; break;
        case 211: code = 132; break;
        case 212: code = 164; break;
        case 213: code = 99; break;
        case 214: code = 4; break;
        case 215: code = 121; break;
        case 216: code = 68; break;
        case 217: code = 94; break;
        case 218: code = 47; break;
        case 219: code = 125; break;
        case 220: code = 157; break;
        case 221: code = 85; break;
        case 222: code = 105; break;
        case 223: code = 227; break;
        case 224: code = 137; break;
        case 225: code = 53; break;
        case 226: code = 63; break;
        case 227: code = 214; break;
        case 228: code = 209; break;
        case 229: code = 154; break;
        case 230: code = 235; break;
        case 231: code = 177; break;
        case 232: code = 61; break;
        case 233: code = 151; break;
        case 234: code = 180; break;
        case 235: code = 83; break;
        case 236: code = 43; break;
        case 237: code = 160; break;
        case 238: code = 77; break;
        case 239: code = 101; break;
        case 240: code = 194; break;
        case 241: code = 252; break;
        case 242: code = 145; break;
        case 243: code = 253; break;
        case 244: code = 221; break;
        case 245: code = 156; break;
        case 246: code = 127; break;
        case 247: code = 80; break;
        case 248: code = 179; break;
        case 249: code = 21; break;
        case 250: code = 41; break;
        case 251: code = 146; break;
        case 252: code = 36; break;
        case 253: code = 239; break;
        case 254: code = 39; break;
        default: code = 241; break;
      }
      int keys = key2 ^ index;
      int xor_key = (keys & 0xFF) - code;
      if (xor_key < 0)
        xor_key += 256;
      int xor_keyHigh = ((keys & 0xFFFF) >>> 8) - code;
      if (xor_keyHigh < 0)
        xor_keyHigh += 256;
      for (int i1 = 0; i1 < chars.length; i1++) {
        if (i1 % 2 == 0) {
          chars[i1] = (char) (chars[i1] ^ xor_key);
          xor_key = ((xor_key >>> 3 | xor_key << 5) ^ chars[i1]) & 0xFF;
        } else {
          chars[i1] = (char) (chars[i1] ^ xor_keyHigh);
          xor_keyHigh = ((xor_keyHigh >>> 3 | xor_keyHigh << 5) ^ chars[i1]) & 0xFF;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable it) throws T {
    throw (T) it;
  }
}

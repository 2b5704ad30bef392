package com.intellij.ide.U.o.U;

import com.intellij.icons.AllIcons;
import com.intellij.ide.U.o.a2;
import com.intellij.ide.U.o.aD;
import com.intellij.ide.U.o.aI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public class I extends S implements aN {
  private @NotNull
  final Executor e;
  private @NotNull
  com.intellij.ide.U.o.K Y;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  public I(@NotNull com.intellij.ide.U.H project, @NotNull final aI data,
           @NotNull com.intellij.ide.U.U.u coordinator, @NotNull final Executor executor, @NotNull long key,
           @NotNull a2 contextManager) {
    super(project, data, key ^ 0xe4e6742b95dL, coordinator, contextManager);
    this.e = executor;
    try {
      com.intellij.ide.U.o.K proxyController = new com.intellij.ide.U.o.K(coordinator, data, key ^ 0x2454ffb9b38fL, project);
      // the controller field and the setup method are reached through the reflection helper
      com.jetbrains.codeWithMe.model.m.c(-4470849529066520414L, key).set(this, proxyController);
      Object[] setupArgs = com.jetbrains.codeWithMe.model.m.a(key ^ 0x7520f5a81adaL);
      Method setupMethod = com.jetbrains.codeWithMe.model.m.d(-4470613209727765193L, key);
      try {
        setupMethod.invoke(this, setupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void z(long key) {
    try {
      long rowKey = key ^ 0x61a43d8f710eL;
      int rowKeyHigh = (int) (rowKey >>> 32);
      long rowKeyLow = rowKey << 32 >>> 32;
      long namesKey = key ^ 0x73bfb495e0deL;
      int namesKeyHigh = (int) (namesKey >>> 32);
      long namesKeyLow = namesKey << 32 >>> 32;
      long messageKey = key ^ 0xaca334d20d5L;
      long linkKey = key ^ 0x25b0f2cfc8c6L;
      long checkKey = key ^ 0x592b7fe331b1L;
      Object[] args = com.jetbrains.codeWithMe.model.m.a(com.jetbrains.codeWithMe.model.m.c(-2653586620172313816L,
          key).get(null), rowKeyHigh, rowKeyLow, Boolean.valueOf(false));
      Method method = com.jetbrains.codeWithMe.model.m.d(-2755464392794987220L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // joined names of the current entries
      Object entrySource = com.jetbrains.codeWithMe.model.m.c(-2682034230035352981L, key).get(this);
      args = com.jetbrains.codeWithMe.model.m.a(namesKeyHigh, namesKeyLow);
      method = com.jetbrains.codeWithMe.model.m.d(-2653368175040994491L, key);
      Object entries;
      try {
        entries = method.invoke(entrySource, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(entries);
      method = com.jetbrains.codeWithMe.model.m.d(-2804728442922432702L, key);
      Object entryStream;
      try {
        entryStream = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a((Function<aD, String>) aD::g);
      method = com.jetbrains.codeWithMe.model.m.d(-2806756307048866012L, key);
      Object nameStream;
      try {
        nameStream = method.invoke(entryStream, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a("");
      method = com.jetbrains.codeWithMe.model.m.d(-2721245059288505802L, key);
      Object joined;
      try {
        joined = method.invoke(nameStream, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String names = (String) joined;
      String[] adKeys = w.U();

      Object hpRow = com.jetbrains.codeWithMe.model.m.c(-2653419910540263830L, key).get(null);
      args = com.jetbrains.codeWithMe.model.m.a(messageKey,
          decodeString(1118944590 + 30697, 1118944590 + 18585, (int) key), new Object[0]);
      method = com.jetbrains.codeWithMe.model.m.d(-2754665009521400625L, key);
      String appName;
      try {
        appName = (String) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      g hpLink = new g(appName, linkKey, AllIcons.Ide.External_link_arrow, names);
      args = com.jetbrains.codeWithMe.model.m.a(hpRow, rowKeyHigh, rowKeyLow, hpLink);
      method = com.jetbrains.codeWithMe.model.m.d(-2755464392794987220L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object goToAliasRow = com.jetbrains.codeWithMe.model.m.c(-2653212388056163824L, key).get(null);
      args = com.jetbrains.codeWithMe.model.m.a(messageKey,
          decodeString(1118944590 + 30696, 1118944590 + 17903, (int) key), new Object[0]);
      method = com.jetbrains.codeWithMe.model.m.d(-2754665009521400625L, key);
      String aliasTitle;
      try {
        aliasTitle = (String) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      g goToAliasLink = new g(aliasTitle, linkKey, AllIcons.Ide.External_link_arrow, names);
      args = com.jetbrains.codeWithMe.model.m.a(goToAliasRow, rowKeyHigh, rowKeyLow, goToAliasLink);
      method = com.jetbrains.codeWithMe.model.m.d(-2755464392794987220L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      args = com.jetbrains.codeWithMe.model.m.a(com.jetbrains.codeWithMe.model.m.c(-2653270914962563646L,
          key).get(null), rowKeyHigh, rowKeyLow, Boolean.valueOf(false));
      method = com.jetbrains.codeWithMe.model.m.d(-2755464392794987220L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(com.jetbrains.codeWithMe.model.m.c(-2653083650501174843L,
          key).get(null), rowKeyHigh, rowKeyLow, null);
      method = com.jetbrains.codeWithMe.model.m.d(-2755464392794987220L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      optionalRow: {
        Object enabled = adKeys;
        if (key >= 0L) {
          if (enabled == null) {
            break optionalRow;
          }
          args = com.jetbrains.codeWithMe.model.m.a(checkKey);
          method = com.jetbrains.codeWithMe.model.m.d(-2745465962744339735L, key);
          try {
            enabled = method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        if (!(Boolean) enabled) {
          return;
        }
        args = com.jetbrains.codeWithMe.model.m.a(com.jetbrains.codeWithMe.model.m.c(-2653270914962563646L,
            key).get(null), rowKeyHigh, rowKeyLow, Boolean.valueOf(true));
        method = com.jetbrains.codeWithMe.model.m.d(-2755464392794987220L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      Object defaultRow = com.jetbrains.codeWithMe.model.m.c(-2653083650501174843L, key).get(null);
      args = com.jetbrains.codeWithMe.model.m.a(messageKey,
          decodeString(1118944590 + 30695, -1118944590 + -(char) -17006, (int) key), new Object[0]);
      method = com.jetbrains.codeWithMe.model.m.d(-2754665009521400625L, key);
      String defaultTitle;
      try {
        defaultTitle = (String) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Icon defaultIcon = AllIcons.Ide.External_link_arrow;
      Object defaultSource = com.jetbrains.codeWithMe.model.m.c(-2682034230035352981L, key).get(this);
      args = com.jetbrains.codeWithMe.model.m.a(namesKeyHigh, namesKeyLow);
      method = com.jetbrains.codeWithMe.model.m.d(-2653368175040994491L, key);
      Object defaultEntries;
      try {
        defaultEntries = method.invoke(defaultSource, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(defaultEntries);
      method = com.jetbrains.codeWithMe.model.m.d(-2804728442922432702L, key);
      Object defaultEntryStream;
      try {
        defaultEntryStream = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a((Function<aD, String>) aD::d);
      method = com.jetbrains.codeWithMe.model.m.d(-2806756307048866012L, key);
      Object defaultNameStream;
      try {
        defaultNameStream = method.invoke(defaultEntryStream, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a("");
      method = com.jetbrains.codeWithMe.model.m.d(-2721245059288505802L, key);
      Object defaultNames;
      try {
        defaultNames = method.invoke(defaultNameStream, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(defaultRow, rowKeyHigh, rowKeyLow,
          new g(defaultTitle, linkKey, defaultIcon, (String) defaultNames));
      method = com.jetbrains.codeWithMe.model.m.d(-2755464392794987220L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void L() {
    try {
      long key = 37266565550552L;
      long flagKey = key ^ 0x76122e5d6592L;
      long updateKey = key ^ 0x67e1d983f9f3L;
      long rowKey = key ^ 0x33f84ca4784aL;
      int rowKeyHigh = (int) (rowKey >>> 32);
      long rowKeyLow = rowKey << 32 >>> 32;
      long requestKey = key ^ 0x625ab3bee050L;
      List entries;
      Object[] args = com.jetbrains.codeWithMe.model.m.a(flagKey,
          com.jetbrains.codeWithMe.model.m.c(-3285161131302366612L, key).get(null));
      Method method = com.jetbrains.codeWithMe.model.m.d(-3433207862268291621L, key);
      Object flag;
      try {
        flag = method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if ((Boolean) flag) {
        args = com.jetbrains.codeWithMe.model.m.a(decodeString(865717350 - (char) -28682,
            -865717350 - -(char) -26253, (int) key));
        method = com.jetbrains.codeWithMe.model.m.d(-3409606466803387394L, key);
        try {
          entries = (List) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } else {
        args = com.jetbrains.codeWithMe.model.m.d();
        method = com.jetbrains.codeWithMe.model.m.d(-3433544427959873058L, key);
        try {
          entries = (List) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      args = com.jetbrains.codeWithMe.model.m.a(flagKey,
          com.jetbrains.codeWithMe.model.m.c(-3284845459340995450L, key).get(null));
      method = com.jetbrains.codeWithMe.model.m.d(-3433207862268291621L, key);
      Object currentFlag;
      try {
        currentFlag = method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Boolean currentRestResult = (Boolean) currentFlag;
      args = com.jetbrains.codeWithMe.model.m.a(currentRestResult, updateKey);
      method = com.jetbrains.codeWithMe.model.m.d(-3437225669504524309L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object statusRow = com.jetbrains.codeWithMe.model.m.c(-3205729732104330658L, key).get(null);
      args = com.jetbrains.codeWithMe.model.m.d();
      method = com.jetbrains.codeWithMe.model.m.d(-3190097345652312124L, key);
      Object statusValue;
      try {
        statusValue = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.m.a(statusRow, rowKeyHigh, rowKeyLow, statusValue);
      method = com.jetbrains.codeWithMe.model.m.d(-3420820472015836056L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      synchronized ((aI) com.jetbrains.codeWithMe.model.m.c(-3205487270422971601L, key).get(this)) {
        Object requestTarget = com.jetbrains.codeWithMe.model.m.c(-3284675028372188356L, key).get(this);
        args = com.jetbrains.codeWithMe.model.m.a(requestKey, entries);
        method = com.jetbrains.codeWithMe.model.m.d(-3284625992304171155L, key);
        Object pending;
        try {
          pending = method.invoke(requestTarget, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // completion callback, run on the executor read from this instance
        args = com.jetbrains.codeWithMe.model.m.a((BiConsumer<com.intellij.a.o.d, Throwable>) (result, error) -> {
          try {
            long callbackKey = 114061554993759L;
            long clearKey = callbackKey ^ 0xf37abc7bb86L;
            int clearKeyHigh = (int) (clearKey >>> 32);
            long clearKeyLow = clearKey << 32 >>> 32;
            long statusKey = callbackKey ^ 0x75a186b563cdL;
            int statusKeyHigh = (int) (statusKey >>> 32);
            long statusKeyLow = statusKey << 32 >>> 32;
            long resetKey = callbackKey ^ 0x7cad35219a52L;
            long errorKey = callbackKey ^ 0x179e2d578e83L;
            int errorKeyHigh = (int) (errorKey >>> 32);
            long errorKeyLow = errorKey << 32 >>> 32;
            String[] callbackAdKeys = w.U();
            reportError: {
              missingResult: {
                if (callbackAdKeys == null) {
                  break reportError;
                }
                if (error != null) {
                  break missingResult;
                }
                Object[] callArgs = com.jetbrains.codeWithMe.model.m.a(com.jetbrains.codeWithMe.model.m.c(-4019132188551898403L,
                    callbackKey).get(null), clearKeyHigh, clearKeyLow);
                Method callMethod = com.jetbrains.codeWithMe.model.m.d(-4018593486475162333L, callbackKey);
                try {
                  callMethod.invoke(this, callArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object resultRow = com.jetbrains.codeWithMe.model.m.c(-4033620448069387815L, callbackKey).get(null);
                callArgs = com.jetbrains.codeWithMe.model.m.a(result);
                callMethod = com.jetbrains.codeWithMe.model.m.d(-4034272688559870942L, callbackKey);
                Object resultValue;
                try {
                  resultValue = callMethod.invoke(null, callArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                callArgs = com.jetbrains.codeWithMe.model.m.a(resultRow, statusKeyHigh, statusKeyLow, resultValue);
                callMethod = com.jetbrains.codeWithMe.model.m.d(-3818617359144470545L, callbackKey);
                try {
                  callMethod.invoke(this, callArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                callArgs = com.jetbrains.codeWithMe.model.m.a(com.jetbrains.codeWithMe.model.m.c(-4017289766118934381L,
                    callbackKey).get(null), null, resetKey);
                callMethod = com.jetbrains.codeWithMe.model.m.d(-4018407181616517716L, callbackKey);
                try {
                  callMethod.invoke(this, callArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                if (callbackAdKeys == null) {
                  break missingResult;
                }
                return;
              }
              Object resultRow = com.jetbrains.codeWithMe.model.m.c(-4033620448069387815L, callbackKey).get(null);
              Object[] callArgs = com.jetbrains.codeWithMe.model.m.a((Object) null);
              Method callMethod = com.jetbrains.codeWithMe.model.m.d(-4034272688559870942L, callbackKey);
              Object resultValue;
              try {
                resultValue = callMethod.invoke(null, callArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              callArgs = com.jetbrains.codeWithMe.model.m.a(resultRow, statusKeyHigh, statusKeyLow, resultValue);
              callMethod = com.jetbrains.codeWithMe.model.m.d(-3818617359144470545L, callbackKey);
              try {
                callMethod.invoke(this, callArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            Object errorRow = com.jetbrains.codeWithMe.model.m.c(-4017289766118934381L, callbackKey).get(null);
            Object[] callArgs = com.jetbrains.codeWithMe.model.m.a(error, errorKeyHigh, errorKeyLow);
            Method callMethod = com.jetbrains.codeWithMe.model.m.d(-4018340544642847758L, callbackKey);
            Object errorValue;
            try {
              errorValue = callMethod.invoke(null, callArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            callArgs = com.jetbrains.codeWithMe.model.m.a(errorRow, statusKeyHigh, statusKeyLow, errorValue);
            callMethod = com.jetbrains.codeWithMe.model.m.d(-3818617359144470545L, callbackKey);
            try {
              callMethod.invoke(this, callArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, com.jetbrains.codeWithMe.model.m.c(-3284549243124222577L, key).get(this));
        method = com.jetbrains.codeWithMe.model.m.d(-3189975508949965603L, key);
        try {
          method.invoke(pending, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // decodes and caches one entry of the encoded string table
  private static String decodeString(final int key1, final int key2, final int key3) {
    final int index = ((key1 ^ key3 ^ 0xFFFFEDAB) & 0xFFFF);
    if (I.decodedStrings[index] == null) {
      final char[] chars = I.encodedStrings[index].toCharArray();
      char key4 = '\0';
      switch (chars[0] & 0xFF) {
        case 0: {
          key4 = '|';
          break;
        }
        case 1: {
          key4 = '\u001f';
          break;
        }
        case 2: {
          key4 = 'P';
          break;
        }
        case 3: {
          key4 = 'm';
          break;
        }
        case 4: {
          key4 = 'y';
          break;
        }
        case 5: {
          key4 = '×';
          break;
        }
        case 6: {
          key4 = 'a';
          break;
        }
        case 7: {
          key4 = 'o';
          break;
        }
        case 8: {
          key4 = '\\';
          break;
        }
        case 9: {
          key4 = ':';
          break;
        }
        case 10: {
          key4 = '\u0085';
          break;
        }
        case 11: {
          key4 = 'Ð';
          break;
        }
        case 12: {
          key4 = '\u0015';
          break;
        }
        case 13: {
          key4 = '\u001c';
          break;
        }
        case 14: {
          key4 = 'Ú';
          break;
        }
        case 15: {
          key4 = 'ù';
          break;
        }
        case 16: {
          key4 = '<';
          break;
        }
        case 17: {
          key4 = 'F';
          break;
        }
        case 18: {
          key4 = 'ï';
          break;
        }
        case 19: {
          key4 = '\u0087';
          break;
        }
        case 20: {
          key4 = '\u0017';
          break;
        }
        case 21: {
          key4 = '\u0092';
          break;
        }
        case 22: {
          key4 = 'E';
          break;
        }
        case 23: {
          key4 = 'Ò';
          break;
        }
        case 24: {
          key4 = 'x';
          break;
        }
        case 25: {
          key4 = '\u00b5';
          break;
        }
        case 26: {
          key4 = '\u0005';
          break;
        }
        case 27: {
          key4 = '\u001a';
          break;
        }
        case 28: {
          key4 = '8';
          break;
        }
        case 29: {
          key4 = '¬';
          break;
        }
        case 30: {
          key4 = 'ô';
          break;
        }
        case 31: {
          key4 = 'I';
          break;
        }
        case 32: {
          key4 = '·';
          break;
        }
        case 33: {
          key4 = '¶';
          break;
        }
        case 34: {
          key4 = '\u0012';
          break;
        }
        case 35: {
          key4 = '\u001b';
          break;
        }
        case 36: {
          key4 = '\u008c';
          break;
        }
        case 37: {
          key4 = '½';
          break;
        }
        case 38: {
          key4 = '\u0016';
          break;
        }
        case 39: {
          key4 = '\u000b';
          break;
        }
        case 40: {
          key4 = 'è';
          break;
        }
        case 41: {
          key4 = '\u0082';
          break;
        }
        case 42: {
          key4 = '7';
          break;
        }
        case 43: {
          key4 = 'ß';
          break;
        }
        case 44: {
          key4 = 'u';
          break;
        }
        case 45: {
          key4 = 'z';
          break;
        }
        case 46: {
          key4 = 'Ø';
          break;
        }
        case 47: {
          key4 = 'à';
          break;
        }
        case 48: {
          key4 = 'N';
          break;
        }
        case 49: {
          key4 = 'é';
          break;
        }
        case 50: {
          key4 = 'Ô';
          break;
        }
        case 51: {
          key4 = '-';
          break;
        }
        case 52: {
          key4 = '\u009e';
          break;
        }
        case 53: {
          key4 = ')';
          break;
        }
        case 54: {
          key4 = 'g';
          break;
        }
        case 55: {
          key4 = 'D';
          break;
        }
        case 56: {
          key4 = '\u0084';
          break;
        }
        case 57: {
          key4 = 'ñ';
          break;
        }
        case 58: {
          key4 = 'K';
          break;
        }
        case 59: {
          key4 = 'É';
          break;
        }
        case 60: {
          key4 = 'ê';
          break;
        }
        case 61: {
          key4 = '°';
          break;
        }
        case 62: {
          key4 = '=';
          break;
        }
        case 63: {
          key4 = 'n';
          break;
        }
        case 64: {
          key4 = '\u0010';
          break;
        }
        case 65: {
          key4 = 't';
          break;
        }
        case 66: {
          key4 = '+';
          break;
        }
        case 67: {
          key4 = '\r';
          break;
        }
        case 68: {
          key4 = '.';
          break;
        }
        case 69: {
          key4 = 'Ö';
          break;
        }
        case 70: {
          key4 = '\u001d';
          break;
        }
        case 71: {
          key4 = 'Ï';
          break;
        }
        case 72: {
          key4 = '2';
          break;
        }
        case 73: {
          key4 = '%';
          break;
        }
        case 74: {
          key4 = 'ö';
          break;
        }
        case 75: {
          key4 = '÷';
          break;
        }
        case 76: {
          key4 = 'k';
          break;
        }
        case 77: {
          key4 = '±';
          break;
        }
        case 78: {
          key4 = '6';
          break;
        }
        case 79: {
          key4 = ',';
          break;
        }
        case 80: {
          key4 = '\u008a';
          break;
        }
        case 81: {
          key4 = 'Ü';
          break;
        }
        case 82: {
          key4 = 'Ù';
          break;
        }
        case 83: {
          key4 = 'Ë';
          break;
        }
        case 84: {
          key4 = '9';
          break;
        }
        case 85: {
          key4 = '\u0013';
          break;
        }
        case 86: {
          key4 = ';';
          break;
        }
        case 87: {
          key4 = '\u0091';
          break;
        }
        case 88: {
          key4 = 'Ç';
          break;
        }
        case 89: {
          key4 = 'Æ';
          break;
        }
        case 90: {
          key4 = '\u001e';
          break;
        }
        case 91: {
          key4 = 'Å';
          break;
        }
        case 92: {
          key4 = '\u009c';
          break;
        }
        case 93: {
          key4 = '@';
          break;
        }
        case 94: {
          key4 = '¿';
          break;
        }
        case 95: {
          key4 = 'ý';
          break;
        }
        case 96: {
          key4 = 'B';
          break;
        }
        case 97: {
          key4 = '\u0099';
          break;
        }
        case 98: {
          key4 = '¢';
          break;
        }
        case 99: {
          key4 = '{';
          break;
        }
        case 100: {
          key4 = '\"';
          break;
        }
        case 101: {
          key4 = 'f';
          break;
        }
        case 102: {
          key4 = '5';
          break;
        }
        case 103: {
          key4 = '~';
          break;
        }
        case 104: {
          key4 = 'Ä';
          break;
        }
        case 105: {
          key4 = '4';
          break;
        }
        case 106: {
          key4 = '¸';
          break;
        }
        case 107: {
          key4 = 'Y';
          break;
        }
        case 108: {
          key4 = '\u0081';
          break;
        }
        case 109: {
          key4 = '3';
          break;
        }
        case 110: {
          key4 = 'i';
          break;
        }
        case 111: {
          key4 = 'R';
          break;
        }
        case 112: {
          key4 = '\u00a0';
          break;
        }
        case 113: {
          key4 = 'M';
          break;
        }
        case 114: {
          key4 = 'Z';
          break;
        }
        case 115: {
          key4 = 'v';
          break;
        }
        case 116: {
          key4 = '\u008d';
          break;
        }
        case 117: {
          key4 = '\u0093';
          break;
        }
        case 118: {
          key4 = 'ø';
          break;
        }
        case 119: {
          key4 = '!';
          break;
        }
        case 120: {
          key4 = '¦';
          break;
        }
        case 121: {
          key4 = 'Q';
          break;
        }
        case 122: {
          key4 = '\u008f';
          break;
        }
        case 123: {
          key4 = 'G';
          break;
        }
        case 124: {
          key4 = 'á';
          break;
        }
        case 125: {
          key4 = '¥';
          break;
        }
        case 126: {
          key4 = '^';
          break;
        }
        case 127: {
          key4 = 'H';
          break;
        }
        case 128: {
          key4 = 'w';
          break;
        }
        case 129: {
          key4 = 'æ';
          break;
        }
        case 130: {
          key4 = '\u0089';
          break;
        }
        case 131: {
          key4 = 'j';
          break;
        }
        case 132: {
          key4 = 'Ó';
          break;
        }
        case 133: {
          key4 = 'Í';
          break;
        }
        case 134: {
          key4 = '¤';
          break;
        }
        case 135: {
          key4 = ' ';
          break;
        }
        case 136: {
          key4 = '\u0097';
          break;
        }
        case 137: {
          key4 = '&';
          break;
        }
        case 138: {
          key4 = '\u0098';
          break;
        }
        case 139: {
          key4 = 'õ';
          break;
        }
        case 140: {
          key4 = '\u009f';
          break;
        }
        case 141: {
          key4 = 'Ê';
          break;
        }
        case 142: {
          key4 = '#';
          break;
        }
        case 143: {
          key4 = '\u0096';
          break;
        }
        case 144: {
          key4 = '\u00ad';
          break;
        }
        case 145: {
          key4 = 'U';
          break;
        }
        case 146: {
          key4 = '\u00be';
          break;
        }
        case 147: {
          key4 = '²';
          break;
        }
        case 148: {
          key4 = 'L';
          break;
        }
        case 149: {
          key4 = '}';
          break;
        }
        case 150: {
          key4 = 'í';
          break;
        }
        case 151: {
          key4 = '¡';
          break;
        }
        case 152: {
          key4 = 'Ñ';
          break;
        }
        case 153: {
          key4 = 'Þ';
          break;
        }
        case 154: {
          key4 = 'â';
          break;
        }
        case 155: {
          key4 = '\u009d';
          break;
        }
        case 156: {
          key4 = 'ü';
          break;
        }
        case 157: {
          key4 = 'ò';
          break;
        }
        case 158: {
          key4 = 'ä';
          break;
        }
        case 159: {
          key4 = 's';
          break;
        }
        case 160: {
          key4 = 'b';
          break;
        }
        case 161: {
          key4 = '\u0004';
          break;
        }
        case 162: {
          key4 = '1';
          break;
        }
        case 163: {
          key4 = 'È';
          break;
        }
        case 164: {
          key4 = 'û';
          break;
        }
        case 165: {
          key4 = 'Ì';
          break;
        }
        case 166: {
          key4 = '\u0080';
          break;
        }
        case 167: {
          key4 = 'Î';
          break;
        }
        case 168: {
          key4 = '\f';
          break;
        }
        case 169: {
          key4 = 'ì';
          break;
        }
        case 170: {
          key4 = '\u0001';
          break;
        }
        case 171: {
          key4 = 'î';
          break;
        }
        case 172: {
          key4 = 'r';
          break;
        }
        case 173: {
          key4 = '?';
          break;
        }
        case 174: {
          key4 = '\u007f';
          break;
        }
        case 175: {
          key4 = '\u000e';
          break;
        }
        case 176: {
          key4 = 'h';
          break;
        }
        case 177: {
          key4 = '´';
          break;
        }
        case 178: {
          key4 = 'À';
          break;
        }
        case 179: {
          key4 = '(';
          break;
        }
        case 180: {
          key4 = '»';
          break;
        }
        case 181: {
          key4 = '\u0003';
          break;
        }
        case 182: {
          key4 = '\u0018';
          break;
        }
        case 183: {
          key4 = '\u0083';
          break;
        }
        case 184: {
          key4 = 'ã';
          break;
        }
        case 185: {
          key4 = 'V';
          break;
        }
        case 186: {
          key4 = 'W';
          break;
        }
        case 187: {
          key4 = 'c';
          break;
        }
        case 188: {
          key4 = '\u009a';
          break;
        }
        case 189: {
          key4 = '«';
          break;
        }
        case 190: {
          key4 = 'C';
          break;
        }
        case 191: {
          key4 = '\u0007';
          break;
        }
        case 192: {
          key4 = 'A';
          break;
        }
        case 193: {
          key4 = 'ú';
          break;
        }
        case 194: {
          key4 = '\t';
          break;
        }
        case 195: {
          key4 = '_';
          break;
        }
        case 196: {
          key4 = '\n';
          break;
        }
        case 197: {
          key4 = 'º';
          break;
        }
        case 198: {
          key4 = 'ó';
          break;
        }
        case 199: {
          key4 = '`';
          break;
        }
        case 200: {
          key4 = '\b';
          break;
        }
        case 201: {
          key4 = '³';
          break;
        }
        case 202: {
          key4 = '¨';
          break;
        }
        case 203: {
          key4 = 'ª';
          break;
        }
        case 204: {
          key4 = '\u0088';
          break;
        }
        case 205: {
          key4 = 'T';
          break;
        }
        case 206: {
          key4 = '\'';
          break;
        }
        case 207: {
          key4 = '>';
          break;
        }
        case 208: {
          key4 = 'ç';
          break;
        }
        case 209: {
          key4 = 'Â';
          break;
        }
        case 210: {
          key4 = '¯';
          break;
        }
        case 211: {
          key4 = ']';
          break;
        }
        case 212: {
          key4 = '\u0011';
          break;
        }
        case 213: {
          key4 = '¹';
          break;
        }
        case 214: {
          key4 = 'Û';
          break;
        }
        case 215: {
          key4 = '©';
          break;
        }
        case 216: {
          key4 = '\u008b';
          break;
        }
        case 217: {
          key4 = 'p';
          break;
        }
        case 218: {
          key4 = 'l';
          break;
        }
        case 219: {
          key4 = '§';
          break;
        }
        case 220: {
          key4 = '[';
          break;
        }
        case 221: {
          key4 = 'ÿ';
          break;
        }
        case 222: {
          key4 = '\u000f';
          break;
        }
        case 223: {
          key4 = '\u0095';
          break;
        }
        case 224: {
          key4 = '£';
          break;
        }
        case 225: {
          key4 = 'Õ';
          break;
        }
        case 226: {
          key4 = 'e';
          break;
        }
        case 227: {
          key4 = 'ð';
          break;
        }
        case 228: {
          key4 = 'X';
          break;
        }
        case 229: {
          key4 = 'ë';
          break;
        }
        case 230: {
          key4 = 'Ý';
          break;
        }
        case 231: {
          key4 = 'O';
          break;
        }
        case 232: {
          key4 = '\u0086';
          break;
        }
        case 233: {
          key4 = '*';
          break;
        }
        case 234: {
          key4 = '\u0090';
          break;
        }
        case 235: {
          key4 = '\u0019';
          break;
        }
        case 236: {
          key4 = 'd';
          break;
        }
        case 237: {
          key4 = '$';
          break;
        }
        case 238: {
          key4 = '/';
          break;
        }
        case 239: {
          key4 = '\u008e';
          break;
        }
        case 240: {
          key4 = '\u0006';
          break;
        }
        case 241: {
          key4 = 'å';
          break;
        }
        case 242: {
          key4 = 'Á';
          break;
        }
        case 243: {
          key4 = 'þ';
          break;
        }
        case 244: {
          key4 = '®';
          break;
        }
        case 245: {
          key4 = '\u0002';
          break;
        }
        case 246: {
          key4 = '\u0014';
          break;
        }
        case 247: {
          key4 = 'Ã';
          break;
        }
        case 248: {
          key4 = '\u0000';
          break;
        }
        case 249: {
          key4 = '0';
          break;
        }
        case 250: {
          key4 = '\u0094';
          break;
        }
        case 251: {
          key4 = 'S';
          break;
        }
        case 252: {
          key4 = 'J';
          break;
        }
        case 253: {
          key4 = '\u009b';
          break;
        }
        case 254: {
          key4 = 'q';
          break;
        }
        default: {
          key4 = '¼';
          break;
        }
      }
      final int keyPair = key2 ^ key3;
      int evenKey = (keyPair & 0xFF) - key4;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((keyPair & 0xFFFF) >>> 8) - key4;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; ++i) {
        switch (i % 2) {
          case 0: {
            chars[i] ^= (char) evenKey;
            evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
            break;
          }
          default: {
            chars[i] ^= (char) oddKey;
            oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
            break;
          }
        }
      }
      I.decodedStrings[index] = new String(chars).intern();
    }
    return I.decodedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    final String[] strings = new String[12];
    int count = 0;
    // two packed sources, each split into chunks whose length is stored before every following chunk
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u0019';
    int position = -1;
    int xorKey = 115;
    boolean secondPart = false;
    while (true) {
      position++;
      final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: {
            mask = 97;
            break;
          }
          case 1: {
            mask = 23;
            break;
          }
          case 2: {
            mask = 111;
            break;
          }
          case 3: {
            mask = 81;
            break;
          }
          case 4: {
            mask = 66;
            break;
          }
          case 5: {
            mask = 61;
            break;
          }
          default: {
            mask = 86;
            break;
          }
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0018';
      position = -1;
      xorKey = 23;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[12];
  }
}

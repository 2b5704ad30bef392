/*
 * Runs a consent flow around a Session. showDialog chooses between closing a consent dialog early,
 * showing a modal dialog and reading a panel from it, mapping session handles into consent
 * results, and finally showing a message dialog. Each step is a java.lang.reflect.Method resolved
 * by ModelAccess.lookup and invoked with arguments built by ModelAccess.args. Which branches run
 * depends on whether OptionRegistry.guards() returns null, on boolean results of the reflective
 * calls, and on the sign of the long argument l, which also seeds the lookups outside the lambdas.
 * The static initializer fills the strings table, which decodeString decodes lazily into cache for
 * titles, labels and format strings; reflective failures are unwrapped and rethrown unchanged
 * through rethrow.
 */
package com.intellij.ide.consent2;

import com.intellij.ide.consent.Guard;
import com.intellij.ide.consent.Handle;
import com.intellij.ide.eventlog.recording.CachedHandle;
import com.intellij.jbaccount.assets.CachedAsset;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Implements DialogHandler with showDialog plus static helpers and keeps no instance state, so the
 * only shared state is the two static string tables. The annotation marks the class for removal.
 */
@Deprecated(forRemoval = true, since = "2024.3")
public class DialogSupport implements DialogHandler {
  /**
   * Decoded chunks from the static initializer, indexed by the slot that decodeString computes; it
   * has nine entries, the size of the decoded array.
   */
  private static final String[] strings;
  /**
   * Per-slot memo for decodeString: null until first use, then the interned text, so each slot is
   * decoded once and later calls for that slot get the first result whatever seed they pass.
   */
  private static final String[] cache;

  static {
    // Decodes two packed tables of XOR-encoded chunks; each following chunk length is read from the packed text.
    String[] decoded = new String[9];
    // Next free slot in decoded; both tables write into the same nine-entry array, so together
    // they must yield at most nine chunks or the store throws ArrayIndexOutOfBoundsException.
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Only the first chunk length comes from this constant; each later length is read from the
    // packed text itself.
    char chunkLength = '\u0015';
    // Starts at -1 because the loop increments before reading: the first chunk starts at 0, and
    // later increments step over the length character that precedes each chunk.
    int position = -1;
    int key = 126;
    boolean secondTable = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the position in the chunk, and each char is XORed
        // with key ^ mask; for example with key 126 at position 1, mask 81 gives an XOR value of
        // 126 ^ 81 = 47.
        switch (index % 7) {
          case 0 -> mask = 33;
          case 1 -> mask = 81;
          case 2 -> mask = 69;
          case 3 -> mask = 22;
          case 4 -> mask = 99;
          case 5 -> mask = 49;
          default -> mask = 91;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded texts share one instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk; if text remains, the char at the new position is the next chunk
      // length and the increment at the loop top skips it.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // After the first table runs out the second is loaded with its own first length and key;
      // after the second the loop ends.
      if (secondTable) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0013';
      position = -1;
      key = 117;
      secondTable = true;
    }
    strings = decoded;
    // Sized to match strings so each decodable slot has a memo entry.
    cache = new String[9];
  }

  /**
   * Runs the consent flow for session. l selects branches by its sign and is XORed with fixed
   * constants to form the keys passed to the reflected methods, so callers must pass the value
   * those methods expect. Each reflective call follows one pattern: build the arguments, look up
   * the Method by id and l, invoke it, and unwrap InvocationTargetException so the callee's own
   * exception surfaces instead of the reflective wrapper.
   */
  @Override
  public void showDialog(Session session, long l) {
    // The outer catch sends any Throwable through rethrow, which throws it unchanged and lets this
    // method throw checked exceptions without declaring them.
    try {
      // Every reflective call below is resolved through ModelAccess with a key derived from l.
      long guardKey = l ^ 0xf5aabcb5516L;
      // Some keys are passed in two halves: the high 32 bits as an int and the low 32 bits as a
      // non-negative long. For guardKey 0x0000_0003_8000_0001 that gives 3 and 2147483649, because
      // the left and unsigned right shift clear the upper half without sign extension.
      int guardKeyHigh = (int) (guardKey >>> 32);
      long guardKeyLow = guardKey << 32 >>> 32;
      long dialogKey = l ^ 0x643a53c039abL;
      long stateKey = l ^ 0x2d81b4c38901L;
      long closeKey = l ^ 0x4245382306f1L;
      long fallbackKey = l ^ 0x78e3b965200eL;
      int fallbackKeyHigh = (int) (fallbackKey >>> 32);
      long fallbackKeyLow = fallbackKey << 32 >>> 32;
      long modalKey = l ^ 0x474ef2183a6cL;
      long showKey = l ^ 0x52cab334f06cL;
      long checkKey = l ^ 0x6148db1b3379L;
      long panelKey = l ^ 0x13cb4ff02baeL;
      long handleKey = l ^ 0x1f4c1eaf5175L;
      long confirmKey = l ^ 0x11e1702ca258L;
      long messageKey = l ^ 0x4ea644b18c66L;
      int messageKeyHigh = (int) (messageKey >>> 32);
      long messageKeyLow = messageKey << 32 >>> 32;
      long messageDialogKey = l ^ 0x6b0a10c30d13L;

      // The guard comes from a static call with a null receiver and is later the receiver of the
      // state query.
      Object[] guardArgs = ModelAccess.args(guardKeyHigh, guardKeyLow);
      Method guardMethod = ModelAccess.lookup(4622520284050434545L, l);
      Guard guard;
      try {
        guard = (Guard) guardMethod.invoke(null, guardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Read once; a null array enables the early close, the fallback, the panel mapping and the
      // confirm call below, while a non-null array skips them.
      Guard[] guards = OptionRegistry.guards();
      // Created before any branch because every later close, and the mapping lambda's call, use
      // this same instance as receiver.
      Object[] dialogArgs = ModelAccess.args(dialogKey, session);
      Method dialogMethod = ModelAccess.lookup(4821475337878890070L, l);
      ConsentDialog consentDialog;
      try {
        consentDialog = (ConsentDialog) dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] stateArgs = ModelAccess.args(stateKey);
      Method stateMethod = ModelAccess.lookup(4669110678139512216L, l);
      boolean result;
      try {
        // Boolean state read from the guard; how it is used depends on guards, as the block below
        // shows.
        result = (Boolean) stateMethod.invoke(guard, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With guards null, a true state closes consentDialog and returns without showing anything,
      // and a false state is replaced by the fallback result, which then decides whether the modal
      // dialog is shown. With guards non-null the state is used directly.
      if (guards == null) {
        if (result) {
          Object[] closeArgs = ModelAccess.args(closeKey);
          Method closeMethod = ModelAccess.lookup(4821569378123213039L, l);
          try {
            closeMethod.invoke(consentDialog, closeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Returning here keeps the close at the end of the method from running a second time.
          return;
        }
        Object[] fallbackArgs = ModelAccess.args(fallbackKeyHigh, fallbackKeyLow);
        Method fallbackMethod = ModelAccess.lookup(4887945129957371070L, l);
        try {
          result = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object handleObject;
      // A true result shows the modal dialog first and obtains the handle afterwards; a false
      // result takes the handle straight from the session.
      if (result) {
        Object[] modalArgs = ModelAccess.args(modalKey, session);
        Method modalMethod = ModelAccess.lookup(4821653339718769351L, l);
        ModalDialog modalDialog;
        try {
          modalDialog = (ModalDialog) modalMethod.invoke(null, modalArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] showArgs = ModelAccess.args(showKey);
        Method showMethod = ModelAccess.lookup(4821667338280881450L, l);
        try {
          // Show runs before the session check and the panel read, so the exit code tested below
          // is whatever this call leaves on the dialog.
          showMethod.invoke(modalDialog, showArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] checkArgs = ModelAccess.args(session, checkKey);
        Method checkMethod = ModelAccess.lookup(4821770394960651432L, l);
        boolean sessionCheck;
        try {
          sessionCheck = (Boolean) checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] panelArgs;
        // Non-null guards always ask for the panel. Otherwise a passing session check returns at
        // once, a negative l passes null arguments, and a non-negative l is subject to the exit
        // code test.
        if (guards != null) {
          panelArgs = ModelAccess.args(panelKey);
        } else {
          if (sessionCheck) {
            return;
          }
          if (l < 0L) {
            // Method.invoke accepts null arguments for a method with no parameters, treating them
            // like an empty array.
            panelArgs = null;
          } else {
            // Exit code 3 ends the flow without reading the panel.
            if (modalDialog.getExitCode() == 3) {
              return;
            }
            panelArgs = ModelAccess.args(panelKey);
          }
        }
        Method panelMethod = ModelAccess.lookup(4821807447283510631L, l);
        DialogPanel2 panel;
        try {
          panel = (DialogPanel2) panelMethod.invoke(modalDialog, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Runs only for positive l with guards null. When a panel was returned, the session handle
        // becomes a source, the source is mapped to ConsentResult values through a call on
        // consentDialog, and the mapped values are consumed with the panel. consentDialog is
        // closed whether or not a panel came back.
        if (l > 0L && guards == null) {
          if (panel != null) {
            Object[] handleArgs = ModelAccess.args(handleKey);
            Method handleMethod = ModelAccess.lookup(4620821203123626151L, l);
            Object sessionHandle;
            try {
              sessionHandle = handleMethod.invoke(session, handleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] sourceArgs = ModelAccess.args(sessionHandle);
            Method sourceMethod = ModelAccess.lookup(4666829722085367442L, l);
            Object source;
            try {
              source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The lambda uses its own fixed lambdaKey rather than l, so its lookup and argument
            // key do not vary with the caller. Checked exceptions leave through rethrow because
            // Function.apply cannot declare them.
            Object[] mapArgs = ModelAccess.args((Function<Handle, ConsentResult>) value -> {
              try {
                long lambdaKey = 10589652786299L;
                Object[] callArgs = ModelAccess.args(value, lambdaKey ^ 0x1cc40c094a82L);
                Method callMethod = ModelAccess.lookup(2295759994597497212L, lambdaKey);
                try {
                  return (ConsentResult) callMethod.invoke(consentDialog, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable t) {
                throw rethrow(t);
              }
            });
            Method mapMethod = ModelAccess.lookup(4673633316011591412L, l);
            Object mapped;
            try {
              mapped = mapMethod.invoke(source, mapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Captures panel, effectively final here, and passes it as the argument of a call
            // whose receiver is the ConsentResult the consumer receives.
            Object[] consumerArgs = ModelAccess.args((Consumer<ConsentResult>) consentResult -> {
              try {
                long lambdaKey = 100958191342638L;
                Object[] callArgs = ModelAccess.args(panel, lambdaKey ^ 0x68de88901f31L);
                Method callMethod = ModelAccess.lookup(-2915904172157370276L, lambdaKey);
                try {
                  callMethod.invoke(consentResult, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable t) {
                throw rethrow(t);
              }
            });
            Method consumerMethod = ModelAccess.lookup(4673727954134586468L, l);
            try {
              consumerMethod.invoke(mapped, consumerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // The close comes after the mapping and consuming calls have been made on the source.
          Object[] closeArgs = ModelAccess.args(closeKey);
          Method closeMethod = ModelAccess.lookup(4821569378123213039L, l);
          try {
            closeMethod.invoke(consentDialog, closeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Negative l uses guards as the handle object. Positive l with guards null returns here,
        // after consentDialog was closed in the block above. Otherwise the handle is fetched from
        // the session.
        if (l < 0L) {
          handleObject = guards;
        } else {
          if (guards == null) {
            return;
          }
          Object[] handleArgs = ModelAccess.args(handleKey);
          Method handleMethod = ModelAccess.lookup(4620821203123626151L, l);
          try {
            handleObject = handleMethod.invoke(session, handleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } else {
        // The path where the modal dialog was not shown.
        Object[] handleArgs = ModelAccess.args(handleKey);
        Method handleMethod = ModelAccess.lookup(4620821203123626151L, l);
        try {
          handleObject = handleMethod.invoke(session, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Handle handle = (Handle) handleObject;
      // The session check runs again here because the path with a false result never took one.
      Object[] recheckArgs = ModelAccess.args(session, checkKey);
      Method recheckMethod = ModelAccess.lookup(4821770394960651432L, l);
      boolean sessionCheck;
      try {
        sessionCheck = (Boolean) recheckMethod.invoke(null, recheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean showMessage;
      // With guards non-null the message shows exactly when the check passes. With guards null a
      // passing check suppresses it, and otherwise the confirm call with the handle decides.
      if (guards != null) {
        showMessage = sessionCheck;
      } else if (sessionCheck) {
        showMessage = false;
      } else {
        Object[] confirmArgs = ModelAccess.args(confirmKey, handle);
        Method confirmMethod = ModelAccess.lookup(4887999474068114797L, l);
        try {
          showMessage = (Boolean) confirmMethod.invoke(null, confirmArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (showMessage) {
        // The message text comes from the session with the handle placed between the two halves of
        // messageKey, then it is shown in a MessageDialog that gets its own derived key.
        Object[] messageArgs = ModelAccess.args(messageKeyHigh, handle, messageKeyLow);
        Method messageMethod = ModelAccess.lookup(4624847404544651799L, l);
        String message;
        try {
          message = (String) messageMethod.invoke(session, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        new MessageDialog(message, messageDialogKey).show();
      }

      // Final close of consentDialog on each path that reaches this point, whether or not a
      // message was shown.
      Object[] closeArgs = ModelAccess.args(closeKey);
      Method closeMethod = ModelAccess.lookup(4821569378123213039L, l);
      try {
        closeMethod.invoke(consentDialog, closeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Computes a flag from a chain of calls: the session handle, a source built from it by a static
   * call, then three mapping calls that share one lookup id. These map a Handle to a consent
   * Session through the outer session, the Session to a CachedAsset, and the asset to a Boolean.
   * The last call of the chain takes Boolean false as its argument, and its result is unboxed as
   * the return value.
   */
  private static boolean isSettingEnabled(Session session, long l) {
    try {
      Object[] handleArgs = ModelAccess.args(l ^ 0x7e04c5b4620cL);
      Method handleMethod = ModelAccess.lookup(8311697875505370078L, l);
      Object sessionHandle;
      try {
        sessionHandle = handleMethod.invoke(session, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = ModelAccess.args(sessionHandle);
      Method sourceMethod = ModelAccess.lookup(8339128984062733803L, l);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapStateArgs = ModelAccess.args((Function<Handle, com.intellij.ide.consent.Session>) handle -> {
        try {
          long lambdaKey = 51244859370053L;
          long argsKey = lambdaKey ^ 0xfe54da7e807L;
          // The argsKey halves go ahead of the handle, in the same high-int then low-long form as
          // the keys in showDialog.
          Object[] callArgs = ModelAccess.args((int) (argsKey >>> 32), argsKey << 32 >>> 32, handle);
          Method callMethod = ModelAccess.lookup(-6108357760103144667L, lambdaKey);
          try {
            return (com.intellij.ide.consent.Session) callMethod.invoke(session, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method mapStateMethod = ModelAccess.lookup(8333196384678606221L, l);
      Object states;
      try {
        states = mapStateMethod.invoke(source, mapStateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapAssetArgs = ModelAccess.args((Function<com.intellij.ide.consent.Session, CachedAsset>) state -> {
        try {
          long lambdaKey = 92755945420101L;
          Object[] callArgs = ModelAccess.args(lambdaKey ^ 0x5f01906c6b00L);
          Method callMethod = ModelAccess.lookup(8413899643264731165L, lambdaKey);
          try {
            return (CachedAsset) callMethod.invoke(state, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method mapAssetMethod = ModelAccess.lookup(8333196384678606221L, l);
      Object assets;
      try {
        assets = mapAssetMethod.invoke(states, mapAssetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapFlagArgs = ModelAccess.args((Function<CachedAsset, Boolean>) asset -> {
        try {
          long lambdaKey = 25390651311842L;
          long argsKey = lambdaKey ^ 0x15fe201b77f2L;
          // guards is read on each call of this function, so the inversion below follows the
          // registry at mapping time.
          Guard[] guards = OptionRegistry.guards();
          boolean enabled;
          try {
            Object[] callArgs = ModelAccess.args(argsKey);
            Method callMethod = ModelAccess.lookup(-8674358545809282054L, lambdaKey);
            try {
              enabled = (Boolean) callMethod.invoke(asset, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // With guards null the asset's answer is inverted, so a true from the asset yields
            // false.
            if (guards == null) {
              enabled = !enabled;
            }
          } catch (IllegalStateException e) {
            throw wrapException(e);
          }
          return enabled;
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method mapFlagMethod = ModelAccess.lookup(8333196384678606221L, l);
      Object flags;
      try {
        flags = mapFlagMethod.invoke(assets, mapFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The default is passed boxed so it fits the Object argument array.
      Object[] defaultArgs = ModelAccess.args(Boolean.valueOf(false));
      Method orElseMethod = ModelAccess.lookup(8112427682027260063L, l);
      Object value;
      try {
        value = orElseMethod.invoke(flags, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) value;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds the modal dialog with a key derived from l and packs it to its preferred layout. It
   * then widens it to at least 670 pixels, keeping the packed height: a packed 600x400 becomes
   * 670x400, while 720x400 stays unchanged. Unlike the editor dialog, this width floor is not
   * passed through JBUI.scale. The dialog is modal and not resizable.
   */
  private static ModalDialog createDialog(long l, Session session) {
    ModalDialog dialog = new ModalDialog(session, l ^ 0x689190254b38L);
    dialog.pack();
    Dimension size = dialog.getSize();
    dialog.setSize(Math.max(size.width, 670), size.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  /**
   * Creates a modal ConsentDialog and sets a title fetched by a static reflective call from a
   * decoded text and an empty Object array. After packing, the preferred size is raised to at
   * least JBUI.scale(800) by JBUI.scale(540); at scale 1.0 a preferred 700x600 becomes 800x600.
   * For l <= 0 the dialog is returned without applying that size. With guards null the size is set
   * along with an 800x540 minimum, which JBDimension scales. Otherwise the width goes to a static
   * reflective call.
   */
  @NotNull
  private static ConsentDialog createEditorDialog(long l, Session session) {
    try {
      long dialogKey = l ^ 0x583561db33cfL;
      long titleKey = l ^ 0x1c4f388380aeL;
      Guard[] guards = OptionRegistry.guards();
      ConsentDialog dialog = new ConsentDialog(session, dialogKey);
      dialog.setModal(true);
      Object[] titleArgs = ModelAccess.args(titleKey,
              decodeString(1232975490 - (char) -7193, -1232975490 - -(char) -18281, (int) l), new Object[0]);
      Method titleMethod = ModelAccess.lookup(8772554959734031540L, l);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.setTitle(title);
      dialog.pack();
      Dimension prefSize = dialog.getPreferredSize();
      prefSize.width = Math.max(JBUI.scale(800), prefSize.width);
      prefSize.height = Math.max(JBUI.scale(540), prefSize.height);
      // Non-positive l skips all sizing, so the dialog keeps its packed size.
      if (l <= 0L) {
        return dialog;
      }
      int width = prefSize.width;
      if (guards == null) {
        dialog.setSize(width, prefSize.height);
        // The minimum goes on the underlying window, so the user cannot shrink the dialog below
        // it.
        dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
        return dialog;
      }
      Object[] widthArgs = ModelAccess.args(width);
      Method widthMethod = ModelAccess.lookup(8881757139657681469L, l);
      try {
        widthMethod.invoke(null, widthArgs);
        return dialog;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Fetches a text for session. The key puts code in the high 32 bits and the low 32 bits of l
   * below it: code 2 with l 0x0000_0009_0000_0005 gives 0x0000_0002_0000_0005, and code -1 gives a
   * high half of 0xFFFF_FFFF. For code >= 0 a null text triggers a static call with argument 1,
   * and null is returned if that call returns. A negative code returns null as it is.
   */
  @Nls
  @NotNull
  static String getMessageText(Session session, int code, long l) {
    try {
      long key = (long) code << 32 | l << 32 >>> 32;
      long textKey = key ^ 0xd4323077e66L;
      try {
        Object[] textArgs = ModelAccess.args(textKey, session);
        Method textMethod = ModelAccess.lookup(-3329900176332260946L, key);
        String result;
        try {
          result = (String) textMethod.invoke(null, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Negative codes skip this check, so they may yield null without the extra call.
        if (code >= 0 && result == null) {
          Object[] failArgs = ModelAccess.args(1);
          Method failMethod = ModelAccess.lookup(-3449374382580416162L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw wrapException(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Asks a two-button question. Four texts are fetched through the same lookup id and textKey,
   * each with a different decoded key: message, title, confirm label and cancel label. Only the
   * title gets an argument, the full product name. The buttons are ordered cancel then confirm,
   * and the result is true only when the text returned by show equals confirmText.
   */
  private static boolean showConfirmation(long l, Component component) {
    try {
      long textKey = l ^ 0x3c94d0fa8b7eL;
      // Read before the lookups so it can be passed as the title's only format argument.
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = ModelAccess.args(textKey,
              decodeString(-1593417990 + -(char) -31312, -1593417990 - 30294, (int) l), new Object[0]);
      Method messageMethod = ModelAccess.lookup(8245598998668300132L, l);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = ModelAccess.args(textKey,
              decodeString(-1593417990 + -(char) -31311, 1593417990 + (char) -15219, (int) l), new Object[]{fullProductName});
      Method titleMethod = ModelAccess.lookup(8245598998668300132L, l);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] confirmArgs = ModelAccess.args(textKey,
              decodeString(-1593417990 + -(char) -31310, -1593417990 + -(char) -13483, (int) l), new Object[0]);
      Method confirmMethod = ModelAccess.lookup(8245598998668300132L, l);
      String confirmText;
      try {
        confirmText = (String) confirmMethod.invoke(null, confirmArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cancelArgs = ModelAccess.args(textKey,
              decodeString(-1593417990 + -(char) -31317, -1593417990 + -(char) -12599, (int) l), new Object[0]);
      Method cancelMethod = ModelAccess.lookup(8245598998668300132L, l);
      String cancelText;
      try {
        cancelText = (String) cancelMethod.invoke(null, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // show gets no project and uses component as parent; the returned button text is compared
      // against confirmText.
      return confirmText.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancelText, confirmText})
              .show(null, component));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Passes the two halves of panelKey and session to one static reflective call and casts the
   * result to CachedHandle; failures surface through rethrow.
   */
  static CachedHandle createPanel(Session session, long l) {
    try {
      long panelKey = l ^ 0xc541c4a082aL;
      Object[] panelArgs = ModelAccess.args((int) (panelKey >>> 32), panelKey << 32 >>> 32, session);
      Method panelMethod = ModelAccess.lookup(8297419478453901976L, l);
      try {
        return (CachedHandle) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * One static reflective call with a key derived from l and the session; the callee's exception
   * propagates unchanged.
   */
  static void closeDialog(Session session, long l) {
    try {
      Object[] closeArgs = ModelAccess.args(l ^ 0x3384965d8bd4L, session);
      Method closeMethod = ModelAccess.lookup(8940978822691164656L, l);
      try {
        closeMethod.invoke(null, closeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same shape as closeDialog but with its own constant and lookup id, so it reaches a different
   * method.
   */
  static void dispatchAction(long l, Session session) {
    try {
      Object[] actionArgs = ModelAccess.args(l ^ 0x3debe75d3007L, session);
      Method actionMethod = ModelAccess.lookup(9101395280681117219L, l);
      try {
        actionMethod.invoke(null, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Never returns normally: it formats a decoded format string with two arguments and throws
   * IllegalStateException. It uses a fixed l instead of a parameter, so its decoded texts do not
   * depend on any caller. The second argument is set only when guards is null, chosen by kind == 1
   * versus any other kind; otherwise it stays null.
   */
  private static void failWithMessage(int kind) {
    long l = 131001634991098L;
    Guard[] guards = OptionRegistry.guards();
    String format = decodeString(-837537300 - -20375, -837537300 - -(char) -26769, (int) l);
    Object[] formatArgs = new Object[2];
    formatArgs[0] = decodeString(-837537300 - -20372, -837537300 - -25345, (int) l);
    if (guards == null) {
      if (kind == 1) {
        formatArgs[1] = decodeString(-837537300 - -20386, -837537300 - -(char) -14496, (int) l);
      } else {
        formatArgs[1] = decodeString(-837537300 - -20373, -837537300 - -(char) -14520, (int) l);
      }
    }
    String message = String.format(format, formatArgs);
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged, so throw wrapException(e) rethrows the same exception with its
   * original stack trace.
   */
  private static IllegalStateException wrapException(IllegalStateException exception) {
    return exception;
  }

  /**
   * Returns the text for slot (key ^ index ^ -21892) & 0xFFFF, decoding strings[slot] on first use
   * and reading cache afterwards. The slot must fall in 0..8, the size of both tables, or the
   * array access throws. Decoding takes an offset from the table below, chosen by the low byte of
   * the first stored char. It then derives two rolling byte keys from seed ^ key and XORs even and
   * odd positions with them.
   */
  private static String decodeString(int index, int seed, int key) {
    int slot = (key ^ index ^ -21892) & '\uffff';
    if (cache[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      int offset;
      // The offset table has one entry per value of the low byte of the first stored char, with
      // the default covering 255, so every char finds an offset.
      switch (chars[0] & 255) {
        case 0 -> offset = 50;
        case 1 -> offset = 29;
        case 2 -> offset = 159;
        case 3 -> offset = 67;
        case 4 -> offset = 52;
        case 5 -> offset = 168;
        case 6 -> offset = 240;
        case 7 -> offset = 203;
        case 8 -> offset = 157;
        case 9 -> offset = 205;
        case 10 -> offset = 191;
        case 11 -> offset = 152;
        case 12 -> offset = 40;
        case 13 -> offset = 144;
        case 14 -> offset = 101;
        case 15 -> offset = 237;
        case 16 -> offset = 224;
        case 17 -> offset = 254;
        case 18 -> offset = 68;
        case 19 -> offset = 96;
        case 20 -> offset = 34;
        case 21 -> offset = 86;
        case 22 -> offset = 91;
        case 23 -> offset = 213;
        case 24 -> offset = 87;
        case 25 -> offset = 173;
        case 26 -> offset = 92;
        case 27 -> offset = 140;
        case 28 -> offset = 8;
        case 29 -> offset = 71;
        case 30 -> offset = 81;
        case 31 -> offset = 177;
        case 32 -> offset = 215;
        case 33 -> offset = 184;
        case 34 -> offset = 103;
        case 35 -> offset = 58;
        case 36 -> offset = 223;
        case 37 -> offset = 214;
        case 38 -> offset = 28;
        case 39 -> offset = 69;
        case 40 -> offset = 80;
        case 41 -> offset = 17;
        case 42 -> offset = 244;
        case 43 -> offset = 187;
        case 44 -> offset = 53;
        case 45 -> offset = 253;
        case 46 -> offset = 35;
        case 47 -> offset = 241;
        case 48 -> offset = 51;
        case 49 -> offset = 220;
        case 50 -> offset = 85;
        case 51 -> offset = 169;
        case 52 -> offset = 243;
        case 53 -> offset = 242;
        case 54 -> offset = 102;
        case 55 -> offset = 185;
        case 56 -> offset = 153;
        case 57 -> offset = 59;
        case 58 -> offset = 202;
        case 59 -> offset = 130;
        case 60 -> offset = 10;
        case 61 -> offset = 218;
        case 62 -> offset = 62;
        case 63 -> offset = 99;
        case 64 -> offset = 32;
        case 65 -> offset = 196;
        case 66 -> offset = 204;
        case 67 -> offset = 24;
        case 68 -> offset = 38;
        case 69 -> offset = 124;
        case 70 -> offset = 164;
        case 71 -> offset = 108;
        case 72 -> offset = 15;
        case 73 -> offset = 217;
        case 74 -> offset = 111;
        case 75 -> offset = 120;
        case 76 -> offset = 27;
        case 77 -> offset = 162;
        case 78 -> offset = 156;
        case 79 -> offset = 131;
        case 80 -> offset = 201;
        case 81 -> offset = 190;
        case 82 -> offset = 147;
        case 83 -> offset = 133;
        case 84 -> offset = 158;
        case 85 -> offset = 229;
        case 86 -> offset = 3;
        case 87 -> offset = 207;
        case 88 -> offset = 216;
        case 89 -> offset = 126;
        case 90 -> offset = 149;
        case 91 -> offset = 155;
        case 92 -> offset = 249;
        case 93 -> offset = 180;
        case 94 -> offset = 178;
        case 95 -> offset = 135;
        case 96 -> offset = 49;
        case 97 -> offset = 64;
        case 98 -> offset = 100;
        case 99 -> offset = 186;
        case 100 -> offset = 55;
        case 101 -> offset = 161;
        case 102 -> offset = 123;
        case 103 -> offset = 121;
        case 104 -> offset = 6;
        case 105 -> offset = 167;
        case 106 -> offset = 230;
        case 107 -> offset = 255;
        case 108 -> offset = 104;
        case 109 -> offset = 41;
        case 110 -> offset = 250;
        case 111 -> offset = 134;
        case 112 -> offset = 194;
        case 113 -> offset = 179;
        case 114 -> offset = 248;
        case 115 -> offset = 13;
        case 116 -> offset = 20;
        case 117 -> offset = 119;
        case 118 -> offset = 176;
        case 119 -> offset = 208;
        case 120 -> offset = 74;
        case 121 -> offset = 16;
        case 122 -> offset = 239;
        case 123 -> offset = 90;
        case 124 -> offset = 14;
        case 125 -> offset = 199;
        case 126 -> offset = 54;
        case 127 -> offset = 209;
        case 128 -> offset = 171;
        case 129 -> offset = 94;
        case 130 -> offset = 222;
        case 131 -> offset = 117;
        case 132 -> offset = 233;
        case 133 -> offset = 181;
        case 134 -> offset = 219;
        case 135 -> offset = 115;
        case 136 -> offset = 139;
        case 137 -> offset = 165;
        case 138 -> offset = 114;
        case 139 -> offset = 21;
        case 140 -> offset = 2;
        case 141 -> offset = 116;
        case 142 -> offset = 137;
        case 143 -> offset = 150;
        case 144 -> offset = 236;
        case 145 -> offset = 25;
        case 146 -> offset = 84;
        case 147 -> offset = 98;
        case 148 -> offset = 195;
        case 149 -> offset = 33;
        case 150 -> offset = 89;
        case 151 -> offset = 5;
        case 152 -> offset = 125;
        case 153 -> offset = 251;
        case 154 -> offset = 166;
        case 155 -> offset = 106;
        case 156 -> offset = 172;
        case 157 -> offset = 231;
        case 158 -> offset = 31;
        case 159 -> offset = 76;
        case 160 -> offset = 78;
        case 161 -> offset = 189;
        case 162 -> offset = 247;
        case 163 -> offset = 18;
        case 164 -> offset = 221;
        case 165 -> offset = 61;
        case 166 -> offset = 198;
        case 167 -> offset = 65;
        case 168 -> offset = 226;
        case 169 -> offset = 235;
        case 170 -> offset = 228;
        case 171 -> offset = 136;
        case 172 -> offset = 9;
        case 173 -> offset = 0;
        case 174 -> offset = 45;
        case 175 -> offset = 30;
        case 176 -> offset = 37;
        case 177 -> offset = 73;
        case 178 -> offset = 127;
        case 179 -> offset = 75;
        case 180 -> offset = 1;
        case 181 -> offset = 245;
        case 182 -> offset = 93;
        case 183 -> offset = 105;
        case 184 -> offset = 132;
        case 185 -> offset = 182;
        case 186 -> offset = 57;
        case 187 -> offset = 39;
        case 188 -> offset = 128;
        case 189 -> offset = 113;
        case 190 -> offset = 193;
        case 191 -> offset = 145;
        case 192 -> offset = 42;
        case 193 -> offset = 143;
        case 194 -> offset = 46;
        case 195 -> offset = 66;
        case 196 -> offset = 107;
        case 197 -> offset = 4;
        case 198 -> offset = 22;
        case 199 -> offset = 183;
        case 200 -> offset = 83;
        case 201 -> offset = 170;
        case 202 -> offset = 138;
        case 203 -> offset = 12;
        case 204 -> offset = 210;
        case 205 -> offset = 70;
        case 206 -> offset = 43;
        case 207 -> offset = 118;
        case 208 -> offset = 82;
        case 209 -> offset = 129;
        case 210 -> offset = 19;
        case 211 -> offset = 72;
        case 212 -> offset = 200;
        case 213 -> offset = 252;
        case 214 -> offset = 112;
        case 215 -> offset = 11;
        case 216 -> offset = 23;
        case 217 -> offset = 188;
        case 218 -> offset = 141;
        case 219 -> offset = 206;
        case 220 -> offset = 146;
        case 221 -> offset = 192;
        case 222 -> offset = 227;
        case 223 -> offset = 95;
        case 224 -> offset = 151;
        case 225 -> offset = 47;
        case 226 -> offset = 174;
        case 227 -> offset = 160;
        case 228 -> offset = 163;
        case 229 -> offset = 44;
        case 230 -> offset = 238;
        case 231 -> offset = 48;
        case 232 -> offset = 154;
        case 233 -> offset = 110;
        case 234 -> offset = 232;
        case 235 -> offset = 197;
        case 236 -> offset = 225;
        case 237 -> offset = 36;
        case 238 -> offset = 211;
        case 239 -> offset = 60;
        case 240 -> offset = 122;
        case 241 -> offset = 212;
        case 242 -> offset = 77;
        case 243 -> offset = 234;
        case 244 -> offset = 142;
        case 245 -> offset = 56;
        case 246 -> offset = 79;
        case 247 -> offset = 63;
        case 248 -> offset = 109;
        case 249 -> offset = 97;
        case 250 -> offset = 26;
        case 251 -> offset = 148;
        case 252 -> offset = 175;
        case 253 -> offset = 7;
        case 254 -> offset = 88;
        default -> offset = 246;
      }

      // The low byte of mixed feeds evenKey and its second byte feeds oddKey, each minus offset
      // and wrapped into 0..255. For mixed 0x1234 with offset 80, evenKey is 52 - 80 + 256 = 228
      // and oddKey is 18 - 80 + 256 = 194.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // After each char its key is rotated right by 3 within 8 bits and XORed with the decoded
      // char, so each output depends on all earlier outputs of the same parity. For example,
      // evenKey 228 (11100100) rotates to 156 (10011100) before that XOR.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // The memo ignores seed, so the first successful decode of a slot is what every later call
      // for that slot returns.
      cache[slot] = String.valueOf(chars).intern();
    }

    return cache[slot];
  }

  /**
   * Throws the given Throwable unchanged, checked or not, without wrapping or declaring it,
   * because the cast to T is unchecked and erased. The RuntimeException return type lets callers
   * write throw rethrow(t) so the compiler sees the path end; the method never actually returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

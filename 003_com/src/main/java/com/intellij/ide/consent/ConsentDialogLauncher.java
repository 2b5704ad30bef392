/*
 * Opens consent dialogs and prompts and forwards consent requests and results, doing nearly every
 * call through Method objects that ModelAccess looks up from a pair of long keys. Public entry
 * points check one required string, build an argument array whose order matches the parameters of
 * one of the private helpers (showConsentPrompt, for example, passes exactly createConsentDialog's
 * parameter list), invoke it, and then show the returned DialogWrapper or return the resulting
 * CompletableFuture. Each method also derives further keys by XORing its own key with fixed
 * constants and passes them along, so changing one constant changes every key derived from it.
 * Exceptions from each Method.invoke are unwrapped from InvocationTargetException and rethrown
 * unchecked through rethrow. The dialog title key and the error messages come from a string table
 * that the static initializer builds once and decodeString decodes lazily.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.consent2.ConsentModel;
import com.intellij.ide.remote.ConsentHandle;
import com.intellij.ide.remote.ConsentRequest;
import com.intellij.ide.remote.ConsentResponse;
import com.intellij.ide.remote.ConsentTarget;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates and shows consent dialogs. Most calls are dispatched reflectively through
 * {@link ModelAccess}, which resolves the target method or field from a pair of keys.
 */
public final class ConsentDialogLauncher {
    /**
     * Table of still-encoded strings, filled once by the static initializer. decodeString reads
     * slot pos & 0xffff from it, so every index a caller produces must fall in 0..14.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache with one slot for each encodedStrings entry (15 slots). decodeString
     * returns a non-null slot directly without decoding it again.
     */
    private static final String[] decodedStrings;

    // Builds the encoded string table
    static {
        // Holds exactly 15 entries; count advances once per chunk, so a 16th chunk would throw
        // ArrayIndexOutOfBoundsException.
        String[] strings = new String[15];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Length of the first chunk only; each later length is read from the char that follows the
        // previous chunk (data.charAt(pos) after pos += chunkLength).
        char chunkLength = '\u0012';
        int pos = -1;
        outer:
        while (true) {
            int mix = 65;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                char[] buffer = chunk.toCharArray();
                int limit = buffer.length;
                int index = 0;
                int mixKey = mix;
                int decoding;
                // A one-char chunk is transformed before its first bounds check, while longer
                // chunks check first. After that, decoding alternates between a bounds check
                // (decoding != 0) and transforming the char at index.
                if (limit <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        // When index reaches the buffer length, the chunk is finished and stored.
                        // The phase chosen at the start of the chunk decides whether reading
                        // continues, switches data or ends.
                        if (limit <= index) {
                            String value = new String(buffer).intern();
                            switch (currentPhase) {
                                case 0:
                                    strings[count++] = value;
                                    if ((pos += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(pos);
                                        break;
                                    }
                                    // Both static final fields are assigned only at this exit,
                                    // which is the single break out of the outer loop.
                                    encodedStrings = strings;
                                    decodedStrings = new String[15];
                                    break outer;
                                default:
                                    strings[count++] = value;
                                    if ((pos += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(pos);
                                        continue outer;
                                    }
                                    // First pass used up: switch to the second data with chunk
                                    // length 20, then fall through below to mix 53 and phase 0 for
                                    // every remaining chunk.
                                    data = "";
                                    dataLength = "".length();
                                    chunkLength = '\u0014';
                                    pos = -1;
                                    break;
                            }
                            mix = 53;
                            pos++;
                            chunk = data.substring(pos, pos + chunkLength);
                            phase = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int key = mixKey;
                    int target = index;
                    while (true) {
                        char current = buffer[target];
                        int salt;
                        // The salt repeats every 7 positions in the chunk: positions 0..6 use 53,
                        // 6, 92, 38, 100, 125, 10, and position 7 starts again at 53.
                        switch (index % 7) {
                            case 0:
                                salt = 53;
                                break;
                            case 1:
                                salt = 6;
                                break;
                            case 2:
                                salt = 92;
                                break;
                            case 3:
                                salt = 38;
                                break;
                            case 4:
                                salt = 100;
                                break;
                            case 5:
                                salt = 125;
                                break;
                            default:
                                salt = 10;
                                break;
                        }
                        // Each char is XORed with mix ^ salt. For example, in the first pass (mix
                        // 65), position 3 uses 65 ^ 38 = 103; in the second pass (mix 53),
                        // position 0 uses 53 ^ 53 = 0, which leaves that char unchanged.
                        buffer[target] = (char) (current ^ (key ^ salt));
                        index++;
                        // mixKey is only ever 65 or 53, so this branch always runs and each char
                        // is transformed exactly once before the next bounds check.
                        if (mixKey != 0) {
                            decoding = 1;
                            break;
                        }
                        key = mixKey;
                        target = mixKey;
                    }
                }
            }
        }
    }

    /**
     * Joins keyHigh with the low 32 bits of keyLow, checks productCode, then invokes a static
     * method with target, a static field's value, productCode and a derived key, in the same order
     * as showConsentPrompt's parameters.
     */
    public static void runConsentAction(int keyHigh, @NotNull @NlsSafe ConsentTarget target, long keyLow,
                                        @NotNull @NlsSafe String productCode) {
        try {
            // Rebuilds a 64-bit key: keyHigh fills the upper 32 bits and only the low 32 bits of
            // keyLow are kept. For example, keyHigh = 1 with keyLow = 0x1_00000005 gives
            // 0x1_00000005, and keyHigh = -1 with keyLow = 7 gives 0xFFFFFFFF_00000007.
            long methodKey = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            // Derived key for the next call. XOR with a fixed constant is reversible: XORing again
            // with the same constant gives back methodKey.
            long argKey = methodKey ^ 0x7c97dc4b8ec6L;
            try {
                // A null productCode sends error code 0 to a looked-up static method. The catch
                // below lets an IllegalArgumentException from it propagate unchanged; if that
                // method returns normally, execution goes on with the null.
                if (productCode == null) {
                    Object[] args = ModelAccess.args(0);
                    Method method = ModelAccess.method(1268655400870510608L, methodKey);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        // getTargetException gives the exception that the invoked method itself
                        // threw, so callers see that failure rather than the reflective wrapper;
                        // the same unwrapping follows every invoke in this class.
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                // passThrough returns the same instance, so the exception is rethrown as is and
                // then rethrown again, unchanged, by the outer catch.
                throw passThrough(e);
            }
            // get(null) reads a static field, and it is read on every call, so its current value
            // is used rather than one kept here.
            Object[] args = ModelAccess.args(target,
                    ModelAccess.field(1269212436990497039L, methodKey).get(null), productCode, argKey);
            Method method = ModelAccess.method(1269294837685816064L, methodKey);
            try {
                method.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions leave this method without being declared. The throw
            // in front satisfies the compiler, since rethrow itself never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up a Consent, turns it into a dialog and shows it. From methodKey it derives findKey,
     * which is split back into an int and a long, and dialogKey, which is passed with productName
     * and the consent in createConsentWrapper's parameter order.
     */
    public static void showConsentDialog(@NotNull @NlsSafe int keyHigh, @NotNull @NlsSafe String productName, long keyLow) {
        try {
            long methodKey = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long findKey = methodKey ^ 0x6b9921c72565L;
            // The split reverses the join above: the high 32 bits become an int and the low 32
            // bits a non-negative long, the same (int, long) form that findConsent accepts. For
            // example, 0xFFFFFFFF_00000007 gives -1 and 7.
            int findKeyHigh = (int) (findKey >>> 32);
            long findKeyLow = findKey << 32 >>> 32;
            long dialogKey = methodKey ^ 0x69dc49e3e739L;
            try {
                // Error code 1 marks this method on the null-argument path.
                if (productName == null) {
                    Object[] args = ModelAccess.args(1);
                    Method method = ModelAccess.method(3216698131952090415L, methodKey);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] args = ModelAccess.args(findKeyHigh, findKeyLow);
            Method method = ModelAccess.method(3216457263017789541L, methodKey);
            Consent consent;
            try {
                consent = (Consent) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object dialog = consent;
            // With a non-negative keyLow, a null Consent ends the call without showing anything,
            // and a non-null one is turned into a dialog.
            if (keyLow >= 0L) {
                if (dialog == null) {
                    return;
                }
                Object[] dialogArgs = ModelAccess.args(productName, dialogKey, consent);
                Method dialogMethod = ModelAccess.method(3216492338439367688L, methodKey);
                try {
                    dialog = dialogMethod.invoke(null, dialogArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            DialogWrapper wrapper = (DialogWrapper) dialog;
            // The splash screen is hidden before show() so it is not left on screen together with
            // the dialog; showConsentPrompt does the same.
            SplashManagerKt.hideSplash();
            wrapper.show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads a value from a parameterless static method and forwards it with target, origin and a
     * derived key, in showConsentPrompt's parameter order. Nothing checks any argument for null
     * here.
     */
    public static void sendConsentResult(int keyHigh, ConsentTarget target, ConsentOrigin origin, long keyLow) {
        try {
            long methodKey = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long argKey = methodKey ^ 0x17000ea6efd4L;
            Object[] noArgs = ModelAccess.noArgs();
            Method method = ModelAccess.method(8110183238803736147L, methodKey);
            Object value;
            try {
                value = method.invoke(null, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args = ModelAccess.args(target, origin, value, argKey);
            Method sendMethod = ModelAccess.method(8110731664070371858L, methodKey);
            try {
                sendMethod.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Takes the full key directly instead of an int/long pair. It checks productCode (error code
     * 2), builds a DialogWrapper from arguments in createConsentDialog's parameter order, hides
     * the splash screen and shows the dialog.
     */
    public static void showConsentPrompt(ConsentTarget target, ConsentOrigin origin, @NotNull @NlsSafe String productCode, long key) {
        try {
            long argKey = key ^ 0xd9345092a22L;
            try {
                if (productCode == null) {
                    Object[] args = ModelAccess.args(2);
                    Method method = ModelAccess.method(-6963312922356412714L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] args = ModelAccess.args(argKey, target, origin, productCode);
            Method method = ModelAccess.method(-6964049561238358491L, key);
            DialogWrapper dialog;
            try {
                dialog = (DialogWrapper) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            SplashManagerKt.hideSplash();
            dialog.show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Gets a value from a parameterless static method, then passes host, a derived key, approve,
     * text and that value in showConsentWindow's parameter order, so the value lands in the path
     * position. text may be null and is forwarded unchanged.
     */
    public static void applyConsentChoice(DialogHost host, boolean approve, @Nullable String text, long key) {
        try {
            long argKey = key ^ 0x3896c09550ffL;
            Object[] noArgs = ModelAccess.noArgs();
            Method method = ModelAccess.method(521063874321854949L, key);
            Object value;
            try {
                value = method.invoke(null, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args = ModelAccess.args(host, argKey, approve, text, value);
            Method applyMethod = ModelAccess.method(520400508360268238L, key);
            try {
                applyMethod.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a dialog from host, a derived key, a static field's value and path, in
     * createWrappedDialog's order. It then calls a method on host itself with forceAccept, a
     * second derived key and opt, and shows the dialog only after that call, so host is configured
     * before the window appears.
     */
    public static void showConsentWindow(DialogHost host, long key, @Nullable boolean forceAccept,
                                         @Nullable @NotNull @NlsSafe String opt, @NotNull @NlsSafe String path) {
        try {
            long dialogKey = key ^ 0xa7e2ee32acdL;
            long configureKey = key ^ 0x7ac93c6e7202L;
            try {
                // Only path is checked (error code 3); opt may be null and goes straight into the
                // host call.
                if (path == null) {
                    Object[] args = ModelAccess.args(3);
                    Method method = ModelAccess.method(6323159593274558027L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] args = ModelAccess.args(host, dialogKey,
                    ModelAccess.field(6325016018497919681L, key).get(null), path);
            Method method = ModelAccess.method(6323389579131101656L, key);
            DialogWrapper wrapper;
            try {
                wrapper = (DialogWrapper) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] configureArgs = ModelAccess.args(forceAccept, configureKey, opt);
            Method configureMethod = ModelAccess.method(6324915072500401494L, key);
            try {
                // host is the receiver here, so this is an instance method of the DialogHost,
                // unlike the static calls elsewhere; a null host makes Method.invoke throw
                // NullPointerException.
                configureMethod.invoke(host, configureArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Unlike showConsentPrompt and showConsentDialog, this method does not hide the splash
            // screen.
            wrapper.show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Starts a request on target to obtain a ConsentHandle, then returns a future whose value
     * comes from waiting on that handle on the application executor, so the wait does not run on
     * the caller's thread.
     */
    public static CompletableFuture requestConsentAsync(@Nullable String productCode, ConsentTarget target, long key,
                                                        ConsentRequest request, Map flags) {
        try {
            // The derived key is computed inline as key XOR a constant and placed last.
            Object[] args = ModelAccess.args(productCode, request, flags, key ^ 0x6bbc30f5815dL);
            Method method = ModelAccess.method(1187708931938504549L, key);
            ConsentHandle handle;
            try {
                // target is the receiver, so an instance method of the ConsentTarget is called and
                // target must be non-null.
                handle = (ConsentHandle) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Supplier and executor pair has the shape of
            // CompletableFuture.supplyAsync(Supplier, Executor). The supplier captures handle,
            // which is assigned only once above.
            Object[] asyncArgs = ModelAccess.args((Supplier<ConsentResponse>) () -> {
                try {
                    // The task uses a fixed key, not one derived from the caller's key.
                    long lambdaKey = 27901650966711L;
                    Object[] noArgs = ModelAccess.noArgs();
                    Method waitMethod = ModelAccess.method(-7420557881378022619L, lambdaKey);
                    Object response;
                    try {
                        response = waitMethod.invoke(handle, noArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return (ConsentResponse) response;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method asyncMethod = ModelAccess.method(1196448116465438863L, key);
            try {
                return (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Checks productCode (error code 5) and passes target, a derived key, request, flag true, null
     * text, productCode and flags in invokeConsentLater's order. chainConsentRequest makes a call
     * of the same shape with flag false and text read from a response.
     */
    public static CompletableFuture requestConsentFuture(long key, ConsentTarget target, @NotNull @NlsSafe ConsentRequest request,
                                                         @NotNull @NlsSafe String productCode, Map flags) {
        try {
            long argKey = key ^ 0x6acc493b1a40L;
            try {
                if (productCode == null) {
                    Object[] args = ModelAccess.args(5);
                    Method method = ModelAccess.method(8063417268667285100L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] args = ModelAccess.args(target, argKey, request, true, null, productCode, flags);
            Method method = ModelAccess.method(8063672764989388951L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a new, incomplete CompletableFuture at once and does the work later on the Swing
     * event thread. There, a ReflectiveRpcProxy for target and request receives a ConsentCallback
     * holding the future, and a static method is then called with the proxy, flag, text and
     * productCode. Nothing in this method completes the future: it is handed only to the
     * ConsentCallback, and an exception inside the queued task is thrown on the event thread and
     * does not reach the future.
     */
    private static CompletableFuture invokeConsentLater(ConsentTarget target, long key, ConsentRequest request,
                                                        @Nullable boolean flag, @Nullable @NotNull @NlsSafe String text,
                                                        @NotNull @NlsSafe String productCode, Map map) {
        try {
            try {
                // The productCode check (error code 6) runs only for a non-negative key; with a
                // negative key, a null productCode is passed on.
                if (key >= 0L && productCode == null) {
                    Object[] args = ModelAccess.args(6);
                    Method method = ModelAccess.method(8477860843492664364L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // Created before queuing so that the same instance can be returned now and completed
            // later.
            CompletableFuture result = new CompletableFuture<>();
            // invokeLater only queues the task, so the future is returned before any UI work
            // starts.
            SwingUtilities.invokeLater(() -> {
                try {
                    // Keys inside the task derive from a fixed constant, not from the method's key
                    // argument.
                    long lambdaKey = 34454212047610L;
                    long callbackKey = lambdaKey ^ 0x477bec7c9d6eL;
                    long progressKey = lambdaKey ^ 0x426dd0ad7d20L;
                    // progressKey is split into an int half and a long half, which sit on either
                    // side of the callback in the argument array.
                    int progressKeyHigh = (int) (progressKey >>> 32);
                    long progressKeyLow = progressKey << 32 >>> 32;
                    long showKey = lambdaKey ^ 0x7e6fb9bba700L;
                    // A new proxy is created for each queued task, on the event thread.
                    ReflectiveRpcProxy proxy = new ReflectiveRpcProxy(target, request);
                    Object[] progressArgs = ModelAccess.args(progressKeyHigh, new ConsentCallback(callbackKey, result), progressKeyLow);
                    Method progressMethod = ModelAccess.method(-896289069979818688L, lambdaKey);
                    try {
                        progressMethod.invoke(proxy, progressArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] showArgs = ModelAccess.args(proxy, showKey, flag, text, productCode);
                    Method showMethod = ModelAccess.method(-1096745839955415503L, lambdaKey);
                    try {
                        showMethod.invoke(null, showArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NlsSafe
    private static String getProductVersion() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    /**
     * Returns true in the null cases below; otherwise it returns the Boolean that a looked-up
     * method on response gives for the split derived key. Which values are read first depends on
     * CardId.state() and on the sign of key.
     */
    private static boolean isConsentRequired(ConsentResponse response, long key) {
        try {
            long argKey = key ^ 0x35ea30f8c324L;
            int argKeyHigh = (int) (argKey >>> 32);
            long argKeyLow = argKey << 32 >>> 32;
            String[] state = CardId.state();
            Object value = response;
            if (state != null) {
                // With state set, a null response counts as required and is not dereferenced.
                if (value == null) {
                    return true;
                }
                Object[] noArgs = ModelAccess.noArgs();
                Method method = ModelAccess.method(-4764031456618715801L, key);
                try {
                    value = method.invoke(response, noArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key >= 0L) {
                if (state != null) {
                    if (value == null) {
                        return true;
                    }
                    // Within key >= 0, this test holds only for key == 0, which makes a different
                    // boolean call on response.
                    if (key <= 0L) {
                        Object[] args = state;
                        Method method = ModelAccess.method(-4764072902438450870L, key);
                        try {
                            return (Boolean) method.invoke(response, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] noArgs = ModelAccess.noArgs();
                    Method method = ModelAccess.method(-4764031456618715801L, key);
                    try {
                        value = method.invoke(response, noArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The value is treated as a ConsentModel, and its parameterless method yields the
                // text checked below.
                ConsentModel model = (ConsentModel) value;
                Object[] noArgs = ModelAccess.noArgs();
                Method method = ModelAccess.method(-4713610814829044277L, key);
                try {
                    value = method.invoke(model, noArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String text = (String) value;
            // A null text returns true on every path that reaches this point.
            if (text == null) {
                return true;
            }
            // The derived key is passed in split form; for example, argKey 0x1_00000002 becomes
            // the pair 1 and 2.
            Object[] args = ModelAccess.args(argKeyHigh, argKeyLow);
            Method method = ModelAccess.method(-4764072902438450870L, key);
            try {
                return (Boolean) method.invoke(response, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    static Consent findConsent(int keyHigh, long keyLow) {
        try {
            // Same join as in the public methods: keyHigh in the upper half, the low 32 bits of
            // keyLow in the lower half.
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            String[] state = CardId.state();
            List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
                    .getFirst();
            Object[] noArgs = ModelAccess.noArgs();
            Method iteratorMethod = ModelAccess.method(769255784742913142L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(consents, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result = iterator;
            checkNext:
            {
                Object[] hasNextArgs = state;
                // For a positive keyHigh, a null state skips the hasNext and next calls entirely,
                // and a non-null state is replaced by an empty argument array.
                if (keyHigh > 0) {
                    if (hasNextArgs == null) {
                        break checkNext;
                    }
                    hasNextArgs = ModelAccess.noArgs();
                }
                Method hasNextMethod = ModelAccess.method(768231233229807092L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // hasNext reports false only for an empty list, and null is returned then.
                if (!hasNext) {
                    return null;
                }
                Method nextMethod = ModelAccess.method(768167274938594897L, key);
                try {
                    result = nextMethod.invoke(iterator, ModelAccess.noArgs());
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (Consent) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Checks productCode (error code 7) and wraps target, together with a ConsentRequest read from
     * a static field, in a new ReflectiveRpcProxy. It returns the DialogWrapper that a static
     * method builds from the proxy, a derived key, origin and productCode; a fresh proxy is
     * created on each call.
     */
    private static DialogWrapper createConsentDialog(long key, ConsentTarget target, @NotNull @NlsSafe ConsentOrigin origin,
                                                     @NotNull @NlsSafe String productCode) {
        try {
            long argKey = key ^ 0x30013fdec872L;
            try {
                if (productCode == null) {
                    Object[] args = ModelAccess.args(7);
                    Method method = ModelAccess.method(-5368472892134251276L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] args = ModelAccess.args(new ReflectiveRpcProxy(target,
                    (ConsentRequest) ModelAccess.field(-5265570885701948826L, key).get(null)), argKey, origin, productCode);
            Method method = ModelAccess.method(-5368841409929821337L, key);
            try {
                return (DialogWrapper) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a dialog from a static method given title, a factory Supplier and a derived key, in
     * configureDialog's parameter order. The title check (error code 8) runs only when
     * CardId.state() is non-null.
     */
    private static DialogWrapper createWrappedDialog(DialogHost host, long key, @NotNull @NlsSafe ConsentOrigin origin,
                                                     @NotNull @NlsSafe String title) {
        try {
            long argKey = key ^ 0x5702043cc91fL;
            String[] state = CardId.state();
            if (state != null && title == null) {
                Object[] args = ModelAccess.args(8);
                Method method = ModelAccess.method(9010975356329979014L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The Supplier defers construction: the ConsentWrapperDialog is created only when the
            // supplier is called, with host, origin and title captured here. Its key is a fixed
            // XOR of two constants, split into int and long halves.
            Object[] args = ModelAccess.args(title, (Supplier<DialogWrapper>) () -> {
                long dialogKey = 0x2bf4d07abb80L ^ 0x6f5289d0e140L;
                return new ConsentWrapperDialog(host, (int) (dialogKey >>> 32), origin, title, dialogKey << 32 >>> 32);
            }, argKey);
            Method method = ModelAccess.method(9009858860481056415L, key);
            try {
                return (DialogWrapper) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Follows the same pattern as createWrappedDialog, with error code 9. A Supplier that builds a
     * ConsentSupplierDialog from title and consent is passed with title and a derived key in
     * configureDialog's order.
     */
    private static DialogWrapper createConsentWrapper(@NotNull @NlsSafe String title, long key, Consent consent) {
        try {
            long argKey = key ^ 0x556ee4ad7f8fL;
            String[] state = CardId.state();
            if (state != null && title == null) {
                Object[] args = ModelAccess.args(9);
                Method method = ModelAccess.method(-3774746336741991914L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The ConsentSupplierDialog key is a constant XOR of two literals and does not depend
            // on the key argument.
            Object[] args = ModelAccess.args(title,
                    (Supplier<DialogWrapper>) () -> new ConsentSupplierDialog(title, consent, 0x5dd70c89a8feL ^ 0x286433054e20L), argKey);
            Method method = ModelAccess.method(-3775863077385226225L, key);
            try {
                return (DialogWrapper) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Gets the dialog from supplier, then applies a fixed setup: 600 by 500 pixels, theme
     * background on the content panel and root pane, not resizable, a localized title containing
     * title, and a DialogFormCloseListener on its window. Because callers pass a Supplier that
     * constructs the dialog, construction happens here, after the argument checks.
     */
    private static DialogWrapper configureDialog(@NotNull @NlsSafe String title, @NotNull Supplier supplier, long key) {
        try {
            String[] state = CardId.state();
            try {
                // The title check runs only for a positive key and reports error code 10; a null
                // supplier with state set reports code 11 through the same looked-up method.
                if (key > 0L && title == null) {
                    Object[] args = ModelAccess.args(10);
                    Method method = ModelAccess.method(-5471243139775453799L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object value = supplier;
            if (state != null) {
                if (value == null) {
                    Object[] args = ModelAccess.args(11);
                    Method method = ModelAccess.method(-5471243139775453799L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] noArgs = ModelAccess.noArgs();
                Method method = ModelAccess.method(-5218338888726809685L, key);
                try {
                    // The parameterless method called on supplier returns the dialog.
                    value = method.invoke(supplier, noArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            DialogWrapper dialog = (DialogWrapper) value;
            // The size is set before setResizable(false), so the dialog keeps 600 by 500 unless
            // later code changes it.
            dialog.setSize(600, 500);
            // JBColor.background() follows the current theme; both the content panel and the root
            // pane get it so that no area around the content keeps another colour.
            dialog.getContentPanel().setBackground(JBColor.background());
            dialog.getRootPane().setBackground(JBColor.background());
            dialog.setResizable(false);
            // IdeBundle.message formats the bundle entry with title as its single parameter. The
            // bundle key comes from decodeString, whose third argument is only the low 32 bits of
            // key.
            dialog.setTitle(IdeBundle.message(decodeString(-1819644810 - 20109, -1819644810 - 17060, (int) key), new Object[]{title}));
            dialog.getWindow().addWindowListener(new DialogFormCloseListener(dialog));
            return dialog;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Waits on consentHandle through an instance method that takes a timeout of 30000 milliseconds
     * (30 seconds) and a TimeUnit, using a fixed key. The result is cast to ConsentResponse.
     */
    private static ConsentResponse getConsentWithTimeout(ConsentHandle consentHandle) {
        try {
            long key = 65790958977886L;
            Object[] args = ModelAccess.args(30000L, TimeUnit.MILLISECONDS);
            Method method = ModelAccess.method(4761677688878264263L, key);
            Object response;
            try {
                response = method.invoke(consentHandle, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ConsentResponse) response;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Decides the next step for a response. With CardId.state() set, a static check taking the
     * response and a derived key (isConsentRequired's parameter shape) can answer true; text read
     * from the response then starts a new request in invokeConsentLater's order, with flag false.
     * Otherwise the response alone goes to a static method that returns a CompletableFuture.
     */
    private static CompletionStage chainConsentRequest(ConsentTarget target, ConsentRequest request, String alias,
                                                       Map flags, ConsentResponse response) {
        try {
            long key = 62879001991274L;
            long requiredKey = key ^ 0x77c00fae67b3L;
            long laterKey = key ^ 0x51a89690aff7L;
            // When state is null, the check is skipped and the response is always passed straight
            // on.
            String[] state = CardId.state();
            if (state != null) {
                Object[] args = ModelAccess.args(response, requiredKey);
                Method method = ModelAccess.method(-2715364563596944724L, key);
                boolean required;
                try {
                    required = (Boolean) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (required) {
                    Object[] noArgs = ModelAccess.noArgs();
                    Method textMethod = ModelAccess.method(-2715516980580699566L, key);
                    Object text;
                    try {
                        text = textMethod.invoke(response, noArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] laterArgs = ModelAccess.args(target, laterKey, request, false, text, alias, flags);
                    Method laterMethod = ModelAccess.method(-2715440997331596000L, key);
                    try {
                        return (CompletableFuture) laterMethod.invoke(null, laterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            Object[] args = ModelAccess.args(response);
            Method method = ModelAccess.method(-2715538913543664796L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a message from a decoded format string and three decoded arguments, then always
     * throws IllegalArgumentException, so it never returns. errorNum picks the texts: 11 gets its
     * own first argument; for the third argument, 7 and 8 share one text, 10 and 11 share another,
     * and unlisted codes such as 0 use the default.
     */
    private static void throwFormattedError(int errorNum) {
        long key = 1794329730573L;
        String[] state = CardId.state();
        // Every string here comes from decodeString with the low 32 bits of key as its salt.
        String format = decodeString(966641250 - 20629, -966641250 - -(char) -24820, (int) key);
        Object[] argv = new Object[3];
        // With a null state, argv[0] and argv[2] stay null and only argv[1] is set before
        // formatting.
        if (state != null) {
            switch (errorNum) {
                case 11:
                    argv[0] = decodeString(966641250 - 20627, 966641250 - 24422, (int) key);
                    break;
                default:
                    argv[0] = decodeString(966641250 - 20628, 966641250 - (char) -26254, (int) key);
                    break;
            }
        }
        argv[1] = decodeString(966641250 - 20634, 966641250 - 26624, (int) key);
        if (state != null) {
            switch (errorNum) {
                case 1:
                    argv[2] = decodeString(966641250 - 20632, 966641250 - 21789, (int) key);
                    break;
                case 2:
                    argv[2] = decodeString(966641250 - 20631, 966641250 - (char) -26570, (int) key);
                    break;
                case 3:
                    argv[2] = decodeString(966641250 - 20638, -966641250 - -25280, (int) key);
                    break;
                case 4:
                    argv[2] = decodeString(966641250 - 20637, 966641250 - (char) -19927, (int) key);
                    break;
                case 5:
                    argv[2] = decodeString(966641250 - 20636, -966641250 - -26527, (int) key);
                    break;
                case 6:
                    argv[2] = decodeString(966641250 - 20635, 966641250 - (char) -16480, (int) key);
                    break;
                case 7:
                case 8:
                    argv[2] = decodeString(966641250 - 20642, -966641250 - -25701, (int) key);
                    break;
                case 9:
                    argv[2] = decodeString(966641250 - 20641, -966641250 - -20163, (int) key);
                    break;
                case 10:
                case 11:
                    argv[2] = decodeString(966641250 - 20640, -966641250 - -(char) -21376, (int) key);
                    break;
                default:
                    argv[2] = decodeString(966641250 - 20633, 966641250 - 31346, (int) key);
                    break;
            }
        }
        // argv is passed as the varargs array itself, so its three elements become the format
        // arguments.
        String message = String.format(format, argv);
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns its argument unchanged; callers throw the result, so the same
     * IllegalArgumentException instance keeps travelling upward.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

	/**
	 * Returns string slot pos & 0xffff, decoding and caching it on first use. The slot comes from
	 * indexPart ^ salt, the XOR key from keyPart ^ salt, and the seed from the low byte of the
	 * slot's first char.
	 */
	private static String decodeString(int indexPart, int keyPart, int salt) {
		int key1 = indexPart;
		int key2 = keyPart;
		int key3 = salt;

		// Only the low 16 bits of pos are used as the index. For example, indexPart ^ salt =
		// 0xFFFFABC3 gives 0xFFFFABC1 ^ 0xFFFFABC3 = 2, which is slot 2; results outside 0..14
		// throw ArrayIndexOutOfBoundsException.
		int pos = 0xffffabc1 ^ key1 ^ key3;
		// Cache hit: the string decoded and interned earlier is returned. Two threads that miss at
		// the same time both decode and store the same value.
		if (decodedStrings[pos & 0xffff] != null) {
			return decodedStrings[pos & 0xffff];
		}

		// toCharArray returns a new array, so decoding in place leaves encodedStrings unchanged.
		char[] chars = encodedStrings[pos & 0xffff].toCharArray();
		int seed = 0;
		// A fixed mapping from the first char's low byte to a seed. Because the switch uses
		// chars[0] & 0xff, the values 0..254 each hit a case and only 255 falls to the default.
		switch (chars[0]&0xff) {
		case 0:
			seed = 201;
			break;
		case 1:
			seed = 61;
			break;
		case 2:
			seed = 100;
			break;
		case 3:
			seed = 164;
			break;
		case 4:
			seed = 196;
			break;
		case 5:
			seed = 97;
			break;
		case 6:
			seed = 68;
			break;
		case 7:
			seed = 67;
			break;
		case 8:
			seed = 122;
			break;
		case 9:
			seed = 19;
			break;
		case 10:
			seed = 0;
			break;
		case 11:
			seed = 98;
			break;
		case 12:
			seed = 12;
			break;
		case 13:
			seed = 168;
			break;
		case 14:
			seed = 35;
			break;
		case 15:
			seed = 152;
			break;
		case 16:
			seed = 51;
			break;
		case 17:
			seed = 110;
			break;
		case 18:
			seed = 146;
			break;
		case 19:
			seed = 48;
			break;
		case 20:
			seed = 214;
			break;
		case 21:
			seed = 155;
			break;
		case 22:
			seed = 149;
			break;
		case 23:
			seed = 124;
			break;
		case 24:
			seed = 239;
			break;
		case 25:
			seed = 212;
			break;
		case 26:
			seed = 59;
			break;
		case 27:
			seed = 131;
			break;
		case 28:
			seed = 185;
			break;
		case 29:
			seed = 63;
			break;
		case 30:
			seed = 130;
			break;
		case 31:
			seed = 219;
			break;
		case 32:
			seed = 171;
			break;
		case 33:
			seed = 242;
			break;
		case 34:
			seed = 141;
			break;
		case 35:
			seed = 202;
			break;
		case 36:
			seed = 188;
			break;
		case 37:
			seed = 204;
			break;
		case 38:
			seed = 81;
			break;
		case 39:
			seed = 2;
			break;
		case 40:
			seed = 85;
			break;
		case 41:
			seed = 223;
			break;
		case 42:
			seed = 215;
			break;
		case 43:
			seed = 137;
			break;
		case 44:
			seed = 183;
			break;
		case 45:
			seed = 40;
			break;
		case 46:
			seed = 54;
			break;
		case 47:
			seed = 3;
			break;
		case 48:
			seed = 47;
			break;
		case 49:
			seed = 69;
			break;
		case 50:
			seed = 203;
			break;
		case 51:
			seed = 10;
			break;
		case 52:
			seed = 65;
			break;
		case 53:
			seed = 73;
			break;
		case 54:
			seed = 66;
			break;
		case 55:
			seed = 44;
			break;
		case 56:
			seed = 162;
			break;
		case 57:
			seed = 121;
			break;
		case 58:
			seed = 74;
			break;
		case 59:
			seed = 184;
			break;
		case 60:
			seed = 197;
			break;
		case 61:
			seed = 78;
			break;
		case 62:
			seed = 58;
			break;
		case 63:
			seed = 134;
			break;
		case 64:
			seed = 71;
			break;
		case 65:
			seed = 83;
			break;
		case 66:
			seed = 115;
			break;
		case 67:
			seed = 106;
			break;
		case 68:
			seed = 18;
			break;
		case 69:
			seed = 194;
			break;
		case 70:
			seed = 75;
			break;
		case 71:
			seed = 186;
			break;
		case 72:
			seed = 236;
			break;
		case 73:
			seed = 138;
			break;
		case 74:
			seed = 210;
			break;
		case 75:
			seed = 102;
			break;
		case 76:
			seed = 147;
			break;
		case 77:
			seed = 241;
			break;
		case 78:
			seed = 243;
			break;
		case 79:
			seed = 114;
			break;
		case 80:
			seed = 136;
			break;
		case 81:
			seed = 191;
			break;
		case 82:
			seed = 91;
			break;
		case 83:
			seed = 251;
			break;
		case 84:
			seed = 53;
			break;
		case 85:
			seed = 176;
			break;
		case 86:
			seed = 169;
			break;
		case 87:
			seed = 181;
			break;
		case 88:
			seed = 180;
			break;
		case 89:
			seed = 38;
			break;
		case 90:
			seed = 240;
			break;
		case 91:
			seed = 28;
			break;
		case 92:
			seed = 174;
			break;
		case 93:
			seed = 173;
			break;
		case 94:
			seed = 31;
			break;
		case 95:
			seed = 209;
			break;
		case 96:
			seed = 32;
			break;
		case 97:
			seed = 36;
			break;
		case 98:
			seed = 255;
			break;
		case 99:
			seed = 79;
			break;
		case 100:
			seed = 25;
			break;
		case 101:
			seed = 33;
			break;
		case 102:
			seed = 128;
			break;
		case 103:
			seed = 119;
			break;
		case 104:
			seed = 70;
			break;
		case 105:
			seed = 57;
			break;
		case 106:
			seed = 252;
			break;
		case 107:
			seed = 133;
			break;
		case 108:
			seed = 213;
			break;
		case 109:
			seed = 108;
			break;
		case 110:
			seed = 6;
			break;
		case 111:
			seed = 101;
			break;
		case 112:
			seed = 30;
			break;
		case 113:
			seed = 230;
			break;
		case 114:
			seed = 195;
			break;
		case 115:
			seed = 129;
			break;
		case 116:
			seed = 92;
			break;
		case 117:
			seed = 84;
			break;
		case 118:
			seed = 90;
			break;
		case 119:
			seed = 125;
			break;
		case 120:
			seed = 56;
			break;
		case 121:
			seed = 117;
			break;
		case 122:
			seed = 254;
			break;
		case 123:
			seed = 249;
			break;
		case 124:
			seed = 216;
			break;
		case 125:
			seed = 154;
			break;
		case 126:
			seed = 8;
			break;
		case 127:
			seed = 132;
			break;
		case 128:
			seed = 217;
			break;
		case 129:
			seed = 153;
			break;
		case 130:
			seed = 64;
			break;
		case 131:
			seed = 95;
			break;
		case 132:
			seed = 158;
			break;
		case 133:
			seed = 112;
			break;
		case 134:
			seed = 220;
			break;
		case 135:
			seed = 187;
			break;
		case 136:
			seed = 142;
			break;
		case 137:
			seed = 123;
			break;
		case 138:
			seed = 26;
			break;
		case 139:
			seed = 167;
			break;
		case 140:
			seed = 165;
			break;
		case 141:
			seed = 72;
			break;
		case 142:
			seed = 229;
			break;
		case 143:
			seed = 105;
			break;
		case 144:
			seed = 99;
			break;
		case 145:
			seed = 253;
			break;
		case 146:
			seed = 93;
			break;
		case 147:
			seed = 29;
			break;
		case 148:
			seed = 143;
			break;
		case 149:
			seed = 116;
			break;
		case 150:
			seed = 163;
			break;
		case 151:
			seed = 127;
			break;
		case 152:
			seed = 151;
			break;
		case 153:
			seed = 244;
			break;
		case 154:
			seed = 13;
			break;
		case 155:
			seed = 221;
			break;
		case 156:
			seed = 218;
			break;
		case 157:
			seed = 182;
			break;
		case 158:
			seed = 62;
			break;
		case 159:
			seed = 208;
			break;
		case 160:
			seed = 87;
			break;
		case 161:
			seed = 175;
			break;
		case 162:
			seed = 170;
			break;
		case 163:
			seed = 77;
			break;
		case 164:
			seed = 157;
			break;
		case 165:
			seed = 104;
			break;
		case 166:
			seed = 45;
			break;
		case 167:
			seed = 227;
			break;
		case 168:
			seed = 96;
			break;
		case 169:
			seed = 135;
			break;
		case 170:
			seed = 82;
			break;
		case 171:
			seed = 46;
			break;
		case 172:
			seed = 231;
			break;
		case 173:
			seed = 1;
			break;
		case 174:
			seed = 22;
			break;
		case 175:
			seed = 233;
			break;
		case 176:
			seed = 145;
			break;
		case 177:
			seed = 228;
			break;
		case 178:
			seed = 109;
			break;
		case 179:
			seed = 159;
			break;
		case 180:
			seed = 237;
			break;
		case 181:
			seed = 211;
			break;
		case 182:
			seed = 161;
			break;
		case 183:
			seed = 246;
			break;
		case 184:
			seed = 15;
			break;
		case 185:
			seed = 94;
			break;
		case 186:
			seed = 156;
			break;
		case 187:
			seed = 80;
			break;
		case 188:
			seed = 89;
			break;
		case 189:
			seed = 250;
			break;
		case 190:
			seed = 49;
			break;
		case 191:
			seed = 4;
			break;
		case 192:
			seed = 177;
			break;
		case 193:
			seed = 23;
			break;
		case 194:
			seed = 42;
			break;
		case 195:
			seed = 190;
			break;
		case 196:
			seed = 224;
			break;
		case 197:
			seed = 5;
			break;
		case 198:
			seed = 41;
			break;
		case 199:
			seed = 52;
			break;
		case 200:
			seed = 120;
			break;
		case 201:
			seed = 245;
			break;
		case 202:
			seed = 234;
			break;
		case 203:
			seed = 16;
			break;
		case 204:
			seed = 150;
			break;
		case 205:
			seed = 166;
			break;
		case 206:
			seed = 140;
			break;
		case 207:
			seed = 7;
			break;
		case 208:
			seed = 37;
			break;
		case 209:
			seed = 76;
			break;
		case 210:
			seed = 178;
			break;
		case 211:
			seed = 232;
			break;
		case 212:
			seed = 86;
			break;
		case 213:
			seed = 193;
			break;
		case 214:
			seed = 60;
			break;
		case 215:
			seed = 21;
			break;
		case 216:
			seed = 207;
			break;
		case 217:
			seed = 111;
			break;
		case 218:
			seed = 205;
			break;
		case 219:
			seed = 24;
			break;
		case 220:
			seed = 148;
			break;
		case 221:
			seed = 235;
			break;
		case 222:
			seed = 238;
			break;
		case 223:
			seed = 225;
			break;
		case 224:
			seed = 113;
			break;
		case 225:
			seed = 43;
			break;
		case 226:
			seed = 248;
			break;
		case 227:
			seed = 198;
			break;
		case 228:
			seed = 14;
			break;
		case 229:
			seed = 39;
			break;
		case 230:
			seed = 27;
			break;
		case 231:
			seed = 222;
			break;
		case 232:
			seed = 34;
			break;
		case 233:
			seed = 226;
			break;
		case 234:
			seed = 247;
			break;
		case 235:
			seed = 144;
			break;
		case 236:
			seed = 11;
			break;
		case 237:
			seed = 118;
			break;
		case 238:
			seed = 50;
			break;
		case 239:
			seed = 103;
			break;
		case 240:
			seed = 107;
			break;
		case 241:
			seed = 55;
			break;
		case 242:
			seed = 179;
			break;
		case 243:
			seed = 206;
			break;
		case 244:
			seed = 160;
			break;
		case 245:
			seed = 199;
			break;
		case 246:
			seed = 126;
			break;
		case 247:
			seed = 200;
			break;
		case 248:
			seed = 189;
			break;
		case 249:
			seed = 88;
			break;
		case 250:
			seed = 139;
			break;
		case 251:
			seed = 192;
			break;
		case 252:
			seed = 172;
			break;
		case 253:
			seed = 9;
			break;
		case 254:
			seed = 17;
			break;
		default:
			seed = 20;
		}

		// Two 8-bit starting keys are taken from key minus the seed, wrapped into 0..255. For
		// example, key = 0x1234 with seed 0x40 gives klsb = 0x34 - 0x40 = -12 + 256 = 244 and kmsb
		// = 0x12 - 0x40 = -46 + 256 = 210.
		int key = key2 ^ key3;
		int klsb = (key & 0xff) - seed;
		if (klsb < 0) klsb = 256 + klsb;
		int kmsb = ((key & 0xffff) >>> 8) - seed;
		if (kmsb < 0) kmsb = 256 + kmsb;

		// Even positions use klsb and odd ones use kmsb. After each XOR, that key is rotated left
		// by 5 within 8 bits and mixed with the decoded char, so each char depends on every
		// earlier char of the same parity.
		for (int i = 0; i < chars.length; i++) {
			if (i % 2 == 0) {
				// even
				chars[i] ^= klsb;
				// Example of the rotation: klsb 0x81 becomes (0x1020 | 0x10) & 0xff = 0x30 before
				// the XOR with the char.
				klsb = ((klsb << 5 | klsb >>> 3) ^ (chars[i])) & 0xff;

			} else {
				// odd
				chars[i] ^= kmsb;
				kmsb = ((kmsb << 5 | kmsb >>> 3) ^ (chars[i])) & 0xff;
			}
		}

		// Interned and cached, so later calls for the same slot return this instance.
		decodedStrings[pos & 0xffff] = new String(chars).intern();
		return decodedStrings[pos & 0xffff];
	}

    /**
     * Throws thrown unchanged, checked or not, without wrapping: the cast to T is erased, and T is
     * inferred as RuntimeException at call sites, so no throws clause is needed. It never returns;
     * the RuntimeException return type only lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

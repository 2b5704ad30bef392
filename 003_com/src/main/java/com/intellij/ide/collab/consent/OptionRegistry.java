/*
 * Builds and drives a consent session for a remote host. It obtains a consent handle from a
 * factory and wraps it in a session object. It also fetches a remote model entry on a background
 * executor and then installs it on the Swing event thread. It keeps widget and listener
 * collections that callers add to and remove from, and it notifies listeners after a clear step.
 * Almost every call is made reflectively through member ids mixed with a caller-supplied long key,
 * and each public method sends any failure through rethrow so the original throwable reaches the
 * caller unwrapped. The mutable shared state is the session-style field set in initialize and the
 * entry field written on the event thread; both are read back by later calls.
 */
package com.intellij.ide.collab.consent;

import com.intellij.ide.remote.ConsentRequest;
import com.intellij.ide.remote.ConsentTarget;
import com.intellij.ide.remote.ObservableList;
import com.intellij.ide.remote.ConsentHandle;
import com.intellij.ide.consent.RemoteModelEntry;
import com.intellij.ide.consent2.ConsentModel;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.config.xml.CacheStepRegistry;
import com.jetbrains.codeWithMe.model.MemberIndex;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached reflectively through MemberIndex using encoded ids.
public final class OptionRegistry implements DialogHost
{
    /**
     * Starts as an empty ArrayList in the constructor. It is package-private, so other classes in
     * the package can reach it as well as this class's reflective calls.
     */
    final Collection<PendingItem> pendingWidgets;
    /**
     * Also created empty in the constructor and package-private. notifyListeners walks a
     * collection read through MemberIndex in insertion order, so a listener added twice is
     * notified twice.
     */
    final Collection<OptionListener> listeners;
    private final ConsentTarget remoteHost;
    /**
     * Unlike the other instance fields it is not final and is not assigned in the constructor. It
     * stays null until something stores into it after construction.
     */
    private Session session;
    private final ConsentRequest context;
    /**
     * Filled once by the static initializer with the chunks it produces. decode later uses it as
     * its source and indexes it by the same slot as decodedStrings.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings. A slot stays null until decode first fills it, and
     * later lookups of that slot return the cached string without repeating the work.
     */
    private static final String[] decodedStrings;

    // Builds the encoded string table.
    static {
        // The result array has a fixed four slots, and count is the next free index. Each finished
        // chunk is stored at decoded[count++], so the input must yield at most four chunks before
        // the array is published.
        String[] decoded = new String[4];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // Gives the length of the first chunk. After each chunk, the next length is read as a char
        // from the data at the new offset, so lengths are stored inline ahead of each chunk.
        char chunkLength = '*';
        int offset = -1;
        outer: while (true) {
            // The per-phase XOR seed. The first data string is processed with 22, and the second
            // phase (set further down) uses 91.
            int seed = 22;
            offset++;
            // Because offset starts at -1 and is incremented first, the first chunk begins at
            // index 0. Later chunks start one past the inline length char that precedes them.
            String chunk = data.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int branch = mode;
                int branchCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int step = seed;
                int finished;
                // A chunk of zero or one character starts in the transform branch. A longer chunk
                // starts in the check branch, which only ever tests whether position has reached
                // limit and never transforms anything itself.
                if (charCount <= 1) {
                    finished = 0;
                } else {
                    finished = 1;
                }
                while (true) {
                    if (finished != 0) {
                        int currentLimit = limit;
                        char[] currentBuffer = buffer;
                        int currentStep = step;
                        limit = currentLimit;
                        // The chunk is finished once every character has been transformed and
                        // position has reached limit. The rebuilt string is then interned, so
                        // equal values share one instance.
                        if (currentLimit <= position) {
                            String value = new String(buffer).intern();
                            int finalLimit = limit;
                            // The branch value selects the phase. The default case (mode -1)
                            // handles chunks of the first data string. Case 0 handles chunks of
                            // the second string and is the only path that publishes the arrays and
                            // leaves the outer loop.
                            switch (branch) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // Publishing happens only after the last chunk of the second
                                    // phase. decodedStrings is created here as a fresh four-slot
                                    // cache, so decode must not run before class initialization
                                    // reaches this point.
                                    encodedStrings = decoded;
                                    decodedStrings = new String[4];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u001b';
                                    offset = -1;
                                    break;
                            }
                            // Setting the seed to 91 and the mode to 0 puts every later chunk into
                            // the second phase. Until the arrays are published, the loop re-enters
                            // the inner while loop with this new chunk.
                            seed = 91;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        // More characters remain, so control goes back to the transform branch for
                        // the character at the current position.
                        finished = 0;
                        continue;
                    }
                    int stepValue = step;
                    char[] target = buffer;
                    int targetIndex = position;
                    while (true) {
                        char[] out = target;
                        int outIndex = targetIndex;
                        int stepKey = stepValue;
                        char original = target[targetIndex];
                        int mask;
                        // The mask depends only on position modulo 7, and positions 5 and 6 share
                        // 77. For example, position 9 gives 9 % 7 = 2, so mask 105, and with seed
                        // 22 the character is XORed with 22 ^ 105 = 127.
                        switch (position % 7) {
                            case 0: {
                                mask = 57;
                                break;
                            }
                            case 1: {
                                mask = 66;
                                break;
                            }
                            case 2: {
                                mask = 105;
                                break;
                            }
                            case 3: {
                                mask = 15;
                                break;
                            }
                            case 4: {
                                mask = 70;
                                break;
                            }
                            case 5: {
                                mask = 77;
                                break;
                            }
                            default: {
                                mask = 77;
                                break;
                            }
                        }
                        // XOR is its own inverse, so running the same seed and position through
                        // this step again would restore the original character. The transform
                        // overwrites the chunk's char array in place.
                        out[outIndex] = (char) (original ^ (stepKey ^ mask));
                        position++;
                        // With a nonzero step, exactly one character is transformed per pass.
                        // Setting finished hands control back to the limit check, which decides
                        // whether another character follows or the chunk is complete.
                        if (step != 0) {
                            finished = 1;
                            break;
                        }
                        stepValue = step;
                        target = buffer;
                        targetIndex = step;
                    }
                }
            }
        }
    }

    /**
     * Starts with empty widget and listener lists and keeps both arguments as given, with no null
     * check. The session field keeps its default null, and no reflective work happens here.
     */
    public OptionRegistry(final ConsentTarget remoteHost, final ConsentRequest context) {
        this.pendingWidgets = new ArrayList<PendingItem>();
        this.listeners = new ArrayList<OptionListener>();
        this.remoteHost = remoteHost;
        this.context = context;
    }

    @NotNull
    @Override
    public CompletableFuture callAsync(final long key) {
        // The outer catch passes every throwable, checked ones included, to rethrow. The caller
        // therefore sees the original exception type even though this method declares none.
        try {
            // Derives the argument key by XOR with a fixed constant. The same key value always
            // gives the same arguments, and the unmodified key is what selects the field and
            // method ids.
            final long innerKey = key ^ 0x22BC610DA56FL;
            try {
                final Object target = MemberIndex.field(3682945548550182640L, key).get(this);
                final Object[] callArgs = MemberIndex.args(innerKey);
                final Method method = MemberIndex.method(3676763126693552859L, key);
                CompletableFuture future;
                try {
                    future = (CompletableFuture) method.invoke(target, callArgs);
                }
                catch (final InvocationTargetException ex) {
                    // Method.invoke wraps anything the target throws in InvocationTargetException.
                    // Unwrapping it here lets the outer catch rethrow the target's own exception
                    // instead of the reflection wrapper.
                    throw ex.getTargetException();
                }
                // A null result triggers the static failure call only when key is positive. With
                // key = 5 and a null future, the failure method runs with argument 0; with key = 0
                // or any negative key, null is returned to the caller unchanged.
                if (key > 0L && future == null) {
                    final Object[] failArgs = MemberIndex.args(0);
                    final Method failMethod = MemberIndex.method(3682615599335033636L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    }
                    catch (final InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return future;
            }
            catch (final IllegalStateException ex) {
                // The IllegalStateException is thrown again as the same instance, so it goes to
                // the outer handler with its original stack trace.
                throw passThrough(ex);
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void initialize(final CacheStepRegistry cacheStepRegistry, final long key) {
        try {
            // Four separate derived keys come from one input key by XOR with different constants.
            // Each later reflective call gets its own argument key, while the raw key still
            // selects the member ids.
            final long prepareKey = key ^ 0x7720DE778883L;
            final long nameKey = key ^ 0x57B62A98C393L;
            final long handleKey = key ^ 0x2DFF94717E30L;
            final long startKey = key ^ 0x22B8806500D5L;
            final String[] flags = CardId.flags();
            final Object[] prepareArgs = MemberIndex.args(prepareKey);
            final Method prepareMethod = MemberIndex.method(-1219684630398529319L, key);
            String[] flagsCopy;
            try {
                // The preparation call on this must succeed before anything else. If it throws, no
                // name is resolved and no handle or session is created.
                prepareMethod.invoke(this, prepareArgs);
                flagsCopy = flags;
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            String name;
            resolved: {
                CacheStepRegistry receiver;
                Object[] callArgs;
                fallback: {
                    try {
                        receiver = cacheStepRegistry;
                        callArgs = flagsCopy;
                        // A negative key skips the args built from nameKey, so the flags array
                        // itself becomes the argument list for the name call. With key = -3 the
                        // call receives the flags array; with key = 3 it receives
                        // MemberIndex.args(nameKey).
                        if (key < 0L) {
                            break fallback;
                        }
                        if (callArgs != null) {
                            // With a non-negative key, non-null flags and a null
                            // cacheStepRegistry, the name call is skipped and the name is simply
                            // null. In that case no reflective call is made on a null receiver,
                            // and the handle is created with a null name.
                            if (receiver == null) {
                                name = null;
                                break resolved;
                            }
                            receiver = cacheStepRegistry;
                        }
                    }
                    catch (final IllegalStateException ex) {
                        throw passThrough(ex);
                    }
                    // Reached for every non-negative key that did not take the null-registry
                    // shortcut, including when flags is null.
                    callArgs = MemberIndex.args(nameKey);
                }
                final Method nameMethod = MemberIndex.method(-1218742310442665852L, key);
                final CacheStepRegistry nameReceiver = receiver;
                final Object[] nameArgs = callArgs;
                try {
                    name = (String) nameMethod.invoke(nameReceiver, nameArgs);
                }
                catch (final InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            final String resolvedName = name;
            final Object factory = MemberIndex.field(-1219621417102980353L, key).get(this);
            final Object registry = MemberIndex.field(-1219368012253410329L, key).get(this);
            final Object[] currentArgs = MemberIndex.noArgs();
            final Method currentMethod = MemberIndex.method(-1219553555085370123L, key);
            Object current;
            try {
                // The current-value method is invoked with a null receiver, so the member this id
                // resolves to must be static.
                current = currentMethod.invoke(null, currentArgs);
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The factory call receives the resolved name, then the registry field, then the
            // static current value, then the handle key. getHandle in scheduleUpdate passes a
            // similar set of values in a different order, starting with null.
            final Object[] handleArgs = MemberIndex.args(resolvedName, registry, current, handleKey);
            final Method handleMethod = MemberIndex.method(-1218557157305995256L, key);
            ConsentHandle handle;
            try {
                handle = (ConsentHandle) handleMethod.invoke(factory, handleArgs);
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The new handle is wrapped together with this and stored through MemberIndex before
            // anything reads the field back. Every later step in this method reads the stored
            // object, not the local variable.
            final HandleSession created = new HandleSession(this, handle);
            MemberIndex.field(-1218583105348784402L, key).set(this, created);
            // The stored session is read back once for each step. Two of its list fields each get
            // one value from this, attached with the same method id, and the start call comes only
            // after both attachments.
            final Object firstSession = MemberIndex.field(-1218583105348784402L, key).get(this);
            final Object firstList = MemberIndex.field(-1218649221567828673L, key).get(firstSession);
            final Object[] firstArgs = MemberIndex.args(MemberIndex.field(-1219821050261512881L,
                    key).get(this));
            final Method firstMethod = MemberIndex.method(-1218387788805540986L, key);
            try {
                // The first list attachment uses a value read from this at call time. If that
                // field is null at this point, null is what gets attached.
                firstMethod.invoke(firstList, firstArgs);
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            final Object secondSession = MemberIndex.field(-1218583105348784402L, key).get(this);
            final Object secondList = MemberIndex.field(-1218902220781902112L, key).get(secondSession);
            final Object[] secondArgs = MemberIndex.args(MemberIndex.field(-1219994202164583593L,
                    key).get(this));
            final Method secondMethod = MemberIndex.method(-1218387788805540986L, key);
            try {
                // The second attachment mirrors the first, but uses different field ids for both
                // the session-side list and the value taken from this.
                secondMethod.invoke(secondList, secondArgs);
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Start runs last, so listeners attached above are already in place when the session
            // begins; swapping the order would let the start happen before they are attached.
            final Object startSession = MemberIndex.field(-1218583105348784402L, key).get(this);
            final Object[] startArgs = MemberIndex.args(startKey);
            final Method startMethod = MemberIndex.method(-1218463893110311366L, key);
            try {
                startMethod.invoke(startSession, startArgs);
                return;
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void scheduleUpdate(final boolean flag, @Nullable final long key, @Nullable final String text) {
        try {
            // The preparation call uses the key XORed with a shorter constant than the other
            // methods use. It runs synchronously on the calling thread before any background work
            // is queued.
            final Object[] prepareArgs = MemberIndex.args(key ^ 0x24F5204123L);
            final Method prepareMethod = MemberIndex.method(2788493765923330425L, key);
            try {
                prepareMethod.invoke(this, prepareArgs);
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // AppExecutorUtil.getAppExecutorService returns the application's shared pool. The
            // task below runs on one of its threads, not on the caller's thread.
            final ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            // Fetches the handle in the background, then builds the entry on the EDT.
            final Object[] taskArgs = MemberIndex.args((Runnable) () -> {
                try {
                    // The background task uses a fixed key of its own and derives the handle key
                    // from it. Its reflective lookups therefore do not depend on the key passed to
                    // scheduleUpdate.
                    final long lambdaKey = 121413521969504L;
                    final long handleKey = lambdaKey ^ 0x41ED26BFF33FL;
                    final Object factory = MemberIndex.field(1165036284118611399L, lambdaKey).get(this);
                    final Object registry = MemberIndex.field(1165286454589633759L, lambdaKey).get(this);
                    final Object[] currentArgs = MemberIndex.noArgs();
                    final Method currentMethod = MemberIndex.method(1165099812783694797L, lambdaKey);
                    Object current;
                    try {
                        current = currentMethod.invoke(null, currentArgs);
                    }
                    catch (final InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // This factory call passes null first, then the derived handle key, the
                    // registry field and the static current value. It differs from initialize both
                    // in argument order and in having no resolved name.
                    final Object[] handleArgs = MemberIndex.args(null, handleKey, registry, current);
                    final Method handleMethod = MemberIndex.method(1165213164743287438L, lambdaKey);
                    ConsentHandle handle;
                    try {
                        handle = (ConsentHandle) handleMethod.invoke(factory, handleArgs);
                    }
                    catch (final InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    final ConsentHandle awaited = handle;
                    // The wait on the handle is given 1000 and TimeUnit.MILLISECONDS as arguments.
                    // Whatever it returns is cast to ObservableList, so a non-matching result
                    // fails with ClassCastException on the pool thread.
                    final Object[] waitArgs = MemberIndex.args(1000L, TimeUnit.MILLISECONDS);
                    final Method waitMethod = MemberIndex.method(1164942584470683129L, lambdaKey);
                    Object result;
                    try {
                        result = waitMethod.invoke(awaited, waitArgs);
                    }
                    catch (final InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    final ObservableList observable = (ObservableList) result;
                    // The entry is built and wired on the Swing event thread, so the Swing state
                    // it touches is only handled there. Any exception inside this block is
                    // rethrown on that thread, not on the pool thread or the caller.
                    SwingUtilities.invokeLater(() -> {
                        try {
                            final long uiKey = 88071181248865L;
                            final long entryKey = uiKey ^ 0x137DD05F65C9L;
                            final long firstKey = uiKey ^ 0x1E567A8FC7ECL;
                            final long secondKey = uiKey ^ 0x36523ED3FE10L;
                            // The entry receives this, the fetched list, a key derived from the UI
                            // key, and the flag and text captured from the scheduleUpdate call.
                            // Because the lambdas capture those two values, they are fixed at the
                            // time of the call.
                            final RemoteModelEntry entry = new RemoteModelEntry(this, observable, entryKey, flag, text);
                            final Object firstList = MemberIndex.field(2895603538460568070L, uiKey).get(entry);
                            final Object[] firstArgs = MemberIndex.args(MemberIndex.field(2894530164445977206L,
                                    uiKey).get(this));
                            final Method firstMethod = MemberIndex.method(2895346357751035071L, uiKey);
                            try {
                                firstMethod.invoke(firstList, firstArgs);
                            }
                            catch (final InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            final Object secondList = MemberIndex.field(2894875635865805273L, uiKey).get(entry);
                            final Object[] secondArgs = MemberIndex.args(MemberIndex.field(2893713747427943534L,
                                    uiKey).get(this));
                            final Method secondMethod = MemberIndex.method(2895346357751035071L, uiKey);
                            try {
                                secondMethod.invoke(secondList, secondArgs);
                            }
                            catch (final InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            final Object[] firstCallArgs = MemberIndex.args(firstKey);
                            final Method firstCall = MemberIndex.method(2896107143578642588L, uiKey);
                            try {
                                firstCall.invoke(entry, firstCallArgs);
                            }
                            catch (final InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            final Object[] secondCallArgs = MemberIndex.args(secondKey);
                            final Method secondCall = MemberIndex.method(2896326795987006837L, uiKey);
                            try {
                                secondCall.invoke(entry, secondCallArgs);
                            }
                            catch (final InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            // The entry is stored into this only after both list attachments and
                            // both calls on it have succeeded. A failure earlier in the block
                            // leaves the previously stored entry in place.
                            MemberIndex.field(2895680358887352791L, uiKey).set(this, entry);
                        }
                        catch (final Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    });
                }
                catch (final Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // The task is handed to the executor through a reflective call, and this method
            // returns without waiting. The flag and text take effect later, on the event thread.
            final Method submitMethod = MemberIndex.method(2788402960148324392L, key);
            try {
                submitMethod.invoke(executor, taskArgs);
                return;
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void refresh(final long key) {
        try {
            // Two derived keys come from the input: one for the activity check and one that is
            // split into two halves for the final call.
            final long activeKey = key ^ 0x562EC75B667AL;
            final long packedKey = key ^ 0xA703C2046AFL;
            // The packed key is split into its upper 32 bits as an int and its lower 32 bits as a
            // non-negative long. For example, 0x0000001200000034 gives keyHigh = 0x12 and keyLow =
            // 0x34, the same split that getPanel and insertWidget put back together.
            final int keyHigh = (int) (packedKey >>> 32);
            final long keyLow = packedKey << 32 >>> 32;
            final String[] flags = CardId.flags();
            Session current;
            loaded: {
                IllegalStateException error;
                try {
                    // Reads the session-style field fresh instead of relying on a local copy.
                    // Other methods may have replaced it since it was last read.
                    current = (Session) MemberIndex.field(7464098731207632493L, key).get(this);
                    // Null flags skip both the null check and the list attachments, so the session
                    // read here, possibly null, goes straight to the call stage.
                    if (flags == null) {
                        break loaded;
                    }
                    // With flags present and no session stored yet, the method returns without
                    // doing anything.
                    if (current == null) {
                        return;
                    }
                }
                catch (final IllegalStateException ex) {
                    try {
                        throw passThrough(ex);
                    }
                    catch (final IllegalStateException ex2) {
                        error = ex2;
                        throw passThrough(error);
                    }
                }
                try {
                    // Two values from this are attached to two list fields of the session with one
                    // shared method id. This is the same pattern initialize uses, so calling both
                    // may attach the same values more than once.
                    final Object firstSession = MemberIndex.field(7464098731207632493L, key).get(this);
                    final Object firstList = MemberIndex.field(7463885003480573372L, key).get(firstSession);
                    final Object[] firstArgs = MemberIndex.args(MemberIndex.field(7462785740475848140L,
                            key).get(this));
                    final Method firstMethod = MemberIndex.method(7463771783529631310L, key);
                    try {
                        firstMethod.invoke(firstList, firstArgs);
                    }
                    catch (final InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    final Object secondSession = MemberIndex.field(7464098731207632493L, key).get(this);
                    final Object secondList = MemberIndex.field(7464401663205027427L, key).get(secondSession);
                    final Object[] secondArgs = MemberIndex.args(MemberIndex.field(7463241509815856084L,
                            key).get(this));
                    final Method secondMethod = MemberIndex.method(7463771783529631310L, key);
                    try {
                        secondMethod.invoke(secondList, secondArgs);
                    }
                    catch (final InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // The session is read again after the attachments, so the final steps use
                    // whatever object the field holds now.
                    current = (Session) MemberIndex.field(7464098731207632493L, key).get(this);
                    break loaded;
                }
                catch (final IllegalStateException ex) {
                    error = ex;
                }
                throw passThrough(error);
            }
            Object[] callArgs;
            call: {
                direct: {
                    IllegalStateException error;
                    try {
                        callArgs = flags;
                        // A key of zero or less skips the activity check and the packed arguments,
                        // and the flags array itself is passed as the argument list of the final
                        // call.
                        if (key <= 0L) {
                            break call;
                        }
                        if (callArgs == null) {
                            break direct;
                        }
                        // For a positive key with flags present, the session is asked whether it
                        // is active, and a true answer ends refresh early. Only a false answer
                        // goes on to reread the session and make the final call.
                        final Object[] checkArgs = MemberIndex.args(activeKey);
                        final Method checkMethod = MemberIndex.method(7463871794107058556L, key);
                        final Session checked = current;
                        boolean active;
                        try {
                            active = (Boolean) checkMethod.invoke(checked, checkArgs);
                        }
                        catch (final InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (active) {
                            return;
                        }
                    }
                    catch (final IllegalStateException ex) {
                        try {
                            throw passThrough(ex);
                        }
                        catch (final IllegalStateException ex2) {
                            error = ex2;
                            throw passThrough(error);
                        }
                    }
                    try {
                        current = (Session) MemberIndex.field(7464098731207632493L, key).get(this);
                        break direct;
                    }
                    catch (final IllegalStateException ex) {
                        error = ex;
                    }
                    throw passThrough(error);
                }
                // Reached for a positive key when flags are null or the session was not active.
                // The final call then gets the two halves split from the packed key.
                callArgs = MemberIndex.args(keyHigh, keyLow);
            }
            final Method method = MemberIndex.method(7461065223513382620L, key);
            final Session receiver = current;
            final Object[] finalArgs = callArgs;
            try {
                // The final method is invoked on the session read last. If the flags-null path
                // left it null, this call has no receiver.
                method.invoke(receiver, finalArgs);
                return;
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void notifyListeners(final long key) {
        try {
            // The clear call on the target field runs once, before any listener is called.
            // Listeners therefore see state after the clear.
            final long clearKey = key ^ 0x133B7CDB9B2AL;
            final Object target = MemberIndex.field(6482784623891577883L, key).get(this);
            final Object[] clearArgs = MemberIndex.args(clearKey);
            final Method clearMethod = MemberIndex.method(6481113601170682135L, key);
            try {
                clearMethod.invoke(target, clearArgs);
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            ((Collection) MemberIndex.field(6482405802549963691L, key).get(this))
                    .forEach((Consumer<OptionListener>) listener -> {
                try {
                    // The lambda's fixed key does not depend on the key passed in, so every
                    // listener goes through the same member lookups. Because Collection.forEach
                    // does not catch, an exception thrown for one listener stops notification of
                    // the listeners after it.
                    final long listenerKey = 109835802586486L;
                    final Object[] valueArgs = MemberIndex.args(listenerKey ^ 0x415A78B297C6L);
                    final Method valueMethod = MemberIndex.method(3181633384275023020L, listenerKey);
                    Object value;
                    try {
                        // The value handed to a listener is recomputed by a call on this for each
                        // listener, so listeners can get different values if that call's result
                        // changes between iterations.
                        value = valueMethod.invoke(this, valueArgs);
                    }
                    catch (final InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    final Object[] notifyArgs = MemberIndex.args(value);
                    final Method notifyMethod = MemberIndex.method(3181424032246534672L, listenerKey);
                    try {
                        notifyMethod.invoke(listener, notifyArgs);
                        return;
                    }
                    catch (final InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                catch (final Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public CardId getOptions(final long key) {
        try {
            // The key is XORed and split into a high int and a low long, the same (int, long) pair
            // that getPanel accepts, for the panel call below.
            final long packedKey = key ^ 0x255058F1C8C9L;
            final int keyHigh = (int) (packedKey >>> 32);
            final long keyLow = packedKey << 32 >>> 32;
            try {
                // The panel call runs on this with the split key, and its result is then asked for
                // a String with no arguments.
                final Object[] panelArgs = MemberIndex.args(keyHigh, keyLow);
                final Method panelMethod = MemberIndex.method(-4900780055901893987L, key);
                Object panel;
                try {
                    panel = panelMethod.invoke(this, panelArgs);
                }
                catch (final InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                final Object[] valueArgs = MemberIndex.noArgs();
                final Method valueMethod = MemberIndex.method(-4900884242090895198L, key);
                String value;
                try {
                    value = (String) valueMethod.invoke(panel, valueArgs);
                }
                catch (final InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // A null string selects one static CardId field read with a null receiver. Any
                // non-null string falls through to the other static field below.
                if (value == null) {
                    return (CardId) MemberIndex.field(-4900691587207070502L, key).get(null);
                }
            }
            catch (final IllegalStateException ex) {
                throw passThrough(ex);
            }
            // Reached for every non-null value. An IllegalStateException from either call goes
            // through the handler and rethrow, so the caller sees no default CardId in that case.
            return (CardId) MemberIndex.field(-4900662585144226869L, key).get(null);
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    @Override
    public ConsentModel getPanel(final int keyHigh, final long key) {
        try {
            // The high int is shifted into the upper half, and only the low 32 bits of key are
            // kept. For example, keyHigh = 1 and key = -1 give 0x00000001FFFFFFFF, so the upper
            // bits of the long argument are discarded.
            final long fullKey = (long) keyHigh << 32 | key << 32 >>> 32;
            final long panelKey = fullKey ^ 0x5B873734224EL;
            try {
                final Object target = MemberIndex.field(8300806808792061662L, fullKey).get(this);
                final Object[] panelArgs = MemberIndex.args(panelKey);
                final Method panelMethod = MemberIndex.method(8301604738474244057L, fullKey);
                ConsentModel model;
                try {
                    model = (ConsentModel) panelMethod.invoke(target, panelArgs);
                }
                catch (final InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // The null check tests the raw long argument, not fullKey. A null model triggers
                // the static failure call with 1 only when key is zero or positive; for a negative
                // key the null is returned despite the NotNull annotation.
                if (key >= 0L && model == null) {
                    final Object[] failArgs = MemberIndex.args(1);
                    final Method failMethod = MemberIndex.method(8301638000034188042L, fullKey);
                    try {
                        failMethod.invoke(null, failArgs);
                    }
                    catch (final InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return model;
            }
            catch (final IllegalStateException ex) {
                throw passThrough(ex);
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void insertWidget(final int keyHigh, final PendingItem pendingItem, final long key) {
        try {
            final long fullKey = (long) keyHigh << 32 | key << 32 >>> 32;
            // The two key parts are recombined as in getPanel, and the item is passed as the
            // single argument to a method on a field of this. No check for null or duplicate items
            // is made here.
            final Object target = MemberIndex.field(-8173043265635958059L, fullKey).get(this);
            final Object[] callArgs = MemberIndex.args(pendingItem);
            final Method method = MemberIndex.method(-8172935925176433771L, fullKey);
            try {
                method.invoke(target, callArgs);
                return;
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void removeWidget(final PendingItem pendingItem, final long key) {
        try {
            // This mirrors insertWidget but takes the full key directly, with no split. A
            // different field id and method id are used for the removal.
            final Object target = MemberIndex.field(-2524115499261259586L, key).get(this);
            final Object[] callArgs = MemberIndex.args(pendingItem);
            final Method method = MemberIndex.method(-2530795911414776119L, key);
            try {
                method.invoke(target, callArgs);
                return;
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void addListener(final OptionListener listener, final long key) {
        try {
            // The listener is passed unchanged as the single argument to a method on a field of
            // this. Which collection receives it depends on the member that id resolves to.
            final Object target = MemberIndex.field(-5139670995396326671L, key).get(this);
            final Object[] callArgs = MemberIndex.args(listener);
            final Method method = MemberIndex.method(-5138681259771054679L, key);
            try {
                method.invoke(target, callArgs);
                return;
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void removeListener(final OptionListener listener, final long key) {
        try {
            // This uses yet another pair of field and method ids, so it is not necessarily working
            // on the same object that addListener touched.
            final Object target = MemberIndex.field(-587035611172289145L, key).get(this);
            final Object[] callArgs = MemberIndex.args(listener);
            final Method method = MemberIndex.method(-593968935085779480L, key);
            try {
                method.invoke(target, callArgs);
                return;
            }
            catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Always ends by throwing an IllegalStateException whose message comes from strings produced
     * by decode. The kind argument only chooses which string fills the second format argument.
     */
    private static void fail(final int kind) {
        final long key = 122114745321178L;
        final String[] flags = CardId.flags();
        String format;
        Object[] formatArgs;
        done: {
            IllegalStateException error;
            alternate: {
                IllegalStateException pending;
                failed: {
                    try {
                        // The format and first argument come from decode with fixed ids and salts
                        // and a key cut down to int. Their cached values are therefore the same on
                        // every call.
                        format = decode(235139580 + 9135, -235139580 - 9966, (int) key);
                        formatArgs = new Object[2];
                        formatArgs[0] = decode(235139580 + 9134, 235139580 + 11713, (int) key);
                        // With null flags the second format argument is never set, so
                        // String.format receives null for it.
                        if (flags == null) {
                            break done;
                        }
                        // Kind 1 goes to the alternate block for its second argument. Every other
                        // kind, including 0, uses the id decoded just below.
                        switch (kind) {
                            case 1:
                                break alternate;
                            default:
                                break;
                        }
                    }
                    catch (final IllegalStateException ex) {
                        try {
                            throw passThrough(ex);
                        }
                        catch (final IllegalStateException ex2) {
                            pending = ex2;
                            break failed;
                        }
                    }
                    try {
                        try {
                            // The second argument for kinds other than 1; with flags present,
                            // control then goes straight to formatting.
                            formatArgs[1] = decode(235139580 + 9133, 235139580 + 4040, (int) key);
                            if (flags == null) {
                                break alternate;
                            }
                            break done;
                        }
                        catch (final IllegalStateException ex) {
                            pending = ex;
                        }
                    }
                    catch (final IllegalStateException ex) {
                        error = ex;
                        throw passThrough(error);
                    }
                }
                try {
                    throw passThrough(pending);
                }
                catch (final IllegalStateException ex) {
                    error = ex;
                    throw passThrough(error);
                }
            }
            try {
                // Kind 1 uses a different id and salt for the second argument, so the two failure
                // kinds differ only in that part of the message.
                formatArgs[1] = decode(235139580 + 9132, -235139580 - 11003, (int) key);
                break done;
            }
            catch (final IllegalStateException ex) {
                error = ex;
            }
            throw passThrough(error);
        }
        // The message is formatted and thrown. No path through the blocks above returns normally.
        final String message = String.format(format, formatArgs);
        throw new IllegalStateException(message);
    }

    /**
     * Returns its argument unchanged so that callers can write throw passThrough(ex) and rethrow
     * the same instance with its stack trace intact.
     */
    private static IllegalStateException passThrough(final IllegalStateException ex) {
        return ex;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decode(final int id, final int salt, final int key) {
        // The slot is the low 16 bits of id, key and a constant XORed together. For example, if id
        // ^ key were 0x10000, the slot would be 0x5371.
        final int slot = (id ^ key ^ 0x5371) & 0xFFFF;
        // Only the first request for a slot does the work. Later requests return the cached string
        // even when they pass a different salt, so a slot's text is fixed by its first call.
        if (OptionRegistry.decodedStrings[slot] == null) {
            final char[] charArray = OptionRegistry.encodedStrings[slot].toCharArray();
            int base;
            // The base comes from the low byte of the first stored character, read before that
            // character is itself transformed in the loop below. The table maps each of the 256
            // byte values to a base, with 255 taking the default.
            switch (charArray[0] & 0xFF) {
                case 0: { base = 34; break; }
                case 1: { base = 171; break; }
                case 2: { base = 8; break; }
                case 3: { base = 38; break; }
                case 4: { base = 41; break; }
                case 5: { base = 179; break; }
                case 6: { base = 154; break; }
                case 7: { base = 233; break; }
                case 8: { base = 150; break; }
                case 9: { base = 28; break; }
                case 10: { base = 113; break; }
                case 11: { base = 221; break; }
                case 12: { base = 101; break; }
                case 13: { base = 139; break; }
                case 14: { base = 240; break; }
                case 15: { base = 67; break; }
                case 16: { base = 126; break; }
                case 17: { base = 147; break; }
                case 18: { base = 231; break; }
                case 19: { base = 36; break; }
                case 20: { base = 245; break; }
                case 21: { base = 42; break; }
                case 22: { base = 39; break; }
                case 23: { base = 26; break; }
                case 24: { base = 159; break; }
                case 25: { base = 13; break; }
                case 26: { base = 202; break; }
                case 27: { base = 187; break; }
                case 28: { base = 74; break; }
                case 29: { base = 188; break; }
                case 30: { base = 110; break; }
                case 31: { base = 76; break; }
                case 32: { base = 16; break; }
                case 33: { base = 226; break; }
                case 34: { base = 127; break; }
                case 35: { base = 161; break; }
                case 36: { base = 23; break; }
                case 37: { base = 96; break; }
                case 38: { base = 175; break; }
                case 39: { base = 21; break; }
                case 40: { base = 84; break; }
                case 41: { base = 68; break; }
                case 42: { base = 4; break; }
                case 43: { base = 51; break; }
                case 44: { base = 9; break; }
                case 45: { base = 22; break; }
                case 46: { base = 222; break; }
                case 47: { base = 182; break; }
                case 48: { base = 35; break; }
                case 49: { base = 253; break; }
                case 50: { base = 112; break; }
                case 51: { base = 232; break; }
                case 52: { base = 32; break; }
                case 53: { base = 137; break; }
                case 54: { base = 215; break; }
                case 55: { base = 128; break; }
                case 56: { base = 156; break; }
                case 57: { base = 29; break; }
                case 58: { base = 123; break; }
                case 59: { base = 63; break; }
                case 60: { base = 10; break; }
                case 61: { base = 197; break; }
                case 62: { base = 180; break; }
                case 63: { base = 144; break; }
                case 64: { base = 82; break; }
                case 65: { base = 66; break; }
                case 66: { base = 98; break; }
                case 67: { base = 62; break; }
                case 68: { base = 158; break; }
                case 69: { base = 199; break; }
                case 70: { base = 132; break; }
                case 71: { base = 50; break; }
                case 72: { base = 177; break; }
                case 73: { base = 33; break; }
                case 74: { base = 40; break; }
                case 75: { base = 183; break; }
                case 76: { base = 122; break; }
                case 77: { base = 220; break; }
                case 78: { base = 117; break; }
                case 79: { base = 238; break; }
                case 80: { base = 251; break; }
                case 81: { base = 229; break; }
                case 82: { base = 120; break; }
                case 83: { base = 2; break; }
                case 84: { base = 59; break; }
                case 85: { base = 163; break; }
                case 86: { base = 106; break; }
                case 87: { base = 151; break; }
                case 88: { base = 164; break; }
                case 89: { base = 228; break; }
                case 90: { base = 172; break; }
                case 91: { base = 235; break; }
                case 92: { base = 227; break; }
                case 93: { base = 133; break; }
                case 94: { base = 87; break; }
                case 95: { base = 169; break; }
                case 96: { base = 201; break; }
                case 97: { base = 11; break; }
                case 98: { base = 206; break; }
                case 99: { base = 153; break; }
                case 100: { base = 58; break; }
                case 101: { base = 209; break; }
                case 102: { base = 57; break; }
                case 103: { base = 54; break; }
                case 104: { base = 108; break; }
                case 105: { base = 135; break; }
                case 106: { base = 203; break; }
                case 107: { base = 107; break; }
                case 108: { base = 234; break; }
                case 109: { base = 17; break; }
                case 110: { base = 121; break; }
                case 111: { base = 140; break; }
                case 112: { base = 64; break; }
                case 113: { base = 71; break; }
                case 114: { base = 46; break; }
                case 115: { base = 52; break; }
                case 116: { base = 65; break; }
                case 117: { base = 184; break; }
                case 118: { base = 242; break; }
                case 119: { base = 157; break; }
                case 120: { base = 7; break; }
                case 121: { base = 118; break; }
                case 122: { base = 78; break; }
                case 123: { base = 211; break; }
                case 124: { base = 69; break; }
                case 125: { base = 205; break; }
                case 126: { base = 213; break; }
                case 127: { base = 56; break; }
                case 128: { base = 99; break; }
                case 129: { base = 254; break; }
                case 130: { base = 103; break; }
                case 131: { base = 204; break; }
                case 132: { base = 88; break; }
                case 133: { base = 55; break; }
                case 134: { base = 97; break; }
                case 135: { base = 27; break; }
                case 136: { base = 155; break; }
                case 137: { base = 248; break; }
                case 138: { base = 218; break; }
                case 139: { base = 152; break; }
                case 140: { base = 165; break; }
                case 141: { base = 134; break; }
                case 142: { base = 130; break; }
                case 143: { base = 214; break; }
                case 144: { base = 192; break; }
                case 145: { base = 12; break; }
                case 146: { base = 19; break; }
                case 147: { base = 105; break; }
                case 148: { base = 136; break; }
                case 149: { base = 168; break; }
                case 150: { base = 102; break; }
                case 151: { base = 239; break; }
                case 152: { base = 86; break; }
                case 153: { base = 114; break; }
                case 154: { base = 18; break; }
                case 155: { base = 230; break; }
                case 156: { base = 224; break; }
                case 157: { base = 146; break; }
                case 158: { base = 72; break; }
                case 159: { base = 60; break; }
                case 160: { base = 216; break; }
                case 161: { base = 95; break; }
                case 162: { base = 176; break; }
                case 163: { base = 15; break; }
                case 164: { base = 91; break; }
                case 165: { base = 148; break; }
                case 166: { base = 223; break; }
                case 167: { base = 236; break; }
                case 168: { base = 219; break; }
                case 169: { base = 37; break; }
                case 170: { base = 100; break; }
                case 171: { base = 217; break; }
                case 172: { base = 47; break; }
                case 173: { base = 193; break; }
                case 174: { base = 247; break; }
                case 175: { base = 191; break; }
                case 176: { base = 149; break; }
                case 177: { base = 194; break; }
                case 178: { base = 243; break; }
                case 179: { base = 208; break; }
                case 180: { base = 6; break; }
                case 181: { base = 73; break; }
                case 182: { base = 145; break; }
                case 183: { base = 79; break; }
                case 184: { base = 186; break; }
                case 185: { base = 25; break; }
                case 186: { base = 75; break; }
                case 187: { base = 129; break; }
                case 188: { base = 170; break; }
                case 189: { base = 142; break; }
                case 190: { base = 80; break; }
                case 191: { base = 81; break; }
                case 192: { base = 249; break; }
                case 193: { base = 61; break; }
                case 194: { base = 167; break; }
                case 195: { base = 210; break; }
                case 196: { base = 124; break; }
                case 197: { base = 119; break; }
                case 198: { base = 181; break; }
                case 199: { base = 89; break; }
                case 200: { base = 1; break; }
                case 201: { base = 225; break; }
                case 202: { base = 104; break; }
                case 203: { base = 178; break; }
                case 204: { base = 131; break; }
                case 205: { base = 160; break; }
                case 206: { base = 125; break; }
                case 207: { base = 174; break; }
                case 208: { base = 166; break; }
                case 209: { base = 237; break; }
                case 210: { base = 246; break; }
                case 211: { base = 31; break; }
                case 212: { base = 111; break; }
                case 213: { base = 207; break; }
                case 214: { base = 244; break; }
                case 215: { base = 190; break; }
                case 216: { base = 77; break; }
                case 217: { base = 30; break; }
                case 218: { base = 185; break; }
                case 219: { base = 141; break; }
                case 220: { base = 85; break; }
                case 221: { base = 43; break; }
                case 222: { base = 90; break; }
                case 223: { base = 92; break; }
                case 224: { base = 3; break; }
                case 225: { base = 198; break; }
                case 226: { base = 24; break; }
                case 227: { base = 5; break; }
                case 228: { base = 250; break; }
                case 229: { base = 189; break; }
                case 230: { base = 196; break; }
                case 231: { base = 138; break; }
                case 232: { base = 212; break; }
                case 233: { base = 162; break; }
                case 234: { base = 94; break; }
                case 235: { base = 0; break; }
                case 236: { base = 252; break; }
                case 237: { base = 70; break; }
                case 238: { base = 241; break; }
                case 239: { base = 143; break; }
                case 240: { base = 195; break; }
                case 241: { base = 14; break; }
                case 242: { base = 116; break; }
                case 243: { base = 45; break; }
                case 244: { base = 93; break; }
                case 245: { base = 48; break; }
                case 246: { base = 173; break; }
                case 247: { base = 49; break; }
                case 248: { base = 83; break; }
                case 249: { base = 200; break; }
                case 250: { base = 109; break; }
                case 251: { base = 115; break; }
                case 252: { base = 255; break; }
                case 253: { base = 44; break; }
                case 254: { base = 20; break; }
                default: { base = 53; break; }
            }
            // Only the low 16 bits of salt ^ key are used: the low byte seeds the even positions
            // and the next byte seeds the odd ones.
            final int mixed = salt ^ key;
            int evenKey;
            // The base is subtracted and the result wrapped into 0 to 255. For example, a low byte
            // of 16 with base 34 gives -18, which becomes 238.
            if ((evenKey = (mixed & 0xFF) - base) < 0) {
                evenKey += 256;
            }
            int oddKey;
            // The same wrap applies to bits 8 to 15, so the even and odd keys start independently
            // of each other.
            if ((oddKey = ((mixed & 0xFFFF) >>> 8) - base) < 0) {
                oddKey += 256;
            }
            // Even and odd positions keep separate running keys. Each key changes after every use,
            // so each character's result depends on all the earlier characters at its parity.
            for (int j = 0; j < charArray.length; ++j) {
                if (j % 2 == 0) {
                    charArray[j] ^= (char) evenKey;
                    // The key is rotated right by three bits within one byte and XORed with the
                    // character just produced. For example, 238 (11101110) rotates to 221
                    // (11011101) before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[j]) & 0xFF;
                }
                else {
                    charArray[j] ^= (char) oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[j]) & 0xFF;
                }
            }
            // The result is interned and cached in the slot, so later calls return the same
            // instance.
            OptionRegistry.decodedStrings[slot] = new String(charArray).intern();
        }
        return OptionRegistry.decodedStrings[slot];
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at runtime and any throwable,
        // checked ones included, comes out as-is. The RuntimeException return type lets call sites
        // write throw rethrow(x), which the compiler accepts as ending the method even though this
        // method never returns.
        throw (T) thrown;
    }
}

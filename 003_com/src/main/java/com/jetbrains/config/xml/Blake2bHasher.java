/*
 * Computes a BLAKE2b-style hash. Input bytes are buffered into 128-byte blocks, and each full
 * block is compressed into eight state words: sixteen message words are loaded, twelve rounds of
 * column and diagonal mixing run, and the result is folded back. A finalize step pads the last
 * block, adds its length to the counter, sets two flag words and compresses it. Shared state sits
 * in objects and arrays reached through ModelAccess field and method handles, each resolved from a
 * numeric id and a key, so methods share state through those handles rather than direct field
 * access. Reflective failures are unwrapped to their cause and rethrown unchecked.
 */
package com.jetbrains.config.xml;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

import com.jetbrains.codeWithMe.model.ModelAccess;

/**
 * The private instance methods are never called directly in the shown code; calls go through
 * ModelAccess handles, so the compiler cannot check a renamed method or a changed parameter list
 * against those calls.
 */
final class Blake2bHasher {
    private Counter t;
    private final BaseSession h;
    /**
     * Holds 128 bytes, which Java zero-fills on allocation; it is assigned once in the static
     * initializer and not written anywhere else in this class.
     */
    private static final byte[] ZERO_BLOCK;
    /**
     * Holds true exactly when AssertionAnchor's desired assertion status is false, so code that
     * reads it must use that sense rather than the one its name suggests.
     */
    static final boolean assertionsEnabled;
    /**
     * Two encoded string slots filled by the static initializer; decodeString masks its index to
     * 16 bits, and only 0 and 1 are in range for this array.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache parallel to encodedStrings: a null slot means that string has not been
     * decoded yet, and a decoded value is interned and kept for every later call.
     */
    private static final String[] decodedStrings;

    static {
        // Two result slots; index counts decoded chunks, so the source can hold at most two chunks
        // before the store runs past the array.
        String[] loadedStrings = new String[2];
        int index = 0;
        String sourceText = "";
        int sourceLength = sourceText.length();
        // The numeric value of this char is the length of the first chunk; each later length is
        // read from the char that follows the previous chunk.
        char separator = '\u001d';
        // Starts at -1 so the increment at the top of the loop moves it to 0 for the first chunk,
        // and past each length char on later passes.
        int cursor = -1;
        while (true) {
            cursor++;
            // The char separator widens to int here, so the chunk covers separator characters
            // starting at cursor.
            char[] chars = sourceText.substring(cursor, cursor + separator).toCharArray();
            // Fixed term that is XORed with the rotating mask for every character of every chunk.
            int operation = 9;
            // Position within the current chunk; it indexes the char array and also selects the
            // mask.
            int pass = 0;
            // A chunk of at most one char is decoded before the length check
            boolean single = chars.length <= 1;
            while (single || pass < chars.length) {
                single = false;
                int mask;
                // The mask cycles with period seven over the position within the chunk, and
                // restarts at position zero for each new chunk.
                switch (pass % 7) {
                    case 0:
                        mask = 116;
                        break;
                    case 1:
                        mask = 81;
                        break;
                    case 2:
                        mask = 101;
                        break;
                    case 3:
                        mask = 36;
                        break;
                    case 4:
                        mask = 87;
                        break;
                    case 5:
                        mask = 60;
                        break;
                    default:
                        mask = 76;
                        break;
                }
                // Each character is XORed with operation XOR mask; XOR is its own inverse, so
                // applying the same step to a decoded character restores the encoded one.
                chars[pass] = (char) (chars[pass] ^ (operation ^ mask));
                pass++;
            }
            // intern returns the canonical instance, so equal decoded strings share one object.
            loadedStrings[index++] = new String(chars).intern();
            // Moves cursor to the char after the chunk; if that position lies inside the source,
            // its char gives the next chunk's length and the loop repeats, otherwise decoding
            // ends.
            if ((cursor += separator) < sourceLength) {
                separator = sourceText.charAt(cursor);
                continue;
            }
            break;
        }
        // decodedStrings matches encodedStrings in size and starts all null, which decodeString
        // reads as not yet decoded.
        encodedStrings = loadedStrings;
        decodedStrings = new String[2];
        boolean disabled;
        try {
            // desiredAssertionStatus reports whether assertions would be enabled for
            // AssertionAnchor when it is initialized; the flag below stores the negation of that
            // answer.
            disabled = !AssertionAnchor.class.desiredAssertionStatus();
        } catch (IllegalArgumentException restoredException) {
            // unwrap returns its argument, so this throws the caught exception itself.
            throw unwrap(restoredException);
        }
        assertionsEnabled = disabled;
        ZERO_BLOCK = new byte[128];
    }

    /**
     * Builds the hashing state and then compares several values read through reflective handles,
     * setting a boolean on the new Counter when they line up. Every handle call can wrap a failure
     * in InvocationTargetException; each is unwrapped so the real cause reaches the outer catch,
     * which rethrows it unchecked.
     */
    Blake2bHasher() {
        try {
            // Seed for every derived key below; each derived key is this seed XORed with a
            // different constant, so each handle call gets its own key argument.
            long key = 26475907369668L;
            long retryKey = key ^ 0x4f60b6393422L;
            long maskedKey = key ^ 0x41413c42e4a0L;
            long lengthKey = key ^ 0x583689aec7e0L;
            long lengthDecodedKey = key ^ 0x48cbe8ed8d8dL;
            long requestedKey = key ^ 0x1b569587af0bL;
            long maxPassesKey = key ^ 0x6a23501abf44L;
            long wipeKey = key ^ 0x7eed7197e50cL;
            // A final field must be assigned exactly once on every path, so it is set before
            // anything that might throw.
            this.h = new BaseSession();
            int count;
            try {
                // Reads an int by invoking a handle on the object held in a field of this, passing
                // retryKey; the result becomes the second Counter constructor argument.
                count = (Integer) ModelAccess.method(-3584783054512877283L, key).invoke(
                        ModelAccess.field(-3583362951532547488L, key).get(this), ModelAccess.args(retryKey));
            } catch (InvocationTargetException e) {
                // getTargetException gives the exception thrown inside the invoked method, so the
                // caller sees the real cause instead of the reflective wrapper; every handle call
                // below follows the same pattern.
                throw e.getTargetException();
            }
            // The Counter is stored through a field handle rather than by direct assignment, so
            // the handle id decides which field receives it.
            Counter counter = new Counter(maskedKey, count);
            ModelAccess.field(-3583263069504822726L, key).set(this, counter);
            int length;
            try {
                // Reads an int length; the comparison block below runs only when it exceeds 1, so
                // lengths 0 and 1 go straight to the final call.
                length = (Integer) ModelAccess.method(-3584693772903717170L, key).invoke(
                        ModelAccess.field(-3583362951532547488L, key).get(this), ModelAccess.args(lengthKey));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (length > 1) {
                int expectedPasses;
                try {
                    // expectedPasses, the long limit and the re-read length are fetched in that
                    // order; currentLength comes last, so any change made by the two earlier calls
                    // shows in the comparison.
                    expectedPasses = (Integer) ModelAccess.method(-3584649237022539132L, key).invoke(
                            ModelAccess.field(-3583362951532547488L, key).get(this), ModelAccess.args(lengthDecodedKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                long requestedDecodedLimit;
                try {
                    // The limit is a long, so the comparisons with int values below widen those
                    // ints to long before comparing.
                    requestedDecodedLimit = (Long) ModelAccess.method(-3584527525338559684L, key).invoke(
                            ModelAccess.field(-3583362951532547488L, key).get(this), ModelAccess.args(requestedKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int currentLength;
                try {
                    currentLength = (Integer) ModelAccess.method(-3584693772903717170L, key).invoke(
                            ModelAccess.field(-3583362951532547488L, key).get(this), ModelAccess.args(lengthKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Example: currentLength 5 with expectedPasses 4 takes this branch, while
                // expectedPasses 3 falls through to the else branch.
                if (expectedPasses == currentLength - 1) {
                    // Sets a boolean field on the Counter stored earlier, reached through the same
                    // field handle that stored it.
                    ModelAccess.field(-3582819740988614695L, key).setBoolean(
                            ModelAccess.field(-3583263069504822726L, key).get(this), true);
                    // The field is static, so it is read with a null receiver; AssertionError is
                    // thrown only when it reads false and the limit is nonzero, so a zero limit
                    // never throws here.
                    if (!ModelAccess.field(-3584464139416844953L, key).getBoolean(null) && requestedDecodedLimit != 0L) {
                        // The message text comes from decodeString, with key's low 32 bits as its
                        // third argument.
                        throw new AssertionError(decodeString(-1728944370 - 24498, -1728944370 - 18927, (int) key));
                    }
                } else {
                    int maxPasses;
                    try {
                        // maxPasses is fetched only on this branch, when expectedPasses is not
                        // currentLength - 1.
                        maxPasses = (Integer) ModelAccess.method(-3584404186035259794L, key).invoke(
                                ModelAccess.field(-3583362951532547488L, key).get(this), ModelAccess.args(maxPassesKey));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Example: maxPasses 8 and a limit of 7 set the same boolean as the matching
                    // branch; any other limit leaves it unchanged.
                    if (requestedDecodedLimit == maxPasses - 1) {
                        ModelAccess.field(-3582819740988614695L, key).setBoolean(
                                ModelAccess.field(-3583263069504822726L, key).get(this), true);
                    }
                }
            }
            try {
                // Runs on every path that did not throw, after the optional boolean updates.
                ModelAccess.method(-3584312381427725243L, key).invoke(this, ModelAccess.args(wipeKey));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Catches everything, including causes unwrapped from handle calls, and rethrows it
            // unchanged without the constructor declaring checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Fetches an array of longs through a handle and hands eight of them, with a destination array
     * taken from another state object, to a static handle. The key is split into an int high half
     * and a long low half because the fetch handle takes them as separate arguments.
     */
    private void finish(long key) {
        try {
            long mixedKey = key ^ 0x4f26e2bd3eb8L;
            // Example: mixedKey 0x0000000500000007 gives keyHigh 5 and keyLow 7; shifting left and
            // then unsigned right by 32 clears the upper half.
            int keyHigh = (int) (mixedKey >>> 32);
            long keyLow = mixedKey << 32 >>> 32;
            long[] values;
            try {
                values = (long[]) ModelAccess.method(3119193194606734548L, key).invoke(
                        ModelAccess.field(3119068802936772460L, key).get(this), ModelAccess.args(keyHigh, keyLow));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The target object is read once, and its array is fetched from it at call time as the
            // destination argument.
            Object target = ModelAccess.field(3119252727796090678L, key).get(this);
            try {
                // Invoked statically with a null receiver; the arguments follow a source, offset,
                // destination, offset, count pattern with offsets 0 and a count of 8.
                ModelAccess.method(3169437170252763468L, key).invoke(null, ModelAccess.args(values, 0,
                        (long[]) ModelAccess.field(3119382364803094560L, key).get(target), 0, 8));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Buffers len bytes of in starting at off, compressing a 128-byte block whenever the buffer is
     * full and more input follows. Whole blocks are compressed straight from in only while the
     * buffer is empty and more than 128 bytes remain. With a positive key the final block, full or
     * partial, therefore always stays buffered for the finalize step. Each test of key's sign
     * picks a branch; the traces below assume a positive key.
     */
    private void update(byte[] in, long key, int off, int len) {
        try {
            // The key is split into an int high half and a long low half, the argument shape the
            // block-compression handle takes.
            long blockKey = key ^ 0x179e92b328caL;
            int blockKeyHigh = (int) (blockKey >>> 32);
            long blockKeyLow = blockKey << 32 >>> 32;
            // A null input is rejected before any state is read or changed; the message comes from
            // decodeString.
            if (in == null) {
                throw new IllegalArgumentException(decodeString(1291825920 + 7671, 1291825920 + 727, (int) key));
            }
            // t and block are fetched once before the loop; they are arrays, so writes through
            // these locals change the shared state directly.
            long[] t = (long[]) ModelAccess.field(1867873794420736194L, key).get(
                    ModelAccess.field(1868936962567468432L, key).get(this));
            byte[] block = (byte[]) ModelAccess.field(1868079705383859083L, key).get(
                    ModelAccess.field(1868936962567468432L, key).get(this));
            while (true) {
                int available;
                fill:
                {
                    takeRemaining:
                    {
                        flushBuffer:
                        {
                            readPosition:
                            {
                                // A len of zero or less on any pass returns, so an empty call
                                // leaves the state untouched.
                                if (len <= 0) {
                                    return;
                                }
                                // available first holds the buffer fill position read from the
                                // state object.
                                available = ModelAccess.field(1868020661477696075L, key).getInt(
                                        ModelAccess.field(1868936962567468432L, key).get(this));
                                if (key < 0L) {
                                    break flushBuffer;
                                }
                                // A partly or fully filled buffer must be topped up or flushed
                                // first, so only an empty buffer reaches the direct-compression
                                // loop.
                                if (available != 0) {
                                    break readPosition;
                                }
                                // Compress whole blocks straight from the input while more than one block is left
                                while (true) {
                                    // Stopping at len <= 128 means exactly 128 leftover bytes are
                                    // buffered, not compressed. Example: len 300 compresses two
                                    // blocks (256 bytes) and buffers 44, while len 256 compresses
                                    // one block and buffers the other 128.
                                    if (len <= 128 || key < 0L) {
                                        break takeRemaining;
                                    }
                                    // The counter advances by 128 before each compression; the
                                    // high word then takes the carry computed below.
                                    t[0] += 128L;
                                    long high = t[1];
                                    long carry;
                                    if (t[0] < 0L && ModelAccess.field(1868020661477696075L, key).getInt(
                                            ModelAccess.field(1868936962567468432L, key).get(this)) > -t[0]) {
                                        carry = 1L;
                                    } else {
                                        carry = 0L;
                                    }
                                    t[1] = high + carry;
                                    try {
                                        // Compresses the 128 bytes of in starting at off, passing
                                        // the split key halves and the offset.
                                        ModelAccess.method(1868269438694797762L, key).invoke(this,
                                                ModelAccess.args(in, blockKeyHigh, blockKeyLow, off));
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    len -= 128;
                                    off += 128;
                                    if (key < 0L) {
                                        break readPosition;
                                    }
                                }
                            }
                            // Re-reads the fill position so available again holds how much of the
                            // buffer is in use.
                            available = ModelAccess.field(1868020661477696075L, key).getInt(
                                    ModelAccess.field(1868936962567468432L, key).get(this));
                        }
                        if (key <= 0L) {
                            break fill;
                        }
                        // Only a completely full buffer, at position 128, is flushed here;
                        // anything less goes on to copying.
                        if (available != 128) {
                            break takeRemaining;
                        }
                        // The high word gains 1 exactly when the low word has wrapped to 0 after
                        // adding 128.
                        t[0] += 128L;
                        t[1] += t[0] == 0L ? 1L : 0L;
                        try {
                            // Compresses the buffer from offset 0 and then resets the fill
                            // position, so the next pass refills from the start.
                            ModelAccess.method(1868269438694797762L, key).invoke(this,
                                    ModelAccess.args(block, blockKeyHigh, blockKeyLow, 0));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ModelAccess.field(1868020661477696075L, key).setInt(
                                ModelAccess.field(1868936962567468432L, key).get(this), 0);
                        if (key <= 0L) {
                            break takeRemaining;
                        }
                        // Loops back with len unchanged; the next pass sees an empty buffer and
                        // may use the direct loop.
                        continue;
                    }
                    // available briefly holds len, so the check below returns when nothing is left
                    // to copy.
                    available = len;
                }
                limit:
                {
                    if (key <= 0L) {
                        break limit;
                    }
                    if (available == 0) {
                        return;
                    }
                    // Free room in the buffer: example position 100 leaves 28 bytes.
                    available = 128 - ModelAccess.field(1868020661477696075L, key).getInt(
                            ModelAccess.field(1868936962567468432L, key).get(this));
                }
                int room = available;
                int toCopy = len;
                if (key >= 0L) {
                    // Copies the smaller of the remaining input and the free room. Example:
                    // position 100 and len 60 copy 28 bytes and fill the buffer; the next pass
                    // flushes it, and the pass after that buffers the other 32 bytes at position
                    // 32.
                    toCopy = toCopy > room ? room : len;
                }
                // Fetched just before the copy, so the destination offset is the current fill
                // position.
                Object positionState = ModelAccess.field(1868936962567468432L, key).get(this);
                try {
                    // Static handle called with in, off, block, the fill position and toCopy, a
                    // source, offset, destination, offset, count pattern.
                    ModelAccess.method(1826800945557660650L, key).invoke(null, ModelAccess.args(in, off, block,
                            ModelAccess.field(1868020661477696075L, key).getInt(positionState), toCopy));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Counter tCounter = (Counter) ModelAccess.field(1868936962567468432L, key).get(this);
                // With a positive key the fill position grows by the bytes copied and stays at
                // most 128, because toCopy is capped by the free room.
                int newPosition = ModelAccess.field(1868020661477696075L, key).getInt(tCounter) + toCopy;
                ModelAccess.field(1868020661477696075L, key).setInt(tCounter, newPosition);
                len -= toCopy;
                off += toCopy;
                // A positive key loops back for the remaining input; any other key returns after
                // this one copy.
                if (key <= 0L) {
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Produces output bytes. It first calls a handle with the input and a derived key, then sizes
     * the result array from an int read from state. A second handle then fills the array from
     * offset 0 for that many bytes.
     */
    private byte[] digest(byte[] in, int outLen, long key) {
        try {
            // Packs outLen into the high 32 bits and key's low 32 bits below it. Example: outLen
            // 64 and key 0x1234 give 0x0000004000001234. outLen affects only this key; the array
            // size comes from state.
            long mixedKey = (long) outLen << 32 | key << 32 >>> 32;
            long finalizeKey = mixedKey ^ 0x678d0ef07743L;
            long encodeKey = mixedKey ^ 0x4952f869e1cfL;
            try {
                ModelAccess.method(1072775352796392841L, mixedKey).invoke(this, ModelAccess.args(finalizeKey, in));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same length field is read twice, once for the array size and once as the count
            // passed to the fill handle, so the two agree unless state changes between the reads.
            byte[] out = new byte[ModelAccess.field(1072735190169317094L, mixedKey).getInt(
                    ModelAccess.field(1073208206483939995L, mixedKey).get(this))];
            Object lengthState = ModelAccess.field(1073208206483939995L, mixedKey).get(this);
            try {
                ModelAccess.method(1072950901786501428L, mixedKey).invoke(this, ModelAccess.args(out, encodeKey, 0,
                        ModelAccess.field(1072735190169317094L, mixedKey).getInt(lengthState)));
                return out;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Calls a handle with the input and a derived key, then returns whether a predicate accepts
     * the bytes of a state array, with the byte count read from an int field of a state object.
     */
    private boolean allMatch(byte[] input, long key, Predicate predicate) {
        try {
            long finalizeKey = key ^ 0x417304ae69a1L;
            long testKey = key ^ 0x5ba97527c8fbL;
            try {
                ModelAccess.method(1153314588224598891L, key).invoke(this, ModelAccess.args(finalizeKey, input));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // state is read after the first handle call, so the count reflects any change that
            // call makes.
            Object state = ModelAccess.field(1154869647948676217L, key).get(this);
            try {
                // Passes testKey, the predicate and the count in that order; the Boolean result is
                // unboxed, so a null return would throw NullPointerException.
                return (Boolean) ModelAccess.method(1153404564054209376L, key).invoke(this, ModelAccess.args(
                        testKey, predicate, ModelAccess.field(1153264581330890756L, key).getInt(state)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Finishes the hash. It feeds the given bytes through a handle, pads the buffer with zeros to
     * 128 bytes and adds the buffered byte count to the counter. It then sets the two flag words
     * and compresses the final block from offset 0. With a positive key the first flag word
     * becomes all ones, and the second becomes all ones or zero depending on a boolean in state.
     */
    private void finalizeDigest(long key, byte[] outputBuffer) {
        try {
            long updateKey = key ^ 0x66e3821c6048L;
            long blockKey = key ^ 0x717d10af4882L;
            int blockKeyHigh = (int) (blockKey >>> 32);
            long blockKeyLow = blockKey << 32 >>> 32;
            long[] target;
            int slot;
            long value;
            store:
            {
                Field selected;
                Object holder;
                markLast:
                {
                    countTail:
                    {
                        try {
                            // Passes the bytes with offset 0 and their full length, so they join
                            // anything already buffered before padding starts.
                            ModelAccess.method(8765604623924559348L, key).invoke(this,
                                    ModelAccess.args(outputBuffer, updateKey, 0, outputBuffer.length));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Static field read with a null receiver; the array it returns is the copy
                        // source for padding.
                        byte[] zeroBlock = (byte[]) ModelAccess.field(8765646862247677619L, key).get(null);
                        byte[] buffer = (byte[]) ModelAccess.field(8765313824960615363L, key).get(
                                ModelAccess.field(8766162805808305624L, key).get(this));
                        int position = ModelAccess.field(8765390291632620035L, key).getInt(
                                ModelAccess.field(8766162805808305624L, key).get(this));
                        Object lengthState = ModelAccess.field(8766162805808305624L, key).get(this);
                        // Pad the rest of the buffer with zeros
                        try {
                            // Example: position 40 gives a count of 88 and covers bytes 40 to 127;
                            // a full buffer at position 128 gives a count of 0.
                            ModelAccess.method(8724175222801138594L, key).invoke(null, ModelAccess.args(zeroBlock, 0,
                                    buffer, position,
                                    128 - ModelAccess.field(8765390291632620035L, key).getInt(lengthState)));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object state = ModelAccess.field(8766162805808305624L, key).get(this);
                        selected = ModelAccess.field(8765390291632620035L, key);
                        holder = state;
                        if (key <= 0L) {
                            break markLast;
                        }
                        // Skips the counter update when the buffer is empty, so an empty final
                        // block adds nothing to the count.
                        if (selected.getInt(holder) <= 0) {
                            break countTail;
                        }
                        long[] counter = (long[]) ModelAccess.field(8765240392328798346L, key).get(
                                ModelAccess.field(8766162805808305624L, key).get(this));
                        // Adds the tail length: example a low word of 256 and position 40 give
                        // 296.
                        counter[0] = counter[0] + ModelAccess.field(8765390291632620035L, key).getInt(
                                ModelAccess.field(8766162805808305624L, key).get(this));
                        long[] counterHigh = (long[]) ModelAccess.field(8765240392328798346L, key).get(
                                ModelAccess.field(8766162805808305624L, key).get(this));
                        long high = counterHigh[1];
                        // The high word gains 1 only when the low word reads exactly 0 after the
                        // addition; example low word -40 plus 40 gives 0 and a carry of 1.
                        long carry = ((long[]) ModelAccess.field(8765240392328798346L, key).get(
                                ModelAccess.field(8766162805808305624L, key).get(this)))[0] == 0L ? 1L : 0L;
                        counterHigh[1] = high + carry;
                    }
                    target = (long[]) ModelAccess.field(8764588316696684938L, key).get(
                            ModelAccess.field(8766162805808305624L, key).get(this));
                    slot = 0;
                    // -1 is the word with all 64 bits set.
                    value = -1L;
                    if (key <= 0L) {
                        break store;
                    }
                    target[slot] = value;
                    Object nodeState = ModelAccess.field(8766162805808305624L, key).get(this);
                    selected = ModelAccess.field(8764588316696684938L, key);
                    holder = nodeState;
                }
                target = (long[]) selected.get(holder);
                slot = 1;
                // The second flag word mirrors a boolean field of the state object: true gives all
                // ones and false gives zero.
                value = ModelAccess.field(8765517754713006139L, key).getBoolean(
                        ModelAccess.field(8766162805808305624L, key).get(this)) ? -1L : 0L;
            }
            target[slot] = value;
            Object bufferState = ModelAccess.field(8766162805808305624L, key).get(this);
            try {
                // Last step: compresses the padded buffer from offset 0 with the split key halves,
                // after the counter and flag words have been written.
                ModelAccess.method(8765425188000190858L, key).invoke(this, ModelAccess.args(
                        (byte[]) ModelAccess.field(8765313824960615363L, key).get(bufferState),
                        blockKeyHigh, blockKeyLow, 0));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the first len bytes of a state word array into dest starting at destPos, each word
     * least significant byte first. With a positive key the whole words go first, followed by the
     * leading bytes of the next word.
     */
    private void encodeState(byte[] dest, long key, int destPos, int len) {
        try {
            // Example len 20: longCount is 2, so 16 bytes come from two whole words and 4 from the
            // third.
            int longCount = len >>> 3;
            long partial = 0L;
            int pos = destPos;
            Object state = ModelAccess.field(-1212729991403699372L, key).get(this);
            // words is fetched once; the loops read from it and never change it.
            long[] words = (long[]) ModelAccess.field(-1213704637196329918L, key).get(state);
            int i = 0;
            // Little-endian output of the whole words
            while (i < longCount) {
                long lVal = words[i];
                dest[pos] = (byte) lVal;
                dest[pos + 1] = (byte) (lVal >>> 8);
                dest[pos + 2] = (byte) (lVal >>> 16);
                dest[pos + 3] = (byte) (lVal >>> 24);
                dest[pos + 4] = (byte) (lVal >>> 32);
                dest[pos + 5] = (byte) (lVal >>> 40);
                dest[pos + 6] = (byte) (lVal >>> 48);
                // partial keeps the top byte shifted down, so the store below takes bits 56 to 63.
                partial = lVal >>> 56;
                dest[pos + 7] = (byte) partial;
                pos += 8;
                i++;
                // A non-positive key ends the loop after one word; a positive key writes all
                // longCount words.
                if (key <= 0L || key < 0L) {
                    break;
                }
            }
            int longUsed;
            int shift;
            tail:
            {
                longUsed = len;
                shift = 64;
                if (key <= 0L) {
                    break tail;
                }
                // len 64 is exactly eight whole words, so nothing is left and words[longCount] is
                // not read.
                if (longUsed == shift) {
                    return;
                }
                partial = words[longCount];
                longUsed = longCount;
                shift = 3;
            }
            // With a positive key byteIndex is the first byte after the whole words. With a
            // non-positive key, shift is 64, and Java masks int shift counts to five bits, so len
            // << 64 equals len and the tail loop does not run.
            int byteIndex = longUsed << shift;
            while (byteIndex < len) {
                // Bytes are placed relative to destPos, low byte first: example len 20 writes the
                // low 4 bytes of words[2] to dest[destPos + 16] through dest[destPos + 19].
                dest[destPos + byteIndex] = (byte) partial;
                partial >>>= 8;
                byteIndex++;
                if (key <= 0L) {
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns whether the predicate accepts each of the first numBytes bytes of a state word
     * array, taking each word least significant byte first and stopping at the first rejection.
     * With a non-null flags array and a non-negative key, whole words are checked first, then the
     * leading bytes of the next word. The Predicate is raw, so each byte reaches it boxed as a
     * Byte.
     */
    private boolean testBytes(long key, Predicate predicate, int numBytes) {
        try {
            // flags is only tested for null; when it is null the loops take shorter exits, and the
            // walk-through here assumes it is non-null.
            String[] flags = RemoteCallException.flags();
            // Example numBytes 20: longCount is 2, so words 0 and 1 are checked in full and bytes
            // 16 to 19 come from word 2.
            int longCount = numBytes >>> 3;
            Object state = ModelAccess.field(-2810896554326772606L, key).get(this);
            long[] values = (long[]) ModelAccess.field(-2810745252967928940L, key).get(state);
            int i = 0;
            nextLong:
            while (true) {
                int result = i;
                restart:
                while (true) {
                    // Stage 0 means word i is still a whole word to check; stage 1 moves on to the
                    // tail.
                    int stage = result < longCount ? 0 : 1;
                    dispatch:
                    while (true) {
                        String[] current;
                        checkTail:
                        {
                            useFullLength:
                            {
                                if (stage == 0) {
                                    long value = values[i];
                                    result = 0;
                                    current = flags;
                                    while (key >= 0L) {
                                        if (current == null) {
                                            break useFullLength;
                                        }
                                        int j = result;
                                        while (true) {
                                            String[] marker = null;
                                            int step;
                                            if (j < 8) {
                                                // The cast keeps the low byte of value; value shifts
                                                // right by 8 after each accepted byte, so the eight
                                                // bytes are seen in little-endian order.
                                                result = predicate.test((byte) value) ? 1 : 0;
                                                if (flags == null) {
                                                    continue restart;
                                                }
                                                current = flags;
                                                if (key < 0L) {
                                                    break;
                                                }
                                                if (current == null) {
                                                    return (result & 1) != 0;
                                                }
                                                if (result == 0) {
                                                    // The first rejected byte ends the check with false,
                                                    // and later bytes are never passed to the predicate.
                                                    return false;
                                                }
                                                j++;
                                                value >>>= 8;
                                                marker = flags;
                                                step = 0;
                                            } else {
                                                step = 1;
                                            }
                                            while (true) {
                                                if (step != 0) {
                                                    // After eight accepted bytes the word index
                                                    // advances, and control restarts with result set to
                                                    // the new i, which chooses the stage again.
                                                    i++;
                                                    marker = flags;
                                                    if (key >= 0L) {
                                                        if (marker == null) {
                                                            stage = 1;
                                                            continue dispatch;
                                                        }
                                                        continue nextLong;
                                                    }
                                                    step = 0;
                                                    continue;
                                                }
                                                if (marker != null) {
                                                    break;
                                                }
                                                step = 1;
                                            }
                                        }
                                    }
                                    break checkTail;
                                }
                                if (key <= 0L) {
                                    stage = 0;
                                    continue;
                                }
                                // result takes numBytes, so the check for 64 below can end the
                                // scan when every byte lay in whole words.
                                result = numBytes;
                            }
                            current = flags;
                        }
                        if (current == null) {
                            return (result & 1) != 0;
                        }
                        // numBytes 64 means all bytes were in eight whole words, so it returns
                        // true without reading values[8].
                        if (result == 64) {
                            return true;
                        }
                        long value = values[longCount];
                        int byteIndex = longCount << 3;
                        while (true) {
                            // Step 1 once byteIndex reaches numBytes; with a non-negative key that
                            // path returns true.
                            int step = byteIndex < numBytes ? 0 : 1;
                            while (true) {
                                boolean test;
                                if (step == 0) {
                                    test = predicate.test((byte) value);
                                    String[] marker = flags;
                                    if (key > 0L) {
                                        if (marker == null) {
                                            return test;
                                        }
                                        marker = flags;
                                    }
                                    if (marker == null) {
                                        return test;
                                    }
                                    // A rejected tail byte returns false; an accepted one shifts
                                    // value down and moves byteIndex on.
                                    if (!test) {
                                        return false;
                                    }
                                    value >>>= 8;
                                    byteIndex++;
                                    if (flags == null) {
                                        step = 1;
                                        continue;
                                    }
                                    break;
                                }
                                if (key >= 0L) {
                                    test = true;
                                    return test;
                                }
                                step = 0;
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Compresses one 128-byte block. It reads sixteen message words from block at index and builds
     * a sixteen-word work vector from the eight state words, fixed constants, and the counter and
     * flag words. Twelve mixing calls follow, and the result is folded back into the state words.
     */
    private void loadBlock(byte[] block, int off, long key, int index) {
        try {
            // Packs off into the high 32 bits above key's low 32 bits; off plays no other part
            // here, and index is the read position in block.
            long mixedKey = (long) off << 32 | key << 32 >>> 32;
            // message is a sixteen-word scratch array in state, overwritten on every call.
            long[] message = (long[]) ModelAccess.field(3540794951019780410L, mixedKey).get(
                    ModelAccess.field(3541478425906470234L, mixedKey).get(this));
            try {
                // Each word is read through a static handle at index plus a multiple of 8, so
                // block must supply bytes index through index + 127; example index 256 reads at
                // 256, 264 and on up to 376.
                message[0] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[1] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 8));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[2] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 16));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[3] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 24));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[4] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 32));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[5] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 40));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[6] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 48));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[7] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 56));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[8] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 64));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[9] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 72));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[10] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 80));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[11] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 88));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[12] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 96));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[13] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 104));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[14] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 112));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                message[15] = (Long) ModelAccess.method(3540680525822388120L, mixedKey).invoke(null,
                        ModelAccess.args(block, index + 120));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            long[] blockLong = (long[]) ModelAccess.field(3540890766401581126L, mixedKey).get(
                    ModelAccess.field(3541478425906470234L, mixedKey).get(this));
            long[] h = (long[]) ModelAccess.field(3541607986140922444L, mixedKey).get(
                    ModelAccess.field(3541478425906470234L, mixedKey).get(this));
            long[] t = (long[]) ModelAccess.field(3541538838365513736L, mixedKey).get(
                    ModelAccess.field(3541478425906470234L, mixedKey).get(this));
            long[] f = (long[]) ModelAccess.field(3539939113112297736L, mixedKey).get(
                    ModelAccess.field(3541478425906470234L, mixedKey).get(this));

            // v[0] to v[7] start as copies of the state words, so the state itself is not changed
            // until the fold at the end.
            blockLong[0] = h[0];
            blockLong[1] = h[1];
            blockLong[2] = h[2];
            blockLong[3] = h[3];
            blockLong[4] = h[4];
            blockLong[5] = h[5];
            blockLong[6] = h[6];
            blockLong[7] = h[7];

            // v[8] to v[11] are fixed constants that depend on neither the message nor the
            // counter.
            blockLong[8] = 7640891576956012808L;
            blockLong[9] = -4942790177534073029L;
            blockLong[10] = 4354685564936845355L;
            blockLong[11] = -6534734903238641935L;
            // v[12] and v[13] take the low and high counter words and v[14] and v[15] the two flag
            // words, each XORed with its own constant, so blocks at different offsets, or a final
            // block, compress differently.
            blockLong[12] = t[0] ^ 0x510e527fade682d1L;
            blockLong[13] = t[1] ^ 0x9b05688c2b3e6c1fL;
            blockLong[14] = f[0] ^ 0x1f83d9abfb41bd6bL;
            blockLong[15] = f[1] ^ 0x5be0cd19137e2179L;

            try {
                // Twelve handle calls follow, each passing the work vector and the message; the
                // last two reuse the first two ids, so ten distinct ids run and the first two run
                // twice.
                ModelAccess.method(3540823288098697491L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                ModelAccess.method(3543334387516210297L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                ModelAccess.method(3543222637375809431L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                ModelAccess.method(3543434929305618585L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                ModelAccess.method(3543398976339985716L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                ModelAccess.method(3543611286243707353L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                ModelAccess.method(3543533580147159377L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                ModelAccess.method(3543700753152309514L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                ModelAccess.method(3543647805498685184L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                ModelAccess.method(3543869363906876025L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                ModelAccess.method(3540823288098697491L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                ModelAccess.method(3543334387516210297L, mixedKey).invoke(this, ModelAccess.args(blockLong, message));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Fold: each state word is XORed with the matching word from both halves of the work
            // vector; example h[0] = A, v[0] = B, v[8] = C gives A ^ B ^ C.
            h[0] ^= blockLong[0] ^ blockLong[8];
            h[1] ^= blockLong[1] ^ blockLong[9];
            h[2] ^= blockLong[2] ^ blockLong[10];
            h[3] ^= blockLong[3] ^ blockLong[11];
            h[4] ^= blockLong[4] ^ blockLong[12];
            h[5] ^= blockLong[5] ^ blockLong[13];
            h[6] ^= blockLong[6] ^ blockLong[14];
            h[7] ^= blockLong[7] ^ blockLong[15];
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * One round of BLAKE2b-style mixing on the sixteen-word vector v, in place. Four column steps
     * work on (0,4,8,12) through (3,7,11,15), then four diagonal steps on (0,5,10,15),
     * (1,6,11,12), (2,7,8,13) and (3,4,9,14). Each step adds two message words; this round takes
     * them in natural order, 0 to 15.
     */
    private void mixRound1(long[] v, long[] block) {
        // Column 1
        v[0] = v[0] + v[4] + block[0];
        // Java long addition wraps on overflow, which the mixing relies on; v[12] is XORed with
        // the updated v[0] before it is rotated.
        v[12] ^= v[0];
        // Rotation by 32 swaps the two 32-bit halves: example 0x0000000100000002 becomes
        // 0x0000000200000001.
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        // Right rotation by 24: the low 24 bits move to the top and the rest shift down.
        v[4] = v[4] >>> 24 | v[4] << 40;
        // Second half of the step: the same pattern with the second message word, rotating by 16
        // and 63 instead of 32 and 24.
        v[0] = v[0] + v[4] + block[1];
        v[12] ^= v[0];
        // Right rotation by 16: example 0x000000000000ABCD becomes 0xABCD000000000000.
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        // Left rotation by 1, the same as a right rotation by 63: the top bit wraps around to bit
        // 0.
        v[4] = v[4] << 1 | v[4] >>> 63;

        // Column 2
        v[1] = v[1] + v[5] + block[2];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] = v[1] + v[5] + block[3];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Column 3
        v[2] = v[2] + v[6] + block[4];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] = v[2] + v[6] + block[5];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Column 4
        v[3] = v[3] + v[7] + block[6];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] = v[3] + v[7] + block[7];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 1
        v[0] = v[0] + v[5] + block[8];
        // Diagonal steps combine words from different columns, so every word of v depends on the
        // others once the round ends.
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] = v[0] + v[5] + block[9];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Diagonal 2
        v[1] = v[1] + v[6] + block[10];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] = v[1] + v[6] + block[11];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Diagonal 3
        v[2] = v[2] + v[7] + block[12];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] = v[2] + v[7] + block[13];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 4
        v[3] = v[3] + v[4] + block[14];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] = v[3] + v[4] + block[15];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Same column-then-diagonal structure and rotations as the first round. Message word pairs in
     * step order: columns (14,10), (4,8), (9,15), (13,6); diagonals (1,12), (0,2), (11,7), (5,3).
     * Each of the sixteen words is used exactly once, so changing an index here changes every
     * digest.
     */
    private void mixRound2(long[] v, long[] block) {
        // Column 1
        v[0] = v[0] + v[4] + block[14];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] = v[0] + v[4] + block[10];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;

        // Column 2
        v[1] = v[1] + v[5] + block[4];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] = v[1] + v[5] + block[8];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Column 3
        v[2] = v[2] + v[6] + block[9];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] = v[2] + v[6] + block[15];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Column 4
        v[3] = v[3] + v[7] + block[13];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] = v[3] + v[7] + block[6];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 1
        v[0] = v[0] + v[5] + block[1];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] = v[0] + v[5] + block[12];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Diagonal 2
        v[1] = v[1] + v[6] + block[0];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] = v[1] + v[6] + block[2];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Diagonal 3
        v[2] = v[2] + v[7] + block[11];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] = v[2] + v[7] + block[7];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 4
        v[3] = v[3] + v[4] + block[5];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] = v[3] + v[4] + block[3];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Message word pairs in step order: columns (11,8), (12,0), (5,2), (15,13); diagonals (10,14),
     * (3,6), (7,1), (9,4). Each index from 0 to 15 appears exactly once.
     */
    private void mixRound3(long[] v, long[] block) {
        // Column 1
        v[0] = v[0] + v[4] + block[11];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] = v[0] + v[4] + block[8];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;

        // Column 2
        v[1] = v[1] + v[5] + block[12];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] = v[1] + v[5] + block[0];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Column 3
        v[2] = v[2] + v[6] + block[5];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] = v[2] + v[6] + block[2];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Column 4
        v[3] = v[3] + v[7] + block[15];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] = v[3] + v[7] + block[13];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 1
        v[0] = v[0] + v[5] + block[10];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] = v[0] + v[5] + block[14];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Diagonal 2
        v[1] = v[1] + v[6] + block[3];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] = v[1] + v[6] + block[6];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Diagonal 3
        v[2] = v[2] + v[7] + block[7];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] = v[2] + v[7] + block[1];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 4
        v[3] = v[3] + v[4] + block[9];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] = v[3] + v[4] + block[4];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Message word pairs in step order: columns (7,9), (3,1), (13,12), (11,14); diagonals (2,6),
     * (5,10), (4,0), (15,8). Each index from 0 to 15 appears exactly once.
     */
    private void mixRound4(long[] v, long[] block) {
        // Column 1
        v[0] = v[0] + v[4] + block[7];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] = v[0] + v[4] + block[9];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;

        // Column 2
        v[1] = v[1] + v[5] + block[3];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] = v[1] + v[5] + block[1];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Column 3
        v[2] = v[2] + v[6] + block[13];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] = v[2] + v[6] + block[12];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Column 4
        v[3] = v[3] + v[7] + block[11];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] = v[3] + v[7] + block[14];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 1
        v[0] = v[0] + v[5] + block[2];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] = v[0] + v[5] + block[6];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Diagonal 2
        v[1] = v[1] + v[6] + block[5];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] = v[1] + v[6] + block[10];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Diagonal 3
        v[2] = v[2] + v[7] + block[4];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] = v[2] + v[7] + block[0];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 4
        v[3] = v[3] + v[4] + block[15];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] = v[3] + v[4] + block[8];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Message word pairs in step order: columns (9,0), (5,7), (2,4), (10,15); diagonals (14,1),
     * (11,12), (6,8), (3,13). Each index from 0 to 15 appears exactly once.
     */
    private void mixRound5(long[] v, long[] block) {
        // Column 1
        v[0] = v[0] + v[4] + block[9];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] = v[0] + v[4] + block[0];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;

        // Column 2
        v[1] = v[1] + v[5] + block[5];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] = v[1] + v[5] + block[7];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Column 3
        v[2] = v[2] + v[6] + block[2];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] = v[2] + v[6] + block[4];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Column 4
        v[3] = v[3] + v[7] + block[10];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] = v[3] + v[7] + block[15];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 1
        v[0] = v[0] + v[5] + block[14];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] = v[0] + v[5] + block[1];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Diagonal 2
        v[1] = v[1] + v[6] + block[11];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] = v[1] + v[6] + block[12];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Diagonal 3
        v[2] = v[2] + v[7] + block[6];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] = v[2] + v[7] + block[8];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 4
        v[3] = v[3] + v[4] + block[3];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] = v[3] + v[4] + block[13];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Message word pairs in step order: columns (2,12), (6,10), (0,11), (8,3); diagonals (4,13),
     * (7,5), (15,14), (1,9). Each index from 0 to 15 appears exactly once.
     */
    private void mixRound6(long[] v, long[] block) {
        // Column 1
        v[0] = v[0] + v[4] + block[2];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] = v[0] + v[4] + block[12];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;

        // Column 2
        v[1] = v[1] + v[5] + block[6];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] = v[1] + v[5] + block[10];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Column 3
        v[2] = v[2] + v[6] + block[0];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] = v[2] + v[6] + block[11];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Column 4
        v[3] = v[3] + v[7] + block[8];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] = v[3] + v[7] + block[3];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 1
        v[0] = v[0] + v[5] + block[4];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] = v[0] + v[5] + block[13];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Diagonal 2
        v[1] = v[1] + v[6] + block[7];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] = v[1] + v[6] + block[5];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Diagonal 3
        v[2] = v[2] + v[7] + block[15];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] = v[2] + v[7] + block[14];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 4
        v[3] = v[3] + v[4] + block[1];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] = v[3] + v[4] + block[9];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Message word pairs in step order: columns (12,5), (1,15), (14,13), (4,10); diagonals (0,7),
     * (6,3), (9,2), (8,11). Each index from 0 to 15 appears exactly once.
     */
    private void mixRound7(long[] v, long[] block) {
        // Column 1
        v[0] = v[0] + v[4] + block[12];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] = v[0] + v[4] + block[5];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;

        // Column 2
        v[1] = v[1] + v[5] + block[1];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] = v[1] + v[5] + block[15];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Column 3
        v[2] = v[2] + v[6] + block[14];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] = v[2] + v[6] + block[13];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Column 4
        v[3] = v[3] + v[7] + block[4];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] = v[3] + v[7] + block[10];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 1
        v[0] = v[0] + v[5] + block[0];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] = v[0] + v[5] + block[7];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Diagonal 2
        v[1] = v[1] + v[6] + block[6];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] = v[1] + v[6] + block[3];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Diagonal 3
        v[2] = v[2] + v[7] + block[9];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] = v[2] + v[7] + block[2];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 4
        v[3] = v[3] + v[4] + block[8];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] = v[3] + v[4] + block[11];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Message word pairs in step order: columns (13,11), (7,14), (12,1), (3,9); diagonals (5,0),
     * (15,4), (8,6), (2,10). Each index from 0 to 15 appears exactly once.
     */
    private void mixRound8(long[] v, long[] block) {
        // Column 1
        v[0] = v[0] + v[4] + block[13];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] = v[0] + v[4] + block[11];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;

        // Column 2
        v[1] = v[1] + v[5] + block[7];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] = v[1] + v[5] + block[14];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Column 3
        v[2] = v[2] + v[6] + block[12];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] = v[2] + v[6] + block[1];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Column 4
        v[3] = v[3] + v[7] + block[3];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] = v[3] + v[7] + block[9];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 1
        v[0] = v[0] + v[5] + block[5];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] = v[0] + v[5] + block[0];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Diagonal 2
        v[1] = v[1] + v[6] + block[15];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] = v[1] + v[6] + block[4];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Diagonal 3
        v[2] = v[2] + v[7] + block[8];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] = v[2] + v[7] + block[6];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 4
        v[3] = v[3] + v[4] + block[2];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] = v[3] + v[4] + block[10];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Message word pairs in step order: columns (6,15), (14,9), (11,3), (0,8); diagonals (12,2),
     * (13,7), (1,4), (10,5). Each index from 0 to 15 appears exactly once.
     */
    private void mixRound9(long[] v, long[] block) {
        // Column 1
        v[0] = v[0] + v[4] + block[6];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] = v[0] + v[4] + block[15];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;

        // Column 2
        v[1] = v[1] + v[5] + block[14];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] = v[1] + v[5] + block[9];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Column 3
        v[2] = v[2] + v[6] + block[11];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] = v[2] + v[6] + block[3];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Column 4
        v[3] = v[3] + v[7] + block[0];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] = v[3] + v[7] + block[8];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 1
        v[0] = v[0] + v[5] + block[12];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] = v[0] + v[5] + block[2];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Diagonal 2
        v[1] = v[1] + v[6] + block[13];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] = v[1] + v[6] + block[7];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Diagonal 3
        v[2] = v[2] + v[7] + block[1];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] = v[2] + v[7] + block[4];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 4
        v[3] = v[3] + v[4] + block[10];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] = v[3] + v[4] + block[5];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Message word pairs in step order: columns (10,2), (8,4), (7,6), (1,5); diagonals (15,11),
     * (9,14), (3,12), (13,0). Each index from 0 to 15 appears exactly once.
     */
    private void mixRound10(long[] v, long[] block) {
        // Column 1
        v[0] = v[0] + v[4] + block[10];
        v[12] ^= v[0];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[0] = v[0] + v[4] + block[2];
        v[12] ^= v[0];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[8] += v[12];
        v[4] ^= v[8];
        v[4] = v[4] << 1 | v[4] >>> 63;

        // Column 2
        v[1] = v[1] + v[5] + block[8];
        v[13] ^= v[1];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[1] = v[1] + v[5] + block[4];
        v[13] ^= v[1];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[9] += v[13];
        v[5] ^= v[9];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Column 3
        v[2] = v[2] + v[6] + block[7];
        v[14] ^= v[2];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[2] = v[2] + v[6] + block[6];
        v[14] ^= v[2];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[10] += v[14];
        v[6] ^= v[10];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Column 4
        v[3] = v[3] + v[7] + block[1];
        v[15] ^= v[3];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[3] = v[3] + v[7] + block[5];
        v[15] ^= v[3];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[11] += v[15];
        v[7] ^= v[11];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 1
        v[0] = v[0] + v[5] + block[15];
        v[15] ^= v[0];
        v[15] = v[15] << 32 | v[15] >>> 32;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] >>> 24 | v[5] << 40;
        v[0] = v[0] + v[5] + block[11];
        v[15] ^= v[0];
        v[15] = v[15] >>> 16 | v[15] << 48;
        v[10] += v[15];
        v[5] ^= v[10];
        v[5] = v[5] << 1 | v[5] >>> 63;

        // Diagonal 2
        v[1] = v[1] + v[6] + block[9];
        v[12] ^= v[1];
        v[12] = v[12] << 32 | v[12] >>> 32;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] >>> 24 | v[6] << 40;
        v[1] = v[1] + v[6] + block[14];
        v[12] ^= v[1];
        v[12] = v[12] >>> 16 | v[12] << 48;
        v[11] += v[12];
        v[6] ^= v[11];
        v[6] = v[6] << 1 | v[6] >>> 63;

        // Diagonal 3
        v[2] = v[2] + v[7] + block[3];
        v[13] ^= v[2];
        v[13] = v[13] << 32 | v[13] >>> 32;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] >>> 24 | v[7] << 40;
        v[2] = v[2] + v[7] + block[12];
        v[13] ^= v[2];
        v[13] = v[13] >>> 16 | v[13] << 48;
        v[8] += v[13];
        v[7] ^= v[8];
        v[7] = v[7] << 1 | v[7] >>> 63;

        // Diagonal 4
        v[3] = v[3] + v[4] + block[13];
        v[14] ^= v[3];
        v[14] = v[14] << 32 | v[14] >>> 32;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] >>> 24 | v[4] << 40;
        v[3] = v[3] + v[4] + block[0];
        v[14] ^= v[3];
        v[14] = v[14] >>> 16 | v[14] << 48;
        v[9] += v[14];
        v[4] ^= v[9];
        v[4] = v[4] << 1 | v[4] >>> 63;
    }

    /**
     * Returns its argument unchanged; the static initializer throws what this returns, so the
     * caught exception propagates as it is.
     */
    private static IllegalArgumentException unwrap(IllegalArgumentException illegalArgumentException) {
        return illegalArgumentException;
    }

    /**
     * Decodes one of the two encoded strings and caches it. The first and third arguments choose
     * the slot. The second and third seed two running key bytes, offset by a salt that the table
     * below picks from the low byte of the first encoded character.
     */
    private static String decodeString(int stringIndex, int stringIndex2, int stringIndex3) {
        // XOR and then a mask to 16 bits; only results 0 and 1 index the two-slot arrays.
        int arrayIndex = (stringIndex ^ stringIndex3 ^ 0xFFFFCD98) & 0xFFFF;
        // Each slot is decoded once; later calls return the cached interned string.
        if (Blake2bHasher.decodedStrings[arrayIndex] == null) {
            char[] chars = Blake2bHasher.encodedStrings[arrayIndex].toCharArray();
            int salt = 0;
            // Every low byte from 0 to 255 has its own case, so salt is always assigned from the
            // table.
            switch (chars[0] & 255) {
            case 0:
                salt = 38;
                break;
            case 1:
                salt = 216;
                break;
            case 2:
                salt = 152;
                break;
            case 3:
                salt = 177;
                break;
            case 4:
                salt = 36;
                break;
            case 5:
                salt = 70;
                break;
            case 6:
                salt = 212;
                break;
            case 7:
                salt = 106;
                break;
            case 8:
                salt = 100;
                break;
            case 9:
                salt = 118;
                break;
            case 10:
                salt = 61;
                break;
            case 11:
                salt = 73;
                break;
            case 12:
                salt = 135;
                break;
            case 13:
                salt = 51;
                break;
            case 14:
                salt = 166;
                break;
            case 15:
                salt = 17;
                break;
            case 16:
                salt = 113;
                break;
            case 17:
                salt = 67;
                break;
            case 18:
                salt = 29;
                break;
            case 19:
                salt = 126;
                break;
            case 20:
                salt = 155;
                break;
            case 21:
                salt = 223;
                break;
            case 22:
                salt = 85;
                break;
            case 23:
                salt = 9;
                break;
            case 24:
                salt = 140;
                break;
            case 25:
                salt = 11;
                break;
            case 26:
                salt = 101;
                break;
            case 27:
                salt = 195;
                break;
            case 28:
                salt = 142;
                break;
            case 29:
                salt = 186;
                break;
            case 30:
                salt = 194;
                break;
            case 31:
                salt = 28;
                break;
            case 32:
                salt = 139;
                break;
            case 33:
                salt = 129;
                break;
            case 34:
                salt = 218;
                break;
            case 35:
                salt = 143;
                break;
            case 36:
                salt = 78;
                break;
            case 37:
                salt = 2;
                break;
            case 38:
                salt = 12;
                break;
            case 39:
                salt = 137;
                break;
            case 40:
                salt = 192;
                break;
            case 41:
                salt = 206;
                break;
            case 42:
                salt = 42;
                break;
            case 43:
                salt = 10;
                break;
            case 44:
                salt = 214;
                break;
            case 45:
                salt = 103;
                break;
            case 46:
                salt = 91;
                break;
            case 47:
                salt = 146;
                break;
            case 48:
                salt = 15;
                break;
            case 49:
                salt = 205;
                break;
            case 50:
                salt = 132;
                break;
            case 51:
                salt = 90;
                break;
            case 52:
                salt = 134;
                break;
            case 53:
                salt = 148;
                break;
            case 54:
                salt = 99;
                break;
            case 55:
                salt = 83;
                break;
            case 56:
                salt = 92;
                break;
            case 57:
                salt = 171;
                break;
            case 58:
                salt = 33;
                break;
            case 59:
                salt = 249;
                break;
            case 60:
                salt = 228;
                break;
            case 61:
                salt = 196;
                break;
            case 62:
                salt = 65;
                break;
            case 63:
                salt = 225;
                break;
            case 64:
                salt = 26;
                break;
            case 65:
                salt = 22;
                break;
            case 66:
                salt = 27;
                break;
            case 67:
                salt = 236;
                break;
            case 68:
                salt = 16;
                break;
            case 69:
                salt = 164;
                break;
            case 70:
                salt = 104;
                break;
            case 71:
                salt = 167;
                break;
            case 72:
                salt = 221;
                break;
            case 73:
                salt = 144;
                break;
            case 74:
                salt = 41;
                break;
            case 75:
                salt = 189;
                break;
            case 76:
                salt = 162;
                break;
            case 77:
                salt = 74;
                break;
            case 78:
                salt = 109;
                break;
            case 79:
                salt = 97;
                break;
            case 80:
                salt = 149;
                break;
            case 81:
                salt = 244;
                break;
            case 82:
                salt = 64;
                break;
            case 83:
                salt = 238;
                break;
            case 84:
                salt = 62;
                break;
            case 85:
                salt = 245;
                break;
            case 86:
                salt = 254;
                break;
            case 87:
                salt = 121;
                break;
            case 88:
                salt = 247;
                break;
            case 89:
                salt = 131;
                break;
            case 90:
                salt = 239;
                break;
            case 91:
                salt = 68;
                break;
            case 92:
                salt = 79;
                break;
            case 93:
                salt = 48;
                break;
            case 94:
                salt = 203;
                break;
            case 95:
                salt = 40;
                break;
            case 96:
                salt = 191;
                break;
            case 97:
                salt = 173;
                break;
            case 98:
                salt = 13;
                break;
            case 99:
                salt = 138;
                break;
            case 100:
                salt = 81;
                break;
            case 101:
                salt = 112;
                break;
            case 102:
                salt = 226;
                break;
            case 103:
                salt = 250;
                break;
            case 104:
                salt = 246;
                break;
            case 105:
                salt = 233;
                break;
            case 106:
                salt = 58;
                break;
            case 107:
                salt = 7;
                break;
            case 108:
                salt = 241;
                break;
            case 109:
                salt = 172;
                break;
            case 110:
                salt = 234;
                break;
            case 111:
                salt = 208;
                break;
            case 112:
                salt = 252;
                break;
            case 113:
                salt = 80;
                break;
            case 114:
                salt = 176;
                break;
            case 115:
                salt = 255;
                break;
            case 116:
                salt = 219;
                break;
            case 117:
                salt = 88;
                break;
            case 118:
                salt = 170;
                break;
            case 119:
                salt = 159;
                break;
            case 120:
                salt = 105;
                break;
            case 121:
                salt = 213;
                break;
            case 122:
                salt = 180;
                break;
            case 123:
                salt = 72;
                break;
            case 124:
                salt = 18;
                break;
            case 125:
                salt = 21;
                break;
            case 126:
                salt = 89;
                break;
            case 127:
                salt = 147;
                break;
            case 128:
                salt = 207;
                break;
            case 129:
                salt = 154;
                break;
            case 130:
                salt = 193;
                break;
            case 131:
                salt = 84;
                break;
            case 132:
                salt = 37;
                break;
            case 133:
                salt = 107;
                break;
            case 134:
                salt = 31;
                break;
            case 135:
                salt = 86;
                break;
            case 136:
                salt = 63;
                break;
            case 137:
                salt = 178;
                break;
            case 138:
                salt = 111;
                break;
            case 139:
                salt = 123;
                break;
            case 140:
                salt = 156;
                break;
            case 141:
                salt = 141;
                break;
            case 142:
                salt = 108;
                break;
            case 143:
                salt = 116;
                break;
            case 144:
                salt = 209;
                break;
            case 145:
                salt = 183;
                break;
            case 146:
                salt = 153;
                break;
            case 147:
                salt = 210;
                break;
            case 148:
                salt = 93;
                break;
            case 149:
                salt = 32;
                break;
            case 150:
                salt = 243;
                break;
            case 151:
                salt = 119;
                break;
            case 152:
                salt = 168;
                break;
            case 153:
                salt = 161;
                break;
            case 154:
                salt = 200;
                break;
            case 155:
                salt = 19;
                break;
            case 156:
                salt = 55;
                break;
            case 157:
                salt = 59;
                break;
            case 158:
                salt = 94;
                break;
            case 159:
                salt = 4;
                break;
            case 160:
                salt = 115;
                break;
            case 161:
                salt = 231;
                break;
            case 162:
                salt = 248;
                break;
            case 163:
                salt = 66;
                break;
            case 164:
                salt = 35;
                break;
            case 165:
                salt = 133;
                break;
            case 166:
                salt = 122;
                break;
            case 167:
                salt = 1;
                break;
            case 168:
                salt = 136;
                break;
            case 169:
                salt = 169;
                break;
            case 170:
                salt = 130;
                break;
            case 171:
                salt = 98;
                break;
            case 172:
                salt = 5;
                break;
            case 173:
                salt = 150;
                break;
            case 174:
                salt = 163;
                break;
            case 175:
                salt = 49;
                break;
            case 176:
                salt = 46;
                break;
            case 177:
                salt = 232;
                break;
            case 178:
                salt = 0;
                break;
            case 179:
                salt = 175;
                break;
            case 180:
                salt = 229;
                break;
            case 181:
                salt = 125;
                break;
            case 182:
                salt = 47;
                break;
            case 183:
                salt = 181;
                break;
            case 184:
                salt = 182;
                break;
            case 185:
                salt = 102;
                break;
            case 186:
                salt = 151;
                break;
            case 187:
                salt = 220;
                break;
            case 188:
                salt = 198;
                break;
            case 189:
                salt = 145;
                break;
            case 190:
                salt = 43;
                break;
            case 191:
                salt = 157;
                break;
            case 192:
                salt = 201;
                break;
            case 193:
                salt = 53;
                break;
            case 194:
                salt = 227;
                break;
            case 195:
                salt = 60;
                break;
            case 196:
                salt = 34;
                break;
            case 197:
                salt = 237;
                break;
            case 198:
                salt = 77;
                break;
            case 199:
                salt = 45;
                break;
            case 200:
                salt = 179;
                break;
            case 201:
                salt = 25;
                break;
            case 202:
                salt = 75;
                break;
            case 203:
                salt = 14;
                break;
            case 204:
                salt = 190;
                break;
            case 205:
                salt = 69;
                break;
            case 206:
                salt = 117;
                break;
            case 207:
                salt = 185;
                break;
            case 208:
                salt = 56;
                break;
            case 209:
                salt = 44;
                break;
            case 210:
                salt = 124;
                break;
            case 211:
                salt = 95;
                break;
            case 212:
                salt = 174;
                break;
            case 213:
                salt = 71;
                break;
            case 214:
                salt = 127;
                break;
            case 215:
                salt = 82;
                break;
            case 216:
                salt = 197;
                break;
            case 217:
                salt = 20;
                break;
            case 218:
                salt = 8;
                break;
            case 219:
                salt = 3;
                break;
            case 220:
                salt = 224;
                break;
            case 221:
                salt = 114;
                break;
            case 222:
                salt = 235;
                break;
            case 223:
                salt = 240;
                break;
            case 224:
                salt = 202;
                break;
            case 225:
                salt = 39;
                break;
            case 226:
                salt = 215;
                break;
            case 227:
                salt = 217;
                break;
            case 228:
                salt = 50;
                break;
            case 229:
                salt = 76;
                break;
            case 230:
                salt = 199;
                break;
            case 231:
                salt = 230;
                break;
            case 232:
                salt = 24;
                break;
            case 233:
                salt = 211;
                break;
            case 234:
                salt = 158;
                break;
            case 235:
                salt = 160;
                break;
            case 236:
                salt = 52;
                break;
            case 237:
                salt = 30;
                break;
            case 238:
                salt = 222;
                break;
            case 239:
                salt = 253;
                break;
            case 240:
                salt = 23;
                break;
            case 241:
                salt = 188;
                break;
            case 242:
                salt = 110;
                break;
            case 243:
                salt = 184;
                break;
            case 244:
                salt = 128;
                break;
            case 245:
                salt = 204;
                break;
            case 246:
                salt = 57;
                break;
            case 247:
                salt = 242;
                break;
            case 248:
                salt = 96;
                break;
            case 249:
                salt = 87;
                break;
            case 250:
                salt = 165;
                break;
            case 251:
                salt = 251;
                break;
            case 252:
                salt = 6;
                break;
            case 253:
                salt = 120;
                break;
            case 254:
                salt = 54;
                break;
            case 255:
                salt = 187;
                break;
            }

            // The low and high bytes of the second argument XOR the third seed the two streams:
            // example a combined value of 0x1234 gives 0x34 for the low seed and 0x12 for the high
            // one.
            int keystreamSeedLow = (stringIndex2 ^ stringIndex3) & 255;
            int keystreamSeedHigh = ((stringIndex2 ^ stringIndex3) & 65535) >>> 8;
            // Subtracting the salt modulo 256 keeps each seed in 0 to 255: example seed 10 and
            // salt 20 give 246.
            int previousCipherByteLow = (keystreamSeedLow - salt + 256) % 256;
            int previousCipherByteHigh = (keystreamSeedHigh - salt + 256) % 256;
            for (int i = 0; i < chars.length; ++i) {
                // Even positions use the low running byte and odd positions the high one, so the
                // two streams interleave.
                if ((i % 2) == 0) {
                    chars[i] ^= previousCipherByteLow;
                    // The next key byte is the previous one rotated right by 3 within 8 bits,
                    // XORed with the just-decoded character and masked to one byte; example 0x01
                    // rotates to 0x20.
                    previousCipherByteLow = ((previousCipherByteLow >>> 3 | previousCipherByteLow << 5) ^ chars[i]) & 255;
                } else {
                    chars[i] ^= previousCipherByteHigh;
                    previousCipherByteHigh = ((previousCipherByteHigh >>> 3 | previousCipherByteHigh << 5) ^ chars[i]) & 255;
                }
            }
            // Stored interned, so every later call for this slot returns the same String instance.
            Blake2bHasher.decodedStrings[arrayIndex] = new String(chars).intern();
        }
        return Blake2bHasher.decodedStrings[arrayIndex];
    }

    /**
     * Throws any Throwable without a throws clause: the cast to T is unchecked and erased, so
     * checked exceptions pass through as they are. The RuntimeException return type lets callers
     * write throw rethrow(...), which tells the compiler that path ends; the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

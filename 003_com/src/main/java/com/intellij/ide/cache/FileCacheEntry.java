/*
 * Builds a cache entry from a feedback object and a target directory. It pulls a store handle, a
 * modification date, a validity flag and a version from the feedback object, then records a
 * payload that points at a file under the directory. Nearly every field read and method call goes
 * through ReflectionTable, which resolves a member from a numeric id and the caller's long key,
 * and through the private invoke helper. The getters also take a key and read back the final
 * fields the constructor set. createFilter returns a predicate that answers some inputs with true
 * or false and others by throwing Abort, Result or ScriptError, while decodeString lazily decodes
 * and caches the static string table that supplies the date pattern, file name pieces and error
 * messages.
 */
package com.intellij.ide.cache;

import com.intellij.ide.license.CacheEntry;
import com.intellij.ide.license.Filter;
import com.intellij.ide.license.Handle;
import com.intellij.ide.remote.Abort;
import com.intellij.ide.remote.BrowsableEntry;
import com.intellij.ide.remote.ComponentTarget;
import com.intellij.ide.license.model.EmptyArgument;
import com.intellij.ide.license.model.EntryRecord;
import com.intellij.ide.license.model.FlaggedEntry;
import com.intellij.ide.license.model.NameArgument;
import com.intellij.ide.license.model.ParsedKey;
import com.intellij.ide.license.model.Payload;
import com.intellij.ide.remote.Result;
import com.intellij.ide.remote.ScriptError;
import com.intellij.ide.license.model.StoredPayload;
import com.intellij.shared.records.RecordInfo;
import com.jetbrains.codeWithMe.model.ReflectionTable;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every instance field is final and is set once in the constructor; the getters and the filter
 * reach these fields through reflective lookups by id and key, not by direct access.
 */
public final class FileCacheEntry implements CacheEntry {
    /**
     * Handle made by a static call from two values read off the feedback object. The payload,
     * getStore and the filter's name checks all use it.
     */
    private final Handle store;
    /**
     * Date read from the feedback object; when control flags are present and that date is null,
     * the current time is used instead.
     */
    private final Date lastModified;
    private final int version;
    /**
     * StoredPayload built last in the constructor, after store and lastModified are set, because
     * its arguments are read back from those fields.
     */
    private final Payload payload;
    /**
     * Date formatted with a decoded pattern in Locale.US, or the empty string when the feedback
     * object gave no date.
     */
    private final String dateText;
    /**
     * Result of a reflective call on the feedback object that takes the key split into a high int
     * and a low 32-bit value.
     */
    private final boolean valid;
    // Encrypted string table and the cache of its decoded entries.
    private static final String[] encodedStrings;
    /**
     * Parallel to encodedStrings: a null slot means that entry has not been decoded yet, and a set
     * slot is returned as is on later calls.
     */
    private static final String[] decodedStrings;

    static {
        // The packed data holds length-prefixed parts; each part is unmasked with a rolling key.
        String[] table = new String[14];
        // Next free slot in table; each decoded part takes one slot, so at most 14 parts fit.
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The first part has a fixed length of 8; each later length is read from the character
        // that follows the previous part.
        int partLength = 8;
        // Starts at -1 because every pass first advances by one; on later passes that step skips
        // the length character read at the end of the previous pass.
        int pos = -1;
        // Base of the per-character key; each character is XORed with seed ^ mask, so with seed
        // 104 and index 0 the key is 104 ^ 53 = 93.
        int seed = 104;
        // Marks that the second block is being read, so the loop ends when that block's data runs
        // out and does not reset again.
        boolean secondBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every 7 characters, so indexes 0 and 7 use the same key; the
                // part's own index restarts at 0 for each part.
                switch (index % 7) {
                    case 0:
                        mask = 53;
                        break;
                    case 1:
                        mask = 1;
                        break;
                    case 2:
                        mask = 39;
                        break;
                    case 3:
                        mask = 48;
                        break;
                    case 4:
                        mask = 25;
                        break;
                    case 5:
                        mask = 67;
                        break;
                    default:
                        mask = 11;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so that equal decoded strings share one instance.
            table[count++] = new String(chars).intern();
            // Moves pos onto the length character of the next part; while data remains, that
            // character gives the next part's length.
            if ((pos += partLength) < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            // Reached when a block is used up; after the second block the table is complete.
            if (secondBlock) {
                break;
            }
            // Resets the reader for the second block, which starts with a part of length 21 and
            // uses seed 108 instead of 104.
            data = "";
            dataLength = "".length();
            partLength = 21;
            pos = -1;
            seed = 108;
            secondBlock = true;
        }
        // encodedStrings holds the parts after this first unmasking pass; decodeString applies a
        // second, per-entry decode and caches its output.
        encodedStrings = table;
        decodedStrings = new String[14];
    }

    /**
     * Resolves every member it touches through ReflectionTable with the same key, so a key that
     * does not match those ids makes the lookups fail. Any failure leaves the constructor through
     * the catch block as the original exception.
     */
    public FileCacheEntry(@NotNull FeedbackEntry feedback, @Nullable String fallbackName,
                          @NotNull long key, @NotNull File targetDir) {
        try {
            // Each call below gets its own derived value: the key XORed with a fixed constant. The
            // same key yields the same derived values, and the key itself is passed on to resolve
            // the members.
            long key1 = key ^ 0x7515200ecbf0L;
            long key2 = key ^ 0xab727dc314L;
            long key3 = key ^ 0x1cec57273a94L;
            long key4 = key ^ 0x79a21a2bc7feL;
            long key5 = key ^ 0x6d8eaf630a5aL;
            // key5 is split for a call that takes two parts: hi is its upper 32 bits, and lo keeps
            // the lower 32 bits zero-extended by the shift left and unsigned shift right. For
            // example, key5 0x0000000300000005 gives hi 3 and lo 5.
            int hi = (int) (key5 >>> 32);
            long lo = key5 << 32 >>> 32;
            long key6 = key ^ 0x4bbb8cd42379L;
            long key7 = key ^ 0x3bbf8f2a0c02L;
            long key8 = key ^ 0x434d40f5ffc5L;
            long key9 = key ^ 0x113efa627aaL;
            // The result is only tested for null here; that null test decides the date fallback
            // and the version fallback below.
            int[] flags = ControlFlags.state();
            // Codes 0 and 1 reach the default branches of raiseFailure, so a null feedback or a
            // null targetDir ends in an IllegalArgumentException before any other work.
            if (feedback == null) {
                raiseFailure(0);
            }
            if (targetDir == null) {
                raiseFailure(1);
            }
            // The two values read from feedback are passed to a static method, called with a null
            // target, that builds the Handle.
            Object methodGetter0 = invoke(feedback, ReflectionTable.args(key1),
                    ReflectionTable.method(-2120193182939012000L, key));
            Object methodGetter1 = invoke(feedback, ReflectionTable.args(key2),
                    ReflectionTable.method(-2261767753820758121L, key));
            this.store = (Handle) invoke(null, ReflectionTable.args(methodGetter0, methodGetter1, key3),
                    ReflectionTable.method(-2302141696072521626L, key));
            Date methodGetter2 = (Date) invoke(feedback, ReflectionTable.args(key4),
                    ReflectionTable.method(-2261562645465910934L, key));
            // With flags, a null date becomes the current time, so lastModified is non-null;
            // without flags it stays whatever feedback returned, null included.
            this.lastModified = flags == null ? methodGetter2 : (methodGetter2 != null ? methodGetter2 : new Date());
            // Tests the raw date, not lastModified, so a date that fell back to the current time
            // still gives an empty dateText.
            this.dateText = methodGetter2 != null ?
                    new SimpleDateFormat(decodeString(-676976550 - -(char) -10060, -676845480 + -(char) -7527,
                            (int) key), Locale.US).format(methodGetter2) : "";
            // The reflective result is unboxed straight into a boolean, so a null return would
            // throw and leave the constructor.
            this.valid = (Boolean) invoke(feedback, ReflectionTable.args(hi, lo),
                    ReflectionTable.method(-2120526238398018573L, key));
            // Version from feedback, unboxed from Integer like the flag above.
            int versionValue = (Integer) invoke(feedback, ReflectionTable.args(key6),
                    ReflectionTable.method(-2261620481109310834L, key));
            if (flags != null) {
                // A version of 0 triggers a second lookup through a static method that takes a
                // derived key and the Date field read back from this object. That field is
                // lastModified, which is already set above, so moving this block earlier would
                // pass null.
                if (versionValue == 0) {
                    try {
                        versionValue = (Integer) invoke(null,
                                ReflectionTable.args(key7, ReflectionTable.field(-2261417984159526029L, key).get(this)),
                                ReflectionTable.method(-2117134962360837349L, key));
                    } catch (Throwable ignored) {
                    }
                }
                this.version = versionValue;
            } else {
                // without flags the version keeps its default value
                this.version = 0;
            }
            // Reads back the Handle field (store) set above, then asks it for a string that forms
            // the middle of the file name.
            Object extension = ReflectionTable.field(-2261873658063048882L, key).get(this);
            String methodGetter5 = (String) invoke(extension, ReflectionTable.args(key8),
                    ReflectionTable.method(-2092822107315714122L, key));
            // The file sits directly in targetDir; its name is a decoded prefix, the string from
            // the store, then a decoded suffix.
            File targetFile = new File(targetDir,
                    decodeString(-676976550 - -(char) -10059, -676845480 + -(char) -16623, (int) key) + methodGetter5
                            + decodeString(-676976550 - -(char) -10062, -676976550 - -(char) -9632, (int) key));
            String absPath = targetFile.getAbsolutePath();
            // Passes store, lastModified twice, the derived key9, the caller's fallbackName (which
            // may be null) and the file's absolute path twice. Both fields must already be
            // assigned, so this has to stay last.
            this.payload = new StoredPayload((Handle) ReflectionTable.field(-2261873658063048882L, key).get(this),
                    (Date) ReflectionTable.field(-2261417984159526029L, key).get(this), key9,
                    (Date) ReflectionTable.field(-2261417984159526029L, key).get(this),
                    fallbackName, absPath, absPath);
        }
        catch (Throwable thrown) {
            // sth rethrows the caught Throwable unchanged, including checked exceptions, without
            // wrapping it.
            throw sth(thrown);
        }
    }

    @Override
    public boolean isValid(long key) {
        try {
            // Reads the boolean field valid by its id and key; an id that does not resolve for
            // this key throws, and sth passes that failure out unchanged.
            return ReflectionTable.field(8540313135265135981L, key).getBoolean(this);
        }
        catch (Throwable thrown) {
            throw sth(thrown);
        }
    }

    @Override
    public RecordInfo newRecord(String description, long key) {
        // Derived values for this call: id goes to the method that yields the creator string, and
        // complete is handed to the record.
        long id = key ^ 0x339aba60a687L;
        long complete = key ^ 0x248f2bd54925L;
        try {
            // Reads a field of this object and calls a method on it to get the creator string.
            Object source = ReflectionTable.field(-5053525643585391092L, key).get(this);
            String creator = (String) invoke(source, ReflectionTable.args(id),
                    ReflectionTable.method(-4920536952236040460L, key));
            // The same Date field is passed for both date arguments of the record.
            return new EntryRecord(description, creator,
                    (Date) ReflectionTable.field(-5053139366421427663L, key).get(this),
                    (Date) ReflectionTable.field(-5053139366421427663L, key).get(this), complete);
        }
        catch (Throwable e) {
            // Unlike the other methods, any failure here yields null instead of an exception, so
            // callers must check the result.
            return null;
        }
    }

    @Override
    public BrowsableEntry newEntry(String rootName, long id, long version,
                                   String branch, String author, int commitCount,
                                   String description, String filterText, String hostname) {
        // Passes the arguments through unchanged except version, which is XORed with a fixed
        // constant and moved after description; the hostname and filter text stay at the end.
        return new BrowsableEntry(rootName, id, branch, author, commitCount, description,
                version ^ 0x61c5d6f8ac83L, filterText, hostname);
    }

    @Override
    public Filter createFilter() {
        // Inside the lambda, this is the FileCacheEntry that created the filter, so the field
        // reads and the method call below act on that entry. Outcomes come back as true, false, or
        // a thrown Abort, Result or ScriptError, all rethrown unchanged by the catch at the end.
        return obj -> {
            try {
                // A fixed key is used here instead of a caller-supplied one, and every derived id
                // comes from it.
                long key = 105022069692634L;
                long id1 = key ^ 0x5d6dc3f3a9caL;
                long id2 = key ^ 0x695468593dc6L;
                // id2 and id8 are split like key5 in the constructor: the upper 32 bits as an int
                // and the lower 32 bits zero-extended into a long.
                int id2High = (int) (id2 >>> 32);
                long id2Low = id2 << 32 >>> 32;
                long id3 = key ^ 0x72f73385446fL;
                long id4 = key ^ 0x532429edfdf0L;
                long id5 = key ^ 0x5399ae741b82L;
                long id6 = key ^ 0x2bec00e0bbc5L;
                long id7 = key ^ 0x7d3e93762b41L;
                long id8 = key ^ 0x13a10cbfc1d7L;
                int id8High = (int) (id8 >>> 32);
                long id8Low = id8 << 32 >>> 32;
                long id9 = key ^ 0x1f30461efe05L;
                long id10 = key ^ 0x28043b25b739L;
                long id11 = key ^ 0x13aa4ba0b38bL;
                int[] flags = ControlFlags.state();
                // Without flags, only the type test decides and nothing is called reflectively: a
                // FlaggedEntry is accepted and any other object is rejected.
                if (flags == null) {
                    return obj instanceof FlaggedEntry;
                }
                if (obj instanceof FlaggedEntry) {
                    // For a FlaggedEntry, a false result accepts it; a true result throws Abort
                    // instead of returning false.
                    boolean flagged = (Boolean) invoke(obj, ReflectionTable.args(id1),
                            ReflectionTable.method(6459908232054912450L, key));
                    if (!flagged) {
                        return true;
                    }
                    throw new Abort();
                }
                if (obj instanceof ComponentTarget) {
                    ComponentTarget component = (ComponentTarget) obj;
                    // Gets an evaluator from the component and asks it to process a NameArgument
                    // made from the store's name string.
                    Object evaluator = invoke(component, ReflectionTable.args(id2High, id2Low),
                            ReflectionTable.method(6466002429291928818L, key));
                    Object storeHandle = ReflectionTable.field(6572445508624061668L, key).get(this);
                    String name = (String) invoke(storeHandle, ReflectionTable.args(id3),
                            ReflectionTable.method(6439862537938566172L, key));
                    Object action = invoke(evaluator, ReflectionTable.args(id4, new NameArgument(name)),
                            ReflectionTable.method(6465956508034818900L, key));
                    // Anything other than Boolean.TRUE, including null or a non-Boolean result,
                    // ends in a ScriptError with a decoded message.
                    if (!Boolean.TRUE.equals(action)) {
                        throw new ScriptError(decodeString(-1529324760 + -(char) -24447, -1529324760 - 26466, (int) key));
                    }
                    // Same flag method and id as in the FlaggedEntry branch, now called on the
                    // component; false accepts it.
                    boolean flagged = (Boolean) invoke(obj, ReflectionTable.args(id1),
                            ReflectionTable.method(6459908232054912450L, key));
                    if (!flagged) {
                        return true;
                    }
                    // A fresh evaluator is obtained and given an EmptyArgument; a TRUE answer
                    // throws Abort.
                    Object evaluator2 = invoke(component, ReflectionTable.args(id2High, id2Low),
                            ReflectionTable.method(6466002429291928818L, key));
                    Object defaultAction = invoke(evaluator2, ReflectionTable.args(id4, new EmptyArgument()),
                            ReflectionTable.method(6465956508034818900L, key));
                    if (Boolean.TRUE.equals(defaultAction)) {
                        throw new Abort();
                    }
                    // Otherwise the component's date and the derived id6 are packed into a Result
                    // and thrown, so a flagged component never returns normally.
                    Date date = (Date) invoke(obj, ReflectionTable.args(id5),
                            ReflectionTable.method(6465039846252887584L, key));
                    throw new Result(date, id6);
                }
                // Objects that are neither FlaggedEntry, ComponentTarget nor BrowsableEntry are
                // rejected.
                if (!(obj instanceof BrowsableEntry)) {
                    return false;
                }
                BrowsableEntry browsable = (BrowsableEntry) obj;
                // A BrowsableEntry whose flag is false is rejected without checking its key.
                boolean browsableFlag = (Boolean) invoke(browsable, ReflectionTable.args(id7),
                        ReflectionTable.method(6419157810916055572L, key));
                if (!browsableFlag) {
                    return false;
                }
                // The raw string from the entry is parsed into a ParsedKey, which yields an
                // expected string; a null expected string skips the comparison.
                String rawKey = (String) invoke(browsable, ReflectionTable.args(id8High, id8Low),
                        ReflectionTable.method(6540833783021641334L, key));
                ParsedKey parsedKey = new ParsedKey(rawKey);
                String expected = (String) invoke(parsedKey, ReflectionTable.args(id9),
                        ReflectionTable.method(6576574912750125448L, key));
                if (expected != null) {
                    // The actual string comes from the store that this entry returns through a
                    // reflective call, passed with its name to a static method.
                    Object currentStore = invoke(this, ReflectionTable.args(id10),
                            ReflectionTable.method(6572665583908884054L, key));
                    Object storeName = invoke(currentStore, ReflectionTable.args(id3),
                            ReflectionTable.method(6439862537938566172L, key));
                    String actual = (String) invoke(null, ReflectionTable.args(id11, storeName),
                            ReflectionTable.method(6552048439725944932L, key));
                    // A match returns false; a mismatch or a null expected string falls through to
                    // the ScriptError below.
                    if (expected.equals(actual)) {
                        return false;
                    }
                }
                throw new ScriptError(decodeString(-1529324760 + -(char) -24440, 1529324760 + 25563, (int) key));
            }
            catch (Throwable thrown) {
                throw sth(thrown);
            }
        };
    }

    @Override
    public Payload getPayload(long key) {
        try {
            // Reads the Payload field (payload) by id and key; failures leave through sth
            // unchanged.
            return (Payload) ReflectionTable.field(-223943944694726592L, key).get(this);
        }
        catch (Throwable thrown) {
            throw sth(thrown);
        }
    }

    @Override
    public int getVersion(long key) {
        try {
            // Reads the int field (version) by id and key; if the id does not resolve for this
            // key, the failure is rethrown.
            return ReflectionTable.field(-6246024326544936829L, key).getInt(this);
        }
        catch (Throwable thrown) {
            throw sth(thrown);
        }
    }

    @NotNull
    @Override
    public Handle getStore(long key) {
        try {
            try {
                // Despite @NotNull, a null store is returned as is; for a positive key it first
                // triggers a static call with code 2.
                Handle result = (Handle) ReflectionTable.field(-1436880990579219491L, key).get(this);
                if (key > 0L && result == null) {
                    invoke(null, ReflectionTable.args(2), ReflectionTable.method(-1437060088563613291L, key));
                }
                return result;
            } catch (IllegalArgumentException iae) {
                // wth returns its argument unchanged, and the outer catch then rethrows it through
                // sth, so the caller sees the same IllegalArgumentException.
                throw wth(iae);
            }
        } catch (Throwable t) {
            throw sth(t);
        }
    }

    @NotNull
    @Override
    public Date getLastModified(long key) {
        try {
            try {
                Date value = (Date) ReflectionTable.field(-1431380047267962932L, key).get(this);
                // Same pattern as getStore, but the test is key >= 0, so a key of zero also
                // triggers the call, here with code 3.
                if (key >= 0L && value == null) {
                    invoke(null, ReflectionTable.args(3), ReflectionTable.method(-1431313494981197383L, key));
                }
                return value;
            } catch (IllegalArgumentException iae) {
                throw wth(iae);
            }
        } catch (Throwable t) {
            throw sth(t);
        }
    }

    /**
     * Builds a formatted message from decoded strings and always ends by throwing. Codes 2 and 3
     * share one format and throw IllegalStateException; all other codes use a second format and
     * throw IllegalArgumentException.
     */
    private static void raiseFailure(int code) {
        long key = 63274492694404L;
        int[] flags = ControlFlags.state();
        String format;
        switch (code) {
            case 2:
            case 3:
                format = decodeString(-1034535510 -
                                -(char) -20398, 1034535510 - (char) -28156,
                        (int) key);
                break;
            default:
                format = decodeString(-1034535510 -
                                -(char) -20395, -1034535510 - -(char) -32599,
                        (int) key);
                break;
        }
        // With flags, codes 2 and 3 get two format arguments and other codes get three, matching
        // the two formats chosen above.
        int argCount;
        if (flags == null) {
            argCount = code;
        } else {
            switch (code) {
                case 2:
                case 3:
                    argCount = 2;
                    break;
                default:
                    argCount = 3;
                    break;
            }
        }
        Object[] args = new Object[argCount];
        // The first argument depends on the code: code 1 and codes 2 or 3 have their own decoded
        // strings, and every other code uses a third.
        if (flags != null) {
            switch (code) {
                case 1:
                    args[0] = decodeString(-1034535510 -
                                    -(char) -20408, 1034535510 - (char) -27189,
                            (int) key);
                    break;
                case 2:
                case 3:
                    args[0] = decodeString(-1034535510 -
                                    -(char) -20407, 1034535510 - 20896, (int) key);
                    break;
                default:
                    args[0] = decodeString(-1034535510 -
                                    -(char) -20397, -1034535510 - -(char) -22325,
                            (int) key);
                    break;
            }
        }
        // With flags, each case sets args[1] once and breaks: codes other than 2 and 3 use the
        // default string, code 2 its own, code 3 its own.
        switch (code) {
            default:
                args[1] = decodeString(-1034535510 -
                                -(char) -20410, 1034535510 - 20790, (int) key);
                if (flags != null) {
                    break;
                }
                // without flags the following cases run as well
            case 2:
                args[1] = decodeString(-1034535510 -
                                -(char) -20409, -1034535510 - -23996, (int) key);
                if (flags != null) {
                    break;
                }
            case 3:
                args[1] = decodeString(-1034535510 -
                                -(char) -20404, 1034535510 - 32145, (int) key);
                break;
        }
        // Only the three-argument case fills args[2]; codes 2 and 3 stop at two. For example, code
        // 1 with flags gets args[0] from case 1, args[1] from the default case and args[2] here.
        switch (code) {
            case 2:
            case 3:
                break;
            default:
                args[2] = decodeString(-1034535510 -
                                -(char) -20403, -1034535510 - -(char) -32405,
                        (int) key);
                break;
        }
        // String.format matches the arguments to the chosen format string; the message becomes the
        // text of the exception thrown below.
        String msg = String.format(format, args);
        RuntimeException failure;
        switch (code) {
            case 2:
            case 3:
                failure = new IllegalStateException(msg);
                break;
            default:
                failure = new IllegalArgumentException(msg);
                break;
        }
        throw failure;
    }

    /** Calls the method reflectively, passing on the exception thrown by the called code itself. */
    private static Object invoke(Object target, Object[] args, Method method) throws Throwable {
        try {
            // A failure inside the called method arrives as InvocationTargetException and is
            // unwrapped; lookup or access failures pass through as thrown.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Returns its argument unchanged; callers throw the result, which lets a catch block rethrow
     * the exception it caught.
     */
    private static Throwable wth(Throwable thrown) {
        return thrown;
    }

    // Decodes one entry of the string table and caches the result.
    private static String decodeString(int offset, int k1, int k2) {
        // The slot is the low 16 bits of offset ^ k2 ^ -7554 and must land below 14, the table
        // size; k1 is used only to build the keys below.
        int cacheOffset = 65535 & (offset ^ k2 ^ -7554);
        if (decodedStrings[cacheOffset] == null) {
            char[] charArray = encodedStrings[cacheOffset].toCharArray();
            int k = 0;
            // The low byte of the stored string's first character selects k from a fixed table of
            // 256 entries.
            switch (charArray[0] & 255) {
                case 0:
                    k = 240;
                    break;
                case 1:
                    k = 24;
                    break;
                case 2:
                    k = 72;
                    break;
                case 3:
                    k = 123;
                    break;
                case 4:
                    k = 26;
                    break;
                case 5:
                    k = 203;
                    break;
                case 6:
                    k = 188;
                    break;
                case 7:
                    k = 76;
                    break;
                case 8:
                    k = 29;
                    break;
                case 9:
                    k = 45;
                    break;
                case 10:
                    k = 231;
                    break;
                case 11:
                    k = 113;
                    break;
                case 12:
                    k = 164;
                    break;
                case 13:
                    k = 142;
                    break;
                case 14:
                    k = 168;
                    break;
                case 15:
                    k = 22;
                    break;
                case 16:
                    k = 230;
                    break;
                case 17:
                    k = 54;
                    break;
                case 18:
                    k = 198;
                    break;
                case 19:
                    k = 195;
                    break;
                case 20:
                    k = 135;
                    break;
                case 21:
                    k = 84;
                    break;
                case 22:
                    k = 66;
                    break;
                case 23:
                    k = 224;
                    break;
                case 24:
                    k = 248;
                    break;
                case 25:
                    k = 58;
                    break;
                case 26:
                    k = 190;
                    break;
                case 27:
                    k = 125;
                    break;
                case 28:
                    k = 104;
                    break;
                case 29:
                    k = 44;
                    break;
                case 30:
                    k = 134;
                    break;
                case 31:
                    k = 83;
                    break;
                case 32:
                    k = 239;
                    break;
                case 33:
                    k = 155;
                    break;
                case 34:
                    k = 93;
                    break;
                case 35:
                    k = 149;
                    break;
                case 36:
                    k = 204;
                    break;
                case 37:
                    k = 75;
                    break;
                case 38:
                    k = 121;
                    break;
                case 39:
                    k = 139;
                    break;
                case 40:
                    k = 166;
                    break;
                case 41:
                    k = 159;
                    break;
                case 42:
                    k = 97;
                    break;
                case 43:
                    k = 208;
                    break;
                case 44:
                    k = 179;
                    break;
                case 45:
                    k = 94;
                    break;
                case 46:
                    k = 131;
                    break;
                case 47:
                    k = 73;
                    break;
                case 48:
                    k = 80;
                    break;
                case 49:
                    k = 7;
                    break;
                case 50:
                    k = 228;
                    break;
                case 51:
                    k = 209;
                    break;
                case 52:
                    k = 216;
                    break;
                case 53:
                    k = 19;
                    break;
                case 54:
                    k = 210;
                    break;
                case 55:
                    k = 38;
                    break;
                case 56:
                    k = 62;
                    break;
                case 57:
                    k = 252;
                    break;
                case 58:
                    k = 4;
                    break;
                case 59:
                    k = 227;
                    break;
                case 60:
                    k = 207;
                    break;
                case 61:
                    k = 141;
                    break;
                case 62:
                    k = 205;
                    break;
                case 63:
                    k = 41;
                    break;
                case 64:
                    k = 79;
                    break;
                case 65:
                    k = 91;
                    break;
                case 66:
                    k = 174;
                    break;
                case 67:
                    k = 77;
                    break;
                case 68:
                    k = 194;
                    break;
                case 69:
                    k = 115;
                    break;
                case 70:
                    k = 99;
                    break;
                case 71:
                    k = 30;
                    break;
                case 72:
                    k = 180;
                    break;
                case 73:
                    k = 5;
                    break;
                case 74:
                    k = 202;
                    break;
                case 75:
                    k = 221;
                    break;
                case 76:
                    k = 114;
                    break;
                case 77:
                    k = 35;
                    break;
                case 78:
                    k = 144;
                    break;
                case 79:
                    k = 225;
                    break;
                case 80:
                    k = 182;
                    break;
                case 81:
                    k = 199;
                    break;
                case 82:
                    k = 196;
                    break;
                case 83:
                    k = 28;
                    break;
                case 84:
                    k = 177;
                    break;
                case 85:
                    k = 17;
                    break;
                case 86:
                    k = 146;
                    break;
                case 87:
                    k = 82;
                    break;
                case 88:
                    k = 15;
                    break;
                case 89:
                    k = 200;
                    break;
                case 90:
                    k = 249;
                    break;
                case 91:
                    k = 65;
                    break;
                case 92:
                    k = 102;
                    break;
                case 93:
                    k = 136;
                    break;
                case 94:
                    k = 40;
                    break;
                case 95:
                    k = 1;
                    break;
                case 96:
                    k = 211;
                    break;
                case 97:
                    k = 3;
                    break;
                case 98:
                    k = 232;
                    break;
                case 99:
                    k = 85;
                    break;
                case 100:
                    k = 213;
                    break;
                case 101:
                    k = 122;
                    break;
                case 102:
                    k = 49;
                    break;
                case 103:
                    k = 157;
                    break;
                case 104:
                    k = 103;
                    break;
                case 105:
                    k = 68;
                    break;
                case 106:
                    k = 109;
                    break;
                case 107:
                    k = 145;
                    break;
                case 108:
                    k = 129;
                    break;
                case 109:
                    k = 238;
                    break;
                case 110:
                    k = 36;
                    break;
                case 111:
                    k = 87;
                    break;
                case 112:
                    k = 236;
                    break;
                case 113:
                    k = 53;
                    break;
                case 114:
                    k = 34;
                    break;
                case 115:
                    k = 46;
                    break;
                case 116:
                    k = 191;
                    break;
                case 117:
                    k = 189;
                    break;
                case 118:
                    k = 120;
                    break;
                case 119:
                    k = 184;
                    break;
                case 120:
                    k = 74;
                    break;
                case 121:
                    k = 10;
                    break;
                case 122:
                    k = 226;
                    break;
                case 123:
                    k = 220;
                    break;
                case 124:
                    k = 237;
                    break;
                case 125:
                    k = 147;
                    break;
                case 126:
                    k = 111;
                    break;
                case 127:
                    k = 172;
                    break;
                case 128:
                    k = 214;
                    break;
                case 129:
                    k = 245;
                    break;
                case 130:
                    k = 217;
                    break;
                case 131:
                    k = 130;
                    break;
                case 132:
                    k = 116;
                    break;
                case 133:
                    k = 124;
                    break;
                case 134:
                    k = 169;
                    break;
                case 135:
                    k = 31;
                    break;
                case 136:
                    k = 183;
                    break;
                case 137:
                    k = 170;
                    break;
                case 138:
                    k = 42;
                    break;
                case 139:
                    k = 32;
                    break;
                case 140:
                    k = 222;
                    break;
                case 141:
                    k = 206;
                    break;
                case 142:
                    k = 88;
                    break;
                case 143:
                    k = 148;
                    break;
                case 144:
                    k = 233;
                    break;
                case 145:
                    k = 25;
                    break;
                case 146:
                    k = 43;
                    break;
                case 147:
                    k = 100;
                    break;
                case 148:
                    k = 246;
                    break;
                case 149:
                    k = 101;
                    break;
                case 150:
                    k = 55;
                    break;
                case 151:
                    k = 242;
                    break;
                case 152:
                    k = 81;
                    break;
                case 153:
                    k = 235;
                    break;
                case 154:
                    k = 176;
                    break;
                case 155:
                    k = 138;
                    break;
                case 156:
                    k = 9;
                    break;
                case 157:
                    k = 119;
                    break;
                case 158:
                    k = 64;
                    break;
                case 159:
                    k = 47;
                    break;
                case 160:
                    k = 117;
                    break;
                case 161:
                    k = 219;
                    break;
                case 162:
                    k = 165;
                    break;
                case 163:
                    k = 105;
                    break;
                case 164:
                    k = 158;
                    break;
                case 165:
                    k = 107;
                    break;
                case 166:
                    k = 89;
                    break;
                case 167:
                    k = 215;
                    break;
                case 168:
                    k = 118;
                    break;
                case 169:
                    k = 185;
                    break;
                case 170:
                    k = 161;
                    break;
                case 171:
                    k = 250;
                    break;
                case 172:
                    k = 96;
                    break;
                case 173:
                    k = 21;
                    break;
                case 174:
                    k = 60;
                    break;
                case 175:
                    k = 201;
                    break;
                case 176:
                    k = 86;
                    break;
                case 177:
                    k = 70;
                    break;
                case 178:
                    k = 59;
                    break;
                case 179:
                    k = 8;
                    break;
                case 180:
                    k = 106;
                    break;
                case 181:
                    k = 12;
                    break;
                case 182:
                    k = 192;
                    break;
                case 183:
                    k = 178;
                    break;
                case 184:
                    k = 150;
                    break;
                case 185:
                    k = 61;
                    break;
                case 186:
                    k = 6;
                    break;
                case 187:
                    k = 126;
                    break;
                case 188:
                    k = 33;
                    break;
                case 189:
                    k = 255;
                    break;
                case 190:
                    k = 173;
                    break;
                case 191:
                    k = 0;
                    break;
                case 192:
                    k = 110;
                    break;
                case 193:
                    k = 223;
                    break;
                case 194:
                    k = 71;
                    break;
                case 195:
                    k = 132;
                    break;
                case 196:
                    k = 52;
                    break;
                case 197:
                    k = 186;
                    break;
                case 198:
                    k = 16;
                    break;
                case 199:
                    k = 193;
                    break;
                case 200:
                    k = 69;
                    break;
                case 201:
                    k = 254;
                    break;
                case 202:
                    k = 160;
                    break;
                case 203:
                    k = 63;
                    break;
                case 204:
                    k = 137;
                    break;
                case 205:
                    k = 11;
                    break;
                case 206:
                    k = 51;
                    break;
                case 207:
                    k = 2;
                    break;
                case 208:
                    k = 78;
                    break;
                case 209:
                    k = 151;
                    break;
                case 210:
                    k = 229;
                    break;
                case 211:
                    k = 181;
                    break;
                case 212:
                    k = 247;
                    break;
                case 213:
                    k = 187;
                    break;
                case 214:
                    k = 67;
                    break;
                case 215:
                    k = 57;
                    break;
                case 216:
                    k = 39;
                    break;
                case 217:
                    k = 243;
                    break;
                case 218:
                    k = 14;
                    break;
                case 219:
                    k = 143;
                    break;
                case 220:
                    k = 98;
                    break;
                case 221:
                    k = 48;
                    break;
                case 222:
                    k = 50;
                    break;
                case 223:
                    k = 92;
                    break;
                case 224:
                    k = 218;
                    break;
                case 225:
                    k = 234;
                    break;
                case 226:
                    k = 154;
                    break;
                case 227:
                    k = 90;
                    break;
                case 228:
                    k = 171;
                    break;
                case 229:
                    k = 133;
                    break;
                case 230:
                    k = 108;
                    break;
                case 231:
                    k = 140;
                    break;
                case 232:
                    k = 18;
                    break;
                case 233:
                    k = 244;
                    break;
                case 234:
                    k = 253;
                    break;
                case 235:
                    k = 128;
                    break;
                case 236:
                    k = 153;
                    break;
                case 237:
                    k = 152;
                    break;
                case 238:
                    k = 175;
                    break;
                case 239:
                    k = 95;
                    break;
                case 240:
                    k = 156;
                    break;
                case 241:
                    k = 20;
                    break;
                case 242:
                    k = 56;
                    break;
                case 243:
                    k = 23;
                    break;
                case 244:
                    k = 13;
                    break;
                case 245:
                    k = 197;
                    break;
                case 246:
                    k = 27;
                    break;
                case 247:
                    k = 112;
                    break;
                case 248:
                    k = 37;
                    break;
                case 249:
                    k = 167;
                    break;
                case 250:
                    k = 241;
                    break;
                case 251:
                    k = 251;
                    break;
                case 252:
                    k = 163;
                    break;
                case 253:
                    k = 162;
                    break;
                case 254:
                    k = 212;
                    break;
                default:
                    k = 127;
                    break;
            }
            // Two 8-bit starting keys come from k1 ^ k2: m1 from its low byte and m2 from the next
            // byte, each minus k and wrapped into 0 to 255. For example, a low byte of 10 with k
            // 24 gives 10 - 24 + 256 = 242.
            int seed = k1 ^ k2;
            int m1 = (seed & 255) - k;
            if (m1 < 0) {
                m1 += 256;
            }
            int m2 = ((seed & 65535) >>> 8) - k;
            if (m2 < 0) {
                m2 += 256;
            }
            // Even positions use m1 and odd positions m2. After each character is decoded, its key
            // is rotated right by 3 within 8 bits and XORed with that decoded character, so each
            // key depends on the text decoded so far; for example, a key of 1 rotates to 32.
            for (int index = 0; index < charArray.length; index++) {
                if ((index % 2) == 0) {
                    charArray[index] = (char) (charArray[index] ^ m1);
                    m1 = 255 & (((m1 >>> 3) | (m1 << 5)) ^ charArray[index]);
                } else {
                    charArray[index] = (char) (charArray[index] ^ m2);
                    m2 = 255 & (((m2 >>> 3) | (m2 << 5)) ^ charArray[index]);
                }
            }
            // The decoded string is interned and stored, so later calls with the same slot return
            // it without decoding again.
            decodedStrings[cacheOffset] = new String(charArray).intern();
        }
        return decodedStrings[cacheOffset];
    }

    /**
     * Throws any Throwable, checked or not, by casting it to the type parameter; because of
     * erasure the cast does nothing at run time. The RuntimeException return type lets callers
     * write throw sth(t) so that the compiler accepts the method's end.
     */
    private static <T extends Throwable> RuntimeException sth(Throwable t) throws T {
        throw (T) t;
    }
}

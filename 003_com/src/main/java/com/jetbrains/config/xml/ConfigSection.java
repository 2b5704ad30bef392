/*
 * Builds an immutable section of four text values plus a list of entries from DOM child nodes, and
 * exposes them through getters that read fields via handles from ModelAccess.resolveField. parse
 * walks a NodeList, matches element tag names case-insensitively against strings from decode, and
 * fills each value by invoking a static method that ModelAccess.resolveMethod returns; it then
 * checks the text values in order before calling the private constructor. parseEntries maps
 * matching child elements to CacheStepRegistry objects built from their attributes, and readText
 * returns an element's first-child text, trimmed. decode depends on the tables the static
 * initializer fills.
 */
package com.jetbrains.config.xml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.jetbrains.codeWithMe.model.ModelAccess;

/**
 * Instances are immutable: every field is final, the entry list is wrapped read-only, and the only
 * constructor is private, so parse is the sole way to create one.
 */
public class ConfigSection {
    private final String name;
    private final String version;
    private final String description;
    private final String path;
    /**
     * Read-only view over the list passed to the constructor; callers of getEntries cannot add or
     * remove entries through it.
     */
    private final List<CacheStepRegistry> entries;
    /**
     * Fifteen encoded strings filled once by the static initializer; decode indexes into it by
     * slot and never writes to it.
     */
    private static final String[] encryptedStrings;
    /**
     * Same length as encryptedStrings; a slot stays null until decode first decodes it, after
     * which the cached, interned string is returned.
     */
    private static final String[] stringCache;

    private ConfigSection(String name, String version, String description, String path, List<CacheStepRegistry> entries) {
        this.name = name;
        this.version = version;
        this.description = description;
        this.path = path;
        // Collections.unmodifiableList throws NullPointerException for a null list, so entries
        // must be non-null for construction to succeed; the wrapper is a view, so later changes to
        // the original list show through it.
        this.entries = Collections.unmodifiableList(entries);
    }

    /**
     * Takes the key split in two halves and rejoins them before looking up the field handle.
     */
    public String getName(int keyHigh, long keyLow) {
        try {
            // The combined key puts keyHigh in the upper 32 bits and only the low 32 bits of
            // keyLow below it, e.g. keyHigh 1 and keyLow 0xFFFFFFFF00000005 give
            // 0x0000000100000005; the handle for that id and key is then read against this
            // instance and cast to String.
            return (String) ModelAccess.resolveField(-8706351628569867627L, (long) keyHigh << 32 | keyLow << 32 >>> 32).get(this);
        } catch (Throwable t) {
            // Any failure, including a wrong cast or a lookup error, leaves through rethrow
            // unchanged rather than wrapped.
            throw rethrow(t);
        }
    }

    public String getVersion(long key) {
        try {
            // Unlike getName, the key is passed through whole; the numeric id selects which field
            // handle ModelAccess returns.
            return (String) ModelAccess.resolveField(8377957524047662254L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getDescription(long key) {
        // Same lookup pattern as getVersion with its own field id; the result is cast to String,
        // so a handle for a non-String field would fail with ClassCastException, which rethrow
        // passes on.
        try {
            return (String) ModelAccess.resolveField(8836298924007376705L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getPath(long key) {
        // Same lookup pattern with the id for the path value; exceptions reach the caller
        // untouched through rethrow.
        try {
            return (String) ModelAccess.resolveField(1520097066725117528L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a raw List; when the handle reads the entries field, the caller receives the
     * read-only wrapper built in the constructor.
     */
    public List getEntries(long key) {
        try {
            return (List) ModelAccess.resolveField(-5600762174447907758L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Declared to throw Exception, but every Throwable from the body, checked or not, is passed on
     * unchanged by rethrow in the final catch.
     */
    public static ConfigSection parse(long key, NodeList nodes) throws Exception {
        try {
            // Two derived keys: textKey goes to the arguments for the four text elements,
            // entriesKey to the arguments for the entries element.
            long textKey = key ^ 0x6d788f09037L;
            long entriesKey = key ^ 0x1ce291bb2d42L;
            // entriesKey is split into an int high half and the low 32 bits so it can be passed as
            // an (int, long) pair, e.g. 0x0000000200000007 becomes high 2 and low 7; joining them
            // as in getName restores the original value.
            int entriesKeyHigh = (int) (entriesKey >>> 32);
            long entriesKeyLow = entriesKey << 32 >>> 32;
            String name = null;
            // Only whether this array is null is examined anywhere in parse; its contents are
            // never read.
            String[] flags = RemoteCallException.getFlags();
            String version = null;
            String description = null;
            String path = null;
            List entries = null;
            int index = 0;
            boolean skipNameCheck = false;

            while (index < nodes.getLength()) {
                Node node = nodes.item(index);
                // With a positive key and no flags the loop stops at the first node and the later
                // checks start from version instead of name.
                if (key > 0L && flags == null) {
                    skipNameCheck = true;
                    break;
                }
                if (key <= 0L) {
                    // the index is not advanced on this path
                    if (flags != null) {
                        continue;
                    }
                    break;
                }
                // Non-element nodes such as text or comments between the tags are skipped, and so
                // are elements whose tag matches none of the five branches.
                if (node instanceof Element) {
                    Element element = (Element) node;
                    String tagName = element.getTagName();
                    // child values are read through reflectively resolved methods
                    if (decode(-1703123580 - -(char) -30327, 1703123580 - (char) -26944, (int) key).equalsIgnoreCase(tagName)) {
                        // The element and textKey become the argument array; the same method id is
                        // used for all four text tags, so each tag differs only in which local
                        // variable receives the result.
                        Object[] args = ModelAccess.elementArgs(element, textKey);
                        Method method = ModelAccess.resolveMethod(7985089712898171833L, key);
                        try {
                            // A null receiver means the resolved method must be static.
                            name = (String) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            // The reflective wrapper is removed so the caller sees the exception
                            // the target method threw, which then leaves through rethrow.
                            throw e.getTargetException();
                        }
                    } else if (decode(-1703123580 - -(char) -30328, -1703123580 - -21586, (int) key).equalsIgnoreCase(tagName)) {
                        Object[] args = ModelAccess.elementArgs(element, textKey);
                        Method method = ModelAccess.resolveMethod(7985089712898171833L, key);
                        try {
                            version = (String) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (decode(-1703123580 - -(char) -30337, 1703123580 - 11627, (int) key).equalsIgnoreCase(tagName)) {
                        Object[] args = ModelAccess.elementArgs(element, textKey);
                        Method method = ModelAccess.resolveMethod(7985089712898171833L, key);
                        try {
                            description = (String) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (decode(-1703123580 - -(char) -30338, -1703123580 - -31908, (int) key).equalsIgnoreCase(tagName)) {
                        Object[] args = ModelAccess.elementArgs(element, textKey);
                        Method method = ModelAccess.resolveMethod(7985089712898171833L, key);
                        try {
                            path = (String) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (decode(-1703123580 - -(char) -30339, 1703123580 - 7555, (int) key).equalsIgnoreCase(tagName)) {
                        // The entries element is handled differently: the split entriesKey and the
                        // element's child nodes are passed, giving arguments shaped like
                        // parseEntries' (int, long, NodeList) parameters, and a List is expected
                        // back.
                        Object[] args = ModelAccess.nodeListArgs(entriesKeyHigh, entriesKeyLow, element.getChildNodes());
                        // A different method id from the text branches, so the entries list comes
                        // from a separate resolved method.
                        Method method = ModelAccess.resolveMethod(7985280894801309809L, key);
                        try {
                            entries = (List) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                // Advances past nodes that matched, were skipped, or were not elements.
                index++;
            }

            // current walks through the required values in turn; each step throws if the value
            // checked so far is null, then moves current on to the next one.
            String current;
            if (skipNameCheck) {
                current = version;
            } else {
                current = name;
                // With a positive key and non-null flags, name is checked first and then current
                // moves to version.
                if (key > 0L && flags != null) {
                    if (name == null) {
                        // Each missing value has its own message from decode, so the message tells
                        // which element was absent.
                        throw new Exception(decode(-1703123580 - -(char) -30340, -1703123580 - -27825, (int) key));
                    }
                    current = version;
                }
            }

            boolean checkPath = true;
            // For a non-negative key with flags present, version is checked next and current moves
            // to description.
            if (key >= 0L) {
                if (flags != null) {
                    if (current == null) {
                        throw new Exception(decode(-1703123580 - -(char) -30333, -1703123580 - -(char) -27320, (int) key));
                    }
                    current = description;
                }
                // Path checking is enabled only for a strictly positive key once this branch is
                // entered.
                checkPath = key > 0L;
            }
            // With flags present, description is checked here and current moves on to path for the
            // final check.
            if (checkPath && flags != null) {
                if (current == null) {
                    throw new Exception(decode(-1703123580 - -(char) -30334, 1703123580 - 27428, (int) key));
                }
                current = path;
            }
            // Last step of the chain; on the normal path with a positive key and non-null flags
            // this requires path, so all four text values must be present, e.g. a section missing
            // only its description fails at the third check.
            if (current == null) {
                throw new Exception(decode(-1703123580 - -(char) -30335, -1703123580 - -27653, (int) key));
            }
            // entries is not part of the check chain, so a missing entries element only surfaces
            // when the constructor wraps a null list.
            return new ConfigSection(name, version, description, path, entries);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds one CacheStepRegistry per qualifying child element; the result is a mutable
     * ArrayList, empty when no child qualifies.
     */
    private static List parseEntries(int keyHigh, long keyLow, NodeList nodes) {
        try {
            // Rejoins the two halves the same way getName does; only the low 32 bits of this value
            // reach decode through the int cast.
            long combinedKey = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            String[] flags = RemoteCallException.getFlags();
            List entries = new ArrayList<>();
            int index = 0;

            while (index < nodes.getLength()) {
                Node node = nodes.item(index);
                // Without flags the loop stops at once and the list is returned empty.
                if (flags == null) {
                    break;
                }
                if (node instanceof Element) {
                    Element element = (Element) node;
                    // Only elements with the one matching tag, compared case-insensitively, are
                    // considered; every other node is skipped by the index++ at the bottom.
                    if (decode(197653560 - 12783, -197653560 - -25426, (int) combinedKey).equalsIgnoreCase(element.getTagName())) {
                        // Under DOM rules getAttribute returns an empty string, not null, for an
                        // absent attribute, so the empty case below is the one normally taken when
                        // the attribute is missing.
                        String attribute = element.getAttribute(decode(197653560 - 12784, -197653560 - -726, (int) combinedKey));
                        String value;
                        // Chooses where the first constructor value comes from: with non-negative
                        // key halves, an empty attribute or one that parses as true takes the
                        // value from a second attribute, while any other text such as "false" or
                        // "yes" skips the element.
                        if (attribute == null) {
                            value = element.getAttribute(decode(197653560 - 12781, 197653560 - 6046, (int) combinedKey));
                        } else if (keyLow < 0L) {
                            value = attribute;
                        } else if (attribute.isEmpty()) {
                            value = element.getAttribute(decode(197653560 - 12781, 197653560 - 6046, (int) combinedKey));
                        } else if (keyHigh < 0) {
                            value = attribute;
                        } else if (Boolean.parseBoolean(attribute)) {
                            value = element.getAttribute(decode(197653560 - 12781, 197653560 - 6046, (int) combinedKey));
                        } else {
                            // Skipping must advance the index itself because continue jumps past
                            // the increment at the bottom of the loop.
                            index++;
                            continue;
                        }

                        // Read before the entry is built; it becomes the fourth constructor
                        // argument.
                        String otherAttribute = element.getAttribute(decode(197653560 - 12782, 197653560 - 19275, (int) combinedKey));
                        if (keyHigh < 0) {
                            // the index is not advanced on this path
                            continue;
                        }
                        // An entry is added only when both the chosen value and this attribute are
                        // non-null; the two middle arguments are read straight from two more
                        // attributes with no check.
                        if (value != null && otherAttribute != null) {
                            entries.add(new CacheStepRegistry(value,
                                    element.getAttribute(decode(197653560 - 12779, 197653560 + 1527, (int) combinedKey)),
                                    element.getAttribute(decode(197653560 - 12780, -197653560 - 1514, (int) combinedKey)),
                                    otherAttribute));
                        }
                    }
                }
                // Reached for non-matching nodes and for added or rejected matching elements
                // alike.
                index++;
            }

            return entries;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns the value of the element's first child only, so text split by a comment or nested
     * element yields just the part before it; a first child that is an element has a null node
     * value under DOM.
     */
    private static String readText(Element element, long key) {
        try {
            String[] flags = RemoteCallException.getFlags();
            Node firstChild = element.getFirstChild();
            // With flags present and no child at all, the result is null instead of reading from a
            // missing node.
            String text = flags != null && firstChild == null ? null : firstChild.getNodeValue();
            // Surrounding whitespace is trimmed only when flags is non-null; without flags the raw
            // node value is returned.
            return flags == null ? text : (text != null ? text.trim() : null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping: the unchecked cast to the type
     * parameter is erased, so the compiler does not require checked exceptions to be declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write throw
        // rethrow(t) so the compiler sees every path ending.
        throw (T) thrown;
    }


    // decodes the string table once; single entries are decoded lazily by decode()
    static {
        // Fixed at fifteen slots; the number of chunks across both passes must not exceed this or
        // count runs past the end of the array.
        String[] decoded = new String[15];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        // The first chunk length is given here; each later length is read from the character that
        // follows the previous chunk.
        char chunkLength = '\b';
        // Starts at -1 because the loop increments position before each substring, which also
        // steps over the length character on later rounds.
        int position = -1;
        int key = 77;
        boolean secondPart = false;

        while (true) {
            position++;
            char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every seven characters within a chunk, so positions 0 and 7 use
                // the same mask.
                switch (index % 7) {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 26;
                        break;
                    case 2:
                        mask = 106;
                        break;
                    case 3:
                        mask = 91;
                        break;
                    case 4:
                        mask = 118;
                        break;
                    case 5:
                        mask = 102;
                        break;
                    default:
                        mask = 23;
                        break;
                }
                // Each character is XORed with key combined with the position's mask, e.g. in the
                // first pass position 0 uses 77 ^ 83 = 30.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            // Interned so equal strings share one instance.
            decoded[count++] = new String(chars).intern();
            // position now points at the character after the chunk, which holds the next chunk's
            // length.
            position += chunkLength;
            if (position < sourceLength) {
                chunkLength = source.charAt(position);
                continue;
            }
            // The table is published only after the second pass, together with an empty cache of
            // the same size.
            if (secondPart) {
                encryptedStrings = decoded;
                stringCache = new String[15];
                break;
            }
            // Second pass over a new source with its own first chunk length and key, appending to
            // the same array after the first pass's entries.
            source = "";
            sourceLength = "".length();
            chunkLength = '%';
            position = -1;
            key = 73;
            secondPart = true;
        }
    }

    /**
     * Returns the string for the slot derived from id and key, decoding it on first use; seed
     * affects only that first decoding, since later calls for the same slot return the cached
     * string whatever seed is passed.
     */
    private static String decode(int id, int seed, int key) {
        // Only the low 16 bits of id ^ key matter, XORed with 0x84c3, and the slot must land in
        // 0..14 to index the tables; e.g. low bits 0x84c5 give slot 0x84c5 ^ 0x84c3 = 6.
        int slot = (id ^ key ^ 0xffff84c3) & 0xffff;
        if (stringCache[slot] == null) {
            // Works on a copy of the stored string so the encoded table is left unchanged.
            char[] chars = encryptedStrings[slot].toCharArray();
            int offset;
            // The per-string offset is chosen from the low 8 bits of the first stored character,
            // so strings with different first characters start from different keys.
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 124;
                    break;
                case 1:
                    offset = 145;
                    break;
                case 2:
                    offset = 173;
                    break;
                case 3:
                    offset = 23;
                    break;
                case 4:
                    offset = 160;
                    break;
                case 5:
                    offset = 52;
                    break;
                case 6:
                    offset = 204;
                    break;
                case 7:
                    offset = 42;
                    break;
                case 8:
                    offset = 60;
                    break;
                case 9:
                    offset = 85;
                    break;
                case 10:
                    offset = 63;
                    break;
                case 11:
                    offset = 168;
                    break;
                case 12:
                    offset = 97;
                    break;
                case 13:
                    offset = 6;
                    break;
                case 14:
                    offset = 54;
                    break;
                case 15:
                    offset = 58;
                    break;
                case 16:
                    offset = 138;
                    break;
                case 17:
                    offset = 248;
                    break;
                case 18:
                    offset = 223;
                    break;
                case 19:
                    offset = 152;
                    break;
                case 20:
                    offset = 207;
                    break;
                case 21:
                    offset = 17;
                    break;
                case 22:
                    offset = 155;
                    break;
                case 23:
                    offset = 220;
                    break;
                case 24:
                    offset = 107;
                    break;
                case 25:
                    offset = 206;
                    break;
                case 26:
                    offset = 156;
                    break;
                case 27:
                    offset = 234;
                    break;
                case 28:
                    offset = 28;
                    break;
                case 29:
                    offset = 148;
                    break;
                case 30:
                    offset = 116;
                    break;
                case 31:
                    offset = 9;
                    break;
                case 32:
                    offset = 150;
                    break;
                case 33:
                    offset = 119;
                    break;
                case 34:
                    offset = 51;
                    break;
                case 35:
                    offset = 189;
                    break;
                case 36:
                    offset = 195;
                    break;
                case 37:
                    offset = 7;
                    break;
                case 38:
                    offset = 203;
                    break;
                case 39:
                    offset = 133;
                    break;
                case 40:
                    offset = 176;
                    break;
                case 41:
                    offset = 14;
                    break;
                case 42:
                    offset = 120;
                    break;
                case 43:
                    offset = 163;
                    break;
                case 44:
                    offset = 132;
                    break;
                case 45:
                    offset = 100;
                    break;
                case 46:
                    offset = 137;
                    break;
                case 47:
                    offset = 212;
                    break;
                case 48:
                    offset = 219;
                    break;
                case 49:
                    offset = 79;
                    break;
                case 50:
                    offset = 34;
                    break;
                case 51:
                    offset = 240;
                    break;
                case 52:
                    offset = 109;
                    break;
                case 53:
                    offset = 182;
                    break;
                case 54:
                    offset = 154;
                    break;
                case 55:
                    offset = 175;
                    break;
                case 56:
                    offset = 166;
                    break;
                case 57:
                    offset = 193;
                    break;
                case 58:
                    offset = 117;
                    break;
                case 59:
                    offset = 57;
                    break;
                case 60:
                    offset = 26;
                    break;
                case 61:
                    offset = 180;
                    break;
                case 62:
                    offset = 255;
                    break;
                case 63:
                    offset = 151;
                    break;
                case 64:
                    offset = 122;
                    break;
                case 65:
                    offset = 192;
                    break;
                case 66:
                    offset = 96;
                    break;
                case 67:
                    offset = 38;
                    break;
                case 68:
                    offset = 139;
                    break;
                case 69:
                    offset = 161;
                    break;
                case 70:
                    offset = 84;
                    break;
                case 71:
                    offset = 90;
                    break;
                case 72:
                    offset = 86;
                    break;
                case 73:
                    offset = 110;
                    break;
                case 74:
                    offset = 78;
                    break;
                case 75:
                    offset = 3;
                    break;
                case 76:
                    offset = 230;
                    break;
                case 77:
                    offset = 71;
                    break;
                case 78:
                    offset = 8;
                    break;
                case 79:
                    offset = 126;
                    break;
                case 80:
                    offset = 59;
                    break;
                case 81:
                    offset = 112;
                    break;
                case 82:
                    offset = 108;
                    break;
                case 83:
                    offset = 93;
                    break;
                case 84:
                    offset = 41;
                    break;
                case 85:
                    offset = 229;
                    break;
                case 86:
                    offset = 147;
                    break;
                case 87:
                    offset = 25;
                    break;
                case 88:
                    offset = 81;
                    break;
                case 89:
                    offset = 224;
                    break;
                case 90:
                    offset = 99;
                    break;
                case 91:
                    offset = 231;
                    break;
                case 92:
                    offset = 238;
                    break;
                case 93:
                    offset = 142;
                    break;
                case 94:
                    offset = 246;
                    break;
                case 95:
                    offset = 227;
                    break;
                case 96:
                    offset = 12;
                    break;
                case 97:
                    offset = 45;
                    break;
                case 98:
                    offset = 188;
                    break;
                case 99:
                    offset = 159;
                    break;
                case 100:
                    offset = 5;
                    break;
                case 101:
                    offset = 10;
                    break;
                case 102:
                    offset = 114;
                    break;
                case 103:
                    offset = 56;
                    break;
                case 104:
                    offset = 179;
                    break;
                case 105:
                    offset = 44;
                    break;
                case 106:
                    offset = 43;
                    break;
                case 107:
                    offset = 115;
                    break;
                case 108:
                    offset = 94;
                    break;
                case 109:
                    offset = 134;
                    break;
                case 110:
                    offset = 164;
                    break;
                case 111:
                    offset = 129;
                    break;
                case 112:
                    offset = 106;
                    break;
                case 113:
                    offset = 225;
                    break;
                case 114:
                    offset = 32;
                    break;
                case 115:
                    offset = 130;
                    break;
                case 116:
                    offset = 243;
                    break;
                case 117:
                    offset = 128;
                    break;
                case 118:
                    offset = 125;
                    break;
                case 119:
                    offset = 24;
                    break;
                case 120:
                    offset = 185;
                    break;
                case 121:
                    offset = 172;
                    break;
                case 122:
                    offset = 245;
                    break;
                case 123:
                    offset = 177;
                    break;
                case 124:
                    offset = 181;
                    break;
                case 125:
                    offset = 194;
                    break;
                case 126:
                    offset = 228;
                    break;
                case 127:
                    offset = 20;
                    break;
                case 128:
                    offset = 216;
                    break;
                case 129:
                    offset = 19;
                    break;
                case 130:
                    offset = 143;
                    break;
                case 131:
                    offset = 66;
                    break;
                case 132:
                    offset = 105;
                    break;
                case 133:
                    offset = 82;
                    break;
                case 134:
                    offset = 73;
                    break;
                case 135:
                    offset = 68;
                    break;
                case 136:
                    offset = 4;
                    break;
                case 137:
                    offset = 184;
                    break;
                case 138:
                    offset = 61;
                    break;
                case 139:
                    offset = 18;
                    break;
                case 140:
                    offset = 153;
                    break;
                case 141:
                    offset = 53;
                    break;
                case 142:
                    offset = 198;
                    break;
                case 143:
                    offset = 13;
                    break;
                case 144:
                    offset = 186;
                    break;
                case 145:
                    offset = 113;
                    break;
                case 146:
                    offset = 135;
                    break;
                case 147:
                    offset = 31;
                    break;
                case 148:
                    offset = 183;
                    break;
                case 149:
                    offset = 87;
                    break;
                case 150:
                    offset = 89;
                    break;
                case 151:
                    offset = 88;
                    break;
                case 152:
                    offset = 101;
                    break;
                case 153:
                    offset = 144;
                    break;
                case 154:
                    offset = 171;
                    break;
                case 155:
                    offset = 49;
                    break;
                case 156:
                    offset = 218;
                    break;
                case 157:
                    offset = 136;
                    break;
                case 158:
                    offset = 215;
                    break;
                case 159:
                    offset = 92;
                    break;
                case 160:
                    offset = 252;
                    break;
                case 161:
                    offset = 69;
                    break;
                case 162:
                    offset = 237;
                    break;
                case 163:
                    offset = 233;
                    break;
                case 164:
                    offset = 39;
                    break;
                case 165:
                    offset = 83;
                    break;
                case 166:
                    offset = 1;
                    break;
                case 167:
                    offset = 104;
                    break;
                case 168:
                    offset = 217;
                    break;
                case 169:
                    offset = 123;
                    break;
                case 170:
                    offset = 30;
                    break;
                case 171:
                    offset = 70;
                    break;
                case 172:
                    offset = 174;
                    break;
                case 173:
                    offset = 47;
                    break;
                case 174:
                    offset = 33;
                    break;
                case 175:
                    offset = 242;
                    break;
                case 176:
                    offset = 205;
                    break;
                case 177:
                    offset = 208;
                    break;
                case 178:
                    offset = 2;
                    break;
                case 179:
                    offset = 236;
                    break;
                case 180:
                    offset = 214;
                    break;
                case 181:
                    offset = 210;
                    break;
                case 182:
                    offset = 127;
                    break;
                case 183:
                    offset = 62;
                    break;
                case 184:
                    offset = 247;
                    break;
                case 185:
                    offset = 27;
                    break;
                case 186:
                    offset = 202;
                    break;
                case 187:
                    offset = 232;
                    break;
                case 188:
                    offset = 146;
                    break;
                case 189:
                    offset = 251;
                    break;
                case 190:
                    offset = 29;
                    break;
                case 191:
                    offset = 50;
                    break;
                case 192:
                    offset = 140;
                    break;
                case 193:
                    offset = 169;
                    break;
                case 194:
                    offset = 221;
                    break;
                case 195:
                    offset = 65;
                    break;
                case 196:
                    offset = 0;
                    break;
                case 197:
                    offset = 80;
                    break;
                case 198:
                    offset = 37;
                    break;
                case 199:
                    offset = 103;
                    break;
                case 200:
                    offset = 226;
                    break;
                case 201:
                    offset = 67;
                    break;
                case 202:
                    offset = 118;
                    break;
                case 203:
                    offset = 149;
                    break;
                case 204:
                    offset = 102;
                    break;
                case 205:
                    offset = 72;
                    break;
                case 206:
                    offset = 199;
                    break;
                case 207:
                    offset = 235;
                    break;
                case 208:
                    offset = 36;
                    break;
                case 209:
                    offset = 165;
                    break;
                case 210:
                    offset = 35;
                    break;
                case 211:
                    offset = 170;
                    break;
                case 212:
                    offset = 141;
                    break;
                case 213:
                    offset = 209;
                    break;
                case 214:
                    offset = 75;
                    break;
                case 215:
                    offset = 22;
                    break;
                case 216:
                    offset = 21;
                    break;
                case 217:
                    offset = 157;
                    break;
                case 218:
                    offset = 158;
                    break;
                case 219:
                    offset = 111;
                    break;
                case 220:
                    offset = 74;
                    break;
                case 221:
                    offset = 48;
                    break;
                case 222:
                    offset = 76;
                    break;
                case 223:
                    offset = 200;
                    break;
                case 224:
                    offset = 254;
                    break;
                case 225:
                    offset = 197;
                    break;
                case 226:
                    offset = 211;
                    break;
                case 227:
                    offset = 131;
                    break;
                case 228:
                    offset = 98;
                    break;
                case 229:
                    offset = 162;
                    break;
                case 230:
                    offset = 121;
                    break;
                case 231:
                    offset = 253;
                    break;
                case 232:
                    offset = 196;
                    break;
                case 233:
                    offset = 187;
                    break;
                case 234:
                    offset = 55;
                    break;
                case 235:
                    offset = 191;
                    break;
                case 236:
                    offset = 244;
                    break;
                case 237:
                    offset = 16;
                    break;
                case 238:
                    offset = 167;
                    break;
                case 239:
                    offset = 64;
                    break;
                case 240:
                    offset = 46;
                    break;
                case 241:
                    offset = 213;
                    break;
                case 242:
                    offset = 77;
                    break;
                case 243:
                    offset = 178;
                    break;
                case 244:
                    offset = 15;
                    break;
                case 245:
                    offset = 239;
                    break;
                case 246:
                    offset = 201;
                    break;
                case 247:
                    offset = 11;
                    break;
                case 248:
                    offset = 40;
                    break;
                case 249:
                    offset = 250;
                    break;
                case 250:
                    offset = 241;
                    break;
                case 251:
                    offset = 91;
                    break;
                case 252:
                    offset = 249;
                    break;
                case 253:
                    offset = 222;
                    break;
                case 254:
                    offset = 95;
                    break;
                default:
                    offset = 190;
                    break;
            }

            // Two 8-bit starting keys come from seed ^ key: the high byte of its low 16 bits for
            // odd positions and the low byte for even positions, each reduced by offset and
            // wrapped into 0..255.
            int mixed = seed ^ key;
            // For example, low 16 bits 0x1234 with offset 0x20 give 0x12 - 0x20 = -14, wrapped to
            // 242.
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // With the same example the even key is 0x34 - 0x20 = 20, already non-negative.
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }

            // Even and odd positions keep independent keys, so each character's result depends on
            // all earlier characters of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After decoding a character, the key is rotated right by 3 within 8 bits and
                    // XORed with the decoded character, e.g. 20 (00010100) rotates to 130
                    // (10000010) before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            // Interned and stored so every later call for this slot skips the decoding above.
            stringCache[slot] = new String(chars).intern();
        }

        return stringCache[slot];
    }

    /**
     * Returns the given exception as is, without wrapping or changing it.
     */
    private static Exception unwrap(Exception exception) {
        return exception;
    }
}

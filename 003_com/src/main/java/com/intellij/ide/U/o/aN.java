/*
 * Builds display strings about a subject object, each public method producing a string or null
 * from values fetched off the subject or its entries. Nearly every step is a reflective call made
 * through invoke, with the Method chosen by a constant and the caller's long key, and further keys
 * made by XOR-ing that key with fixed masks. Message templates come from a string table filled
 * once by the static initializer and read back through decrypt, which caches each entry. Most
 * methods also branch on whether V.U() returned null. Every Throwable is rethrown unchanged
 * through sneakyThrow.
 */
package com.intellij.ide.U.o;

import com.intellij.BundleBase;
import com.intellij.ide.U.g.U5;
import com.intellij.ide.U.g.dy;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.text.DateFormatUtil;
import com.jetbrains.codeWithMe.model.m;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class aN implements ak {
  /**
   * Set once by the constructor, which does not keep its key argument.
   */
  @NotNull
  private final aI a;

  // Per-string key selected by the first character of an encoded string
  private static final int[] KEYS = {
    181, 34, 168, 72, 129, 167, 84, 227, 130, 194,
    112, 14, 96, 225, 148, 134, 244, 26, 176, 196,
    104, 109, 154, 53, 124, 108, 133, 214, 254, 97,
    68, 87, 186, 95, 237, 30, 77, 89, 2, 216,
    116, 156, 185, 3, 61, 9, 44, 157, 106, 161,
    152, 182, 215, 28, 24, 90, 4, 120, 83, 223,
    38, 46, 205, 179, 166, 175, 139, 71, 252, 199,
    221, 52, 243, 16, 226, 36, 1, 238, 122, 171,
    169, 202, 249, 119, 73, 43, 162, 203, 209, 197,
    114, 31, 146, 0, 140, 229, 7, 115, 10, 247,
    125, 78, 246, 192, 141, 93, 79, 132, 66, 241,
    70, 165, 18, 163, 27, 206, 131, 50, 54, 143,
    127, 123, 21, 174, 232, 136, 42, 233, 13, 126,
    91, 135, 88, 74, 180, 65, 218, 235, 208, 59,
    6, 204, 230, 178, 92, 11, 251, 47, 193, 240,
    12, 5, 212, 20, 210, 35, 33, 187, 98, 40,
    86, 191, 67, 248, 217, 250, 128, 231, 37, 224,
    85, 195, 222, 138, 118, 23, 183, 189, 170, 62,
    60, 29, 76, 101, 149, 102, 234, 80, 150, 110,
    100, 200, 64, 51, 25, 190, 236, 56, 103, 107,
    121, 69, 160, 159, 155, 39, 219, 201, 173, 19,
    213, 142, 188, 211, 48, 63, 113, 58, 198, 137,
    94, 105, 151, 32, 81, 99, 8, 145, 245, 57,
    255, 147, 117, 220, 111, 253, 242, 55, 49, 184,
    144, 45, 153, 164, 41, 228, 239, 17, 158, 75,
    22, 207, 172, 82, 177, 15
  };

  /**
   * Table of still-encoded strings filled by the static block; decrypt reads each slot by index.
   */
  private static final String[] encoded;
  /**
   * Lazy cache parallel to encoded: a slot stays null until decrypt first decodes it, so each
   * entry is decoded at most once.
   */
  private static final String[] decoded;

  // Unpacks the length-prefixed string table in two passes with different keys
  static {
    // Both passes share this 32-slot array, so the two data strings together must hold at most 32
    // parts.
    String[] strings = new String[32];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char partLength = '\u0018';
    // Starts at -1 because the loop increments before reading; after each part pos points at the
    // next length char, and the increment steps past it.
    int pos = -1;
    int key = 116;
    boolean second = false;
    int[] masks = {22, 81, 22, 7, 34, 40, 20};
    while (true) {
      pos++;
      String part = data.substring(pos, pos + partLength);
      char[] chars = part.toCharArray();
      int index = 0;
      do {
        // Each char is XOR-ed with the pass key combined with a mask chosen by position modulo 7,
        // so the mask pattern repeats every seven chars.
        chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // When more data follows, the char at pos gives the next part's length; otherwise the pass
      // ends.
      if ((pos += partLength) < dataLength) {
        partLength = data.charAt(pos);
        continue;
      }
      if (second) {
        break;
      }
      second = true;
      data = "";
      dataLength = data.length();
      partLength = '\f';
      pos = -1;
      key = 54;
    }
    encoded = strings;
    decoded = new String[32];
  }

  /**
   * The key parameter is accepted but not used here.
   */
  public aN(@NotNull long key, @NotNull aI provider) {
    this.a = provider;
  }

  @Override
  @NlsSafe
  @NotNull
  public String a(@NotNull long key, @NotNull com.intellij.ide.U.H context) {
    try {
      Object result = context;
      // For a non-positive key no reflection happens and the context object itself is cast and
      // returned.
      if (key > 0L) {
        Object provider = m.c(-3284738900243513464L, key).get(this);
        result = invoke(m.d(-3218100863674943526L, key), provider, m.a(context));
      }
      return (String) result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @Nullable
  public String U(@NotNull com.intellij.a.o.d subject, int keyHigh, long keyLow) {
    try {
      // Rebuilds one 64-bit key from two halves; the low half is zero-extended, e.g. keyHigh 1 and
      // keyLow 0xFFFFFFFF00000005 give 0x100000005.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long dKey = key ^ 0x1ec1b497c2fcL;
      long uKey = key ^ 0x4f610d22bfadL;
      long formatKey = key ^ 0x152c67548426L;
      long aKey = key ^ 0x24baae8b6944L;
      com.intellij.ide.U.L[] flags = V.U();
      boolean matched = (Boolean) invoke(m.d(9153281619835477610L, key), this, m.a(dKey, subject));
      // A second check runs only when the first failed, keyHigh is non-negative and V.U() returned
      // null.
      if (keyHigh >= 0 && flags == null && !matched) {
        matched = (Boolean) invoke(m.d(9153171372784873606L, key), this, m.a(subject, uKey));
      }
      // With a null V.U() result, a first match returns the first template; otherwise a third
      // check decides whether the second template is returned, and null is returned when nothing
      // matched.
      if (flags == null) {
        if (matched) {
          return (String) invoke(m.d(9022514500856627260L, key), null,
                                 m.a(formatKey, decrypt(-380365140 - -25389, 380365140 - 10094, (int) key), new Object[0]));
        }
        matched = (Boolean) invoke(m.d(9152809069723475769L, key), this, m.a(aKey, subject));
      }
      if (matched) {
        return (String) invoke(m.d(9022514500856627260L, key), null,
                               m.a(formatKey, decrypt(-380365140 - -25388, 380365140 + 2824, (int) key), new Object[0]));
      }
      return null;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  protected boolean d(@NotNull long key, @NotNull com.intellij.a.o.d subject) {
    try {
      return (Boolean) invoke(m.d(-4851798726310928071L, key), subject, m.a(key ^ 0x74973ce7dbafL));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  protected boolean U(@NotNull com.intellij.a.o.d subject, long key) {
    try {
      return (Boolean) invoke(m.d(-4468718846658837704L, key), subject, m.a(key ^ 0x538b3683a09bL));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  protected boolean a(@NotNull long key, @NotNull com.intellij.a.o.d subject) {
    try {
      long entryKey = key ^ 0x7e3474ae7037L;
      // Splits the derived key into its high 32 bits and zero-extended low 32 bits, the pair form
      // the entry lookup takes.
      int entryKeyHigh = (int) (entryKey >>> 32);
      long entryKeyLow = entryKey << 32 >>> 32;
      long checkKey = key ^ 0x4444351ab001L;
      com.intellij.ide.U.L[] flags = V.U();
      // Non-d subjects yield false before any reflective call, which keeps the cast below from
      // failing in that case.
      if (flags == null && !(subject instanceof com.intellij.ide.U.g.d)) {
        return false;
      }
      com.intellij.ide.U.g.d entries = (com.intellij.ide.U.g.d) subject;
      Boolean expected = Boolean.TRUE;
      Object entry = invoke(m.d(1462207061993804035L, key), entries, m.a(entryKeyHigh, entryKeyLow));
      Object value = invoke(m.d(1462163889524125349L, key), entry, m.a(checkKey, new U5()));
      // Comparing from Boolean.TRUE makes a null or non-Boolean value count as false instead of
      // throwing.
      return expected.equals(value);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NlsSafe
  @NotNull
  public String g(@NotNull com.intellij.a.o.d subject, long key) {
    try {
      long entryKey = key ^ 0xa79e6fd5d31L;
      int entryKeyHigh = (int) (entryKey >>> 32);
      long entryKeyLow = entryKey << 32 >>> 32;
      long valueKey = key ^ 0x3009a7499d07L;
      long nameKey = key ^ 0x63cc66206857L;
      long formatKey = key ^ 0x45db5b8cc064L;
      com.intellij.ide.U.L[] flags = V.U();
      String name;
      // A negative key passes the V.U() array itself as the argument list and, further down,
      // returns the template without formatting.
      if (key < 0L) {
        name = (String) invoke(m.d(4129696008211145749L, key), subject, flags);
      }
      else if (flags == null && subject instanceof com.intellij.ide.U.g.d) {
        com.intellij.ide.U.g.d entries = (com.intellij.ide.U.g.d) subject;
        com.intellij.ide.U.g.E entry =
          (com.intellij.ide.U.g.E) invoke(m.d(4128879325626137605L, key), entries, m.a(entryKeyHigh, entryKeyLow));
        // String.valueOf turns a null value into the text "null", which is not empty, so the
        // separator is still added in that case.
        String suffix = String.valueOf(invoke(m.d(4128905864762229667L, key), entry, m.a(valueKey, new com.intellij.ide.U.g.r())));
        String prefix = String.valueOf(invoke(m.d(4128905864762229667L, key), entry, m.a(valueKey, new dy())));
        // The name is the prefix alone when the suffix is empty, otherwise prefix, decrypted
        // separator and suffix.
        name = prefix + (StringUtil.isEmpty(suffix) ? "" : decrypt(-712234380 - -4901, 712234380 + 9003, (int) key) + suffix);
      }
      else {
        name = (String) invoke(m.d(4129696008211145749L, key), subject, m.a(nameKey));
      }
      // Decrypted before the sign check, because both the raw and the formatted return use it.
      String message = decrypt(-712234380 - -4900, 712234380 - 18902, (int) key);
      if (key < 0L) {
        return message;
      }
      return (String) invoke(m.d(4139997547144316030L, key), null, m.a(formatKey, message, new Object[]{name}));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String a(@NotNull com.intellij.a.o.d subject, long key) {
    try {
      long firstKey = key ^ 0x5efc0576ac24L;
      long secondKey = key ^ 0x7a3fbae5b95dL;
      int secondKeyHigh = (int) (secondKey >>> 32);
      long secondKeyLow = secondKey << 32 >>> 32;
      long formatKey = key ^ 0x42fe79fa8f13L;
      com.intellij.ide.U.L[] flags = V.U();
      Date firstDate = (Date) invoke(m.d(8373101020697430287L, key), this, m.a(firstKey, subject));
      Date secondDate = (Date) invoke(m.d(8373151168413664474L, key), this, m.a(secondKeyHigh, subject, secondKeyLow));
      Date current = firstDate;
      Object[] args = flags;
      // Only a positive key compares against the second date; with a null V.U() result, both dates
      // must exist, else null, and the comparison starts from the current time.
      if (key > 0L) {
        if (flags == null) {
          if (firstDate == null || secondDate == null) {
            return null;
          }
          current = new Date();
        }
        args = m.a(secondDate);
      }
      boolean result = (Boolean) invoke(m.d(8519509036473385340L, key), current, args);
      // A true comparison reports the first date, a false one the second, each through its own
      // template.
      if (result) {
        return (String) invoke(m.d(8503709724115520265L, key), null,
                               m.a(formatKey, decrypt(-134608890 - -27362, -134608890 - -6511, (int) key),
                                   new Object[]{DateFormatUtil.formatDate(firstDate)}));
      }
      return (String) invoke(m.d(8503709724115520265L, key), null,
                             m.a(formatKey, decrypt(-134608890 - -27363, -134608890 - -11775, (int) key),
                                 new Object[]{DateFormatUtil.formatDate(secondDate)}));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  protected Date U(@NotNull long key, @NotNull com.intellij.a.o.d subject) {
    try {
      return (Date) invoke(m.d(-2730213231237612156L, key), subject, m.a(key ^ 0x696d07d09826L));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  protected Date a(@NotNull int keyHigh, @NotNull com.intellij.a.o.d subject, long keyLow) {
    try {
      // Same key rebuild as in U, from a signed high half and a zero-extended low half.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long entryKey = key ^ 0x77637e6eab1bL;
      int entryKeyHigh = (int) (entryKey >>> 32);
      long entryKeyLow = entryKey << 32 >>> 32;
      long textKey = key ^ 0x25d4503e4669L;
      long queryKey = key ^ 0x1bec8acbb9f4L;
      int queryKeyHigh = (int) (queryKey >>> 32);
      long queryKeyLow = queryKey << 32 >>> 32;
      long valueKey = key ^ 0x4d133fda6b2dL;
      com.intellij.ide.U.L[] flags = V.U();
      // Non-d subjects give null, so only entry-holding subjects can supply a date.
      if (flags == null && !(subject instanceof com.intellij.ide.U.g.d)) {
        return null;
      }
      com.intellij.ide.U.g.d entries = (com.intellij.ide.U.g.d) subject;
      com.intellij.ide.U.g.E entry =
        (com.intellij.ide.U.g.E) invoke(m.d(-3501895312313316817L, key), entries, m.a(entryKeyHigh, entryKeyLow));
      String text = (String) invoke(m.d(-3502359650240186672L, key), entries, m.a(textKey));
      // The query object carries the split query key and the text read from the entries, and its
      // result is returned as a Date.
      Object value = invoke(m.d(-3501919140258646647L, key), entry,
                            m.a(valueKey, new com.intellij.ide.U.g.ao(queryKeyHigh, queryKeyLow, text)));
      return (Date) value;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String o(@NotNull com.intellij.a.o.d subject, long key) {
    try {
      return (String) invoke(m.d(-4864659676849048686L, key), subject, m.a(key ^ 0x6a0dbd889bfbL));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String d(@NotNull com.intellij.a.o.d subject, long key) {
    try {
      long entryKey = key ^ 0x2975ab546e20L;
      int entryKeyHigh = (int) (entryKey >>> 32);
      long entryKeyLow = entryKey << 32 >>> 32;
      long valueKey = key ^ 0x1305eae0ae16L;
      long formatKey = key ^ 0x66d71625f375L;
      com.intellij.ide.U.L[] flags = V.U();
      String value = null;
      // The entry is read when V.U() returned something or the subject is a d, so the cast below
      // only runs in those cases.
      if (flags != null || subject instanceof com.intellij.ide.U.g.d) {
        com.intellij.ide.U.g.d entries = (com.intellij.ide.U.g.d) subject;
        com.intellij.ide.U.g.E entry =
          (com.intellij.ide.U.g.E) invoke(m.d(746923343064551188L, key), entries, m.a(entryKeyHigh, entryKeyLow));
        Object raw = invoke(m.d(747018157147238578L, key), entry, m.a(valueKey, new com.intellij.ide.U.g.ae()));
        if (flags == null) {
          // A null raw value stays null here instead of failing in toString.
          value = raw == null ? null : raw.toString();
        }
        else {
          value = raw.toString();
          if (key >= 0L) {
            value = null;
          }
        }
      }
      String text = value;
      Object[] args = flags;
      // For a positive key, the value becomes the single format argument; with a null V.U() result
      // a missing value returns null and a decrypted template replaces the text.
      if (key > 0L) {
        if (flags == null) {
          if (value == null) {
            return null;
          }
          // Casting to char turns each negative constant into an unsigned 16-bit value, e.g.
          // (char) -334 is 65202, before it is added.
          text = decrypt(-1742444580 - -(char) -22864, -1742444580 - -(char) -334, (int) key);
        }
        args = new Object[]{value};
      }
      return (String) invoke(m.d(749034436316608367L, key), null, m.a(formatKey, text, args));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @Nullable
  public String a(@NotNull com.intellij.a.o.d subject, @NotNull long key, @NotNull com.intellij.ide.U.H context) {
    try {
      long checkKey = key ^ 0x579297619a2aL;
      long sourceKey = key ^ 0x7af03d9f4db2L;
      int sourceKeyHigh = (int) (sourceKey >>> 32);
      long sourceKeyLow = sourceKey << 32 >>> 32;
      long lookupKey = key ^ 0xedce4b0d39eL;
      long textKey = key ^ 0x5c39a8b303b7L;
      int textKeyHigh = (int) (textKey >>> 32);
      long textKeyLow = textKey << 32 >>> 32;
      long formatKey = key ^ 0xddffd17a1a1L;
      // For a non-positive key, the context object is taken as the flag and cast to Boolean.
      Object enabled = context;
      if (key > 0L) {
        enabled = invoke(m.d(6521634669012636929L, key), this, m.a(subject, checkKey));
      }
      boolean booleanValue = (Boolean) enabled;
      if (booleanValue) {
        Object source = invoke(m.d(6377668954223620437L, key), null, m.a(sourceKeyHigh, sourceKeyLow));
        Object target = invoke(m.d(6377917487291923810L, key), source, m.a(lookupKey));
        // Looks up text for the context with a fixed false argument; the result goes through
        // BundleBase.replaceMnemonicAmpersand before it becomes the format argument.
        String text = (String) invoke(m.d(6377848990622015626L, key), target, m.a(context, textKeyHigh, textKeyLow, false));
        return (String) invoke(m.d(6391014488780170683L, key), null,
                               m.a(formatKey, decrypt(1930923240 - 12431, 1930923240 - 5901, (int) key),
                                   new Object[]{BundleBase.replaceMnemonicAmpersand(text)}));
      }
      return null;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decrypts the table entry selected by the arguments and caches the result
  private static String decrypt(int index, int seed, int key) {
    // The mask keeps 16 bits, but decoded has only 32 slots, so callers must pass an index and key
    // whose combination lands in 0 to 31.
    int slot = (index ^ key ^ 0x5b6) & 0xffff;
    if (decoded[slot] == null) {
      char[] chars = encoded[slot].toCharArray();
      // KEYS holds 256 entries, so the low byte of the first still-encoded char always indexes it.
      int base = KEYS[chars[0] & 0xff];
      int mix = seed ^ key;
      // Wraps into 0 to 255, e.g. a mixed low byte of 10 minus a base of 20 gives 246.
      int evenKey = (mix & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // Each key rotates right by three bits within one byte and then takes in the char just
          // decoded, so every char depends on all earlier chars at the same parity; for example
          // 0x01 rotates to 0x20.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decoded[slot] = new String(chars).intern();
    }
    return decoded[slot];
  }

  // Invokes the method and rethrows the exception thrown by the target itself
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping lets callers see the exception the target threw rather than the reflection
      // wrapper.
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so any Throwable, checked or not, leaves without being
    // wrapped; the declared return type lets callers write throw sneakyThrow(t) and end the
    // branch.
    throw (T) thrown;
  }
}

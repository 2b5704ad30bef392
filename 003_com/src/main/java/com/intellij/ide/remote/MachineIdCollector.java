/*
 * Builds a prefixed machine id string and collects two hardware id strings for the current
 * operating system. Every string literal comes from decrypt, which decodes entries of a 27-slot
 * table filled in the static initializer, and many calls go through Method and field handles that
 * ModelAccess resolves from a numeric key plus the caller's stepKey. Each reflective call unwraps
 * InvocationTargetException so the callee's own exception surfaces, and sneakyThrow rethrows it
 * unchecked. When Guard.steps() returns null, most null, empty and type checks are skipped.
 */
package com.intellij.ide.remote;

import com.intellij.ide.remote.Step;
import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Holds only static members, and all shared state is the three static fields set once in the
 * static initializer.
 */
final class MachineIdCollector {

  /**
   * Assigned at the end of the static initializer, after both string tables are filled.
   */
  private static final Logger LOG;

  /**
   * Returns one of two table prefixes followed by an id derived from systemId. A reflective
   * boolean call fed with checkKey picks the prefix, and the id is a table string when the
   * anonymized id is null. Otherwise the id is the result of a reflective static call on the UTF-8
   * bytes, formatted by a reflective no-argument call on that result.
   */
  static String buildMachineId(String systemId, long stepKey) {
    try {
      // The XOR ties the value passed to the check call to the caller's stepKey, so a different
      // stepKey sends a different argument.
      long checkKey = stepKey ^ 0x4ebd1a8d10f3L;
      Step[] steps = Guard.steps();
      String origSystemId = systemId;
      if (steps != null) {
        // An empty systemId is rejected before anonymization when Guard.steps() is non-null, and
        // the exception message is a table string.
        if (systemId.isEmpty()) {
          throw new IllegalArgumentException(decrypt(1715714568, 1715704865, (int)stepKey));
        }
        // With Guard.steps() null this step is skipped and the raw systemId flows on unchanged as
        // the id.
        origSystemId = MachineIdManager.INSTANCE.getAnonymizedMachineId(systemId);
      }
      String id = origSystemId;
      if (steps != null) {
        // A null anonymized id is replaced by a fixed table string, so the method still returns
        // prefix plus text instead of failing.
        if (origSystemId == null) {
          id = decrypt(1715714569, -1715725166, (int)stepKey);
        }
        else {
          // Bytes are taken in UTF-8 explicitly, so the derived id does not depend on the
          // platform's default charset.
          Object[] digestArgs = ModelAccess.of(origSystemId.getBytes(StandardCharsets.UTF_8));
          Method digestMethod = ModelAccess.method(-1475283408008022717L, stepKey);
          Object digest;
          try {
            digest = digestMethod.invoke(null, digestArgs);
          }
          catch (InvocationTargetException e) {
            // Unwrapping the reflective wrapper lets the outer catch rethrow the callee's real
            // exception instead of InvocationTargetException.
            throw e.getTargetException();
          }
          Object[] formatArgs = ModelAccess.noArgs();
          // This handle is invoked on the object returned by the previous call, not statically, so
          // its receiver must be that result.
          Method formatMethod = ModelAccess.method(-1477204028122743464L, stepKey);
          try {
            id = (String)formatMethod.invoke(digest, formatArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // The check call runs in every path, including when Guard.steps() is null.
      Object[] checkArgs = ModelAccess.of(checkKey);
      Method checkMethod = ModelAccess.method(-1475280439152730262L, stepKey);
      boolean checked;
      try {
        checked = (Boolean)checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String prefix;
      // Both prefixes are table strings, and the boolean returned by the check call alone chooses
      // between them.
      if (checked) {
        prefix = decrypt(1715714570, 1715730072, (int)stepKey);
      }
      else {
        prefix = decrypt(1715714571, -1715719977, (int)stepKey);
      }
      return prefix + id;
    }
    catch (Throwable undeclared) {
      // Any Throwable, checked or not, leaves the method unwrapped, even though it declares no
      // checked exceptions.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns true when either id of the platform pair matches a table-built candidate set or a
   * chain of prefix and substring tests. With Guard.steps() null it returns the first lookup's
   * result and makes no further tests. The sign of stepKey gates the two prefix blocks: the first
   * needs stepKey above zero, the second zero or more.
   */
  private static boolean isSuspiciousHardware(long stepKey) {
    try {
      // Like checkKey, the key for the id call is stepKey XORed with a constant, so the two stay
      // linked.
      long idsKey = stepKey ^ 0x4bb1bb00912cL;
      Step[] steps = Guard.steps();
      Object[] idsArgs = ModelAccess.of(idsKey);
      Method idsMethod = ModelAccess.method(-327221751937081806L, stepKey);
      Pair<String, String> ids;
      try {
        ids = (Pair<String, String>)idsMethod.invoke(null, idsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object firstValue = ids;
      // A null pair yields false only when Guard.steps() is non-null; otherwise the pair itself is
      // cast to String below.
      if (steps != null) {
        if (ids == null) {
          return false;
        }
        firstValue = ids.first;
      }

      // id0 is the pair's first element and id1 its second, read from the reflectively returned
      // Pair.
      String id0 = (String)firstValue;
      String id1 = ids.second;

      // first id against a known set of values
      Object[] firstCandidatesArgs = ModelAccess.of(decrypt(2093918975, 2093912416, (int)stepKey),
                                                    decrypt(2093918974, 2093916790, (int)stepKey),
                                                    decrypt(2093918973, -2093939085, (int)stepKey),
                                                    decrypt(2093918972, -2093921067, (int)stepKey),
                                                    decrypt(2093918963, 2093922316, (int)stepKey),
                                                    decrypt(2093918962, -2093911485, (int)stepKey));
      // Six table strings are passed to a reflective static call whose result is the receiver of
      // the lookup that follows.
      Method firstCandidatesMethod = ModelAccess.method(-327317823149734744L, stepKey);
      Object firstCandidates;
      try {
        firstCandidates = firstCandidatesMethod.invoke(null, firstCandidatesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] id0Args = ModelAccess.of(id0);
      // The same handle key is used for both lookups, so the id0 and id1 checks share one
      // membership call on different receivers.
      Method lookup = ModelAccess.method(-343236375350438951L, stepKey);
      boolean matches;
      try {
        matches = (Boolean)lookup.invoke(firstCandidates, id0Args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With Guard.steps() null the method ends here, whatever the lookup returned.
      if (steps == null) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // second id against a known set of values
      Object[] secondCandidatesArgs = ModelAccess.of(decrypt(2093918961, 2093910426, (int)stepKey),
                                                     decrypt(2093918960, 2093924383, (int)stepKey),
                                                     decrypt(2093918967, 2093912418, (int)stepKey),
                                                     decrypt(2093918966, 2093931728, (int)stepKey));
      // Second candidate set, four table strings, built the same way but through a different
      // static handle key.
      Method secondCandidatesMethod = ModelAccess.method(-317984677134766078L, stepKey);
      Object secondCandidates;
      try {
        secondCandidates = secondCandidatesMethod.invoke(null, secondCandidatesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] id1Args = ModelAccess.of(id1);
      // A match for id1 returns true at once; otherwise the prefix tests below decide.
      Method secondLookup = ModelAccess.method(-343236375350438951L, stepKey);
      try {
        matches = (Boolean)secondLookup.invoke(secondCandidates, id1Args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (steps == null) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // Start of the prefix chain: for example, with stepKey 5 and a non-null Guard.steps(), a
      // true result here and an id1 prefix match below return true.
      matches = id0.startsWith(decrypt(2093918965, -2093912146, (int)stepKey));
      // When stepKey is zero or negative this block is skipped, and matches still holds the first
      // id0 prefix result.
      if (stepKey > 0L && steps != null) {
        if (matches && id1.startsWith(decrypt(2093918964, 2093915987, (int)stepKey))) {
          return true;
        }
        matches = id0.startsWith(decrypt(2093918955, 2093910919, (int)stepKey));
      }
      // Here matches comes from the second id0 prefix test when stepKey is positive, or the first
      // one when stepKey is zero.
      if (stepKey >= 0L && steps != null) {
        if (matches) {
          if (id1.startsWith(decrypt(2093918954, 2093939244, (int)stepKey))) {
            return true;
          }
          if (id1.contains(decrypt(2093918953, 2093915675, (int)stepKey))) {
            return true;
          }
        }
        // The final id1 prefix test overwrites matches, so with stepKey 0 or more the result rests
        // on this test alone once the block is reached.
        matches = id1.startsWith(decrypt(2093918952, 2093931791, (int)stepKey));
      }
      return matches;
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Picks the platform branch from an int table indexed by OS.CURRENT's ordinal and calls a
   * reflective id reader with keys derived from stepKey. Any failure inside the switch is logged
   * at debug level through a reflectively read Logger and yields null, as does an ordinal that
   * maps to no case.
   */
  @Nullable
  private static Pair<String, String> getPlatformIds(long stepKey) {
    try {
      long firstKey = stepKey ^ 0x2c4bc7a05a3bL;
      long secondKey = stepKey ^ 0x40dfd1c59353L;
      // splitKey is passed in two halves because the third branch's callee takes an int and a
      // long.
      long splitKey = stepKey ^ 0x2da27a46b85eL;
      int splitHigh = (int)(splitKey >>> 32);
      // Shifting left then unsigned right by 32 keeps the low 32 bits zero-extended: splitKey
      // 0x0000000100000002 gives splitHigh 1 and splitLow 2.
      long splitLow = splitKey << 32 >>> 32;
      // The int table is read from a static field resolved by ModelAccess, and its entry for the
      // current ordinal selects the case.
      try {
        // dispatch on the current OS through the enum switch table
        switch (((int[])ModelAccess.field(7663471263066969258L, stepKey).get(null))[OS.CURRENT.ordinal()]) {
          // Cases one and two each pass one XOR-derived long to a different static reader and
          // return its pair.
          case 1: {
            Object[] args = ModelAccess.of(firstKey);
            Method method = ModelAccess.method(7663560346735579884L, stepKey);
            try {
              return (Pair<String, String>)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            Object[] args = ModelAccess.of(secondKey);
            Method method = ModelAccess.method(7663579608133137812L, stepKey);
            try {
              return (Pair<String, String>)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Case three hands over both halves of splitKey, matching readLinuxIds's int and long
          // parameters.
          case 3: {
            Object[] args = ModelAccess.of(splitHigh, splitLow);
            Method method = ModelAccess.method(7663652406938600888L, stepKey);
            try {
              return (Pair<String, String>)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Table entries other than one to three, including zero, give null without logging.
          default:
            return null;
        }
      }
      catch (Throwable t) {
        ((Logger)ModelAccess.field(7663766866952794527L, stepKey).get(null)).debug(t);
        // Errors from a reader or from the reflective lookups are swallowed here; only a failure
        // while logging reaches the outer catch.
        return null;
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Runs a WMI query and returns the string values of two properties from its first row. Callers
   * must handle null, returned when Guard.steps() is non-null and the query is empty or either
   * value is not a String.
   */
  private static Pair<String, String> queryWmiIds(long stepKey) throws Exception {
    Step[] steps = Guard.steps();
    // Initializes COM for this thread in apartment-threaded mode, which the JNA WMI query needs
    // before it executes.
    Ole32.INSTANCE.CoInitializeEx(null, 2);
    // The query text is a table string and execute waits up to 2000 milliseconds for results.
    WbemcliUtil.WmiResult<WmiRecord> result =
      new WbemcliUtil.WmiQuery<>(decrypt(7234040, 7212646, (int)stepKey), WmiRecord.class).execute(2000);
    Object first0 = result;
    if (steps != null) {
      // A zero count returns null before row 0 is read, which would otherwise index an empty
      // result.
      if (result.getResultCount() <= 0) {
        return null;
      }
      // The property to read is a WmiRecord constant taken from a static field resolved by
      // ModelAccess, and index 0 picks the first row.
      first0 = result.getValue((WmiRecord)ModelAccess.field(3485895641970664868L, stepKey).get(null), 0);
    }
    Object second0 = result.getValue((WmiRecord)ModelAccess.field(3485938524904915860L, stepKey).get(null), 0);

    // The instanceof checks turn a missing or non-text property into null instead of a
    // ClassCastException on the cast.
    if (steps != null && !(first0 instanceof String)) {
      return null;
    }
    String first = (String)first0;
    if (steps != null && !(second0 instanceof String)) {
      return null;
    }
    String second = (String)second0;

    return new Pair<>(first, second);
  }

  /**
   * Reads two byte-array properties from an IOKit service matched by a table-derived name and
   * decodes them as UTF-8 text. With Guard.steps() non-null and stepKey zero or more, both values
   * must be present; otherwise only vendor must be. It returns null whenever the required value or
   * the service is missing.
   */
  @Nullable
  private static Pair<String, String> getMacIds(long stepKey) {
    Step[] steps = Guard.steps();
    // IOKitUtil.getMatchingService returns null when no service matches, which is checked next
    // when Guard.steps() is non-null.
    IOKit.IOService service = IOKitUtil.getMatchingService(decrypt(369862801, -369873269, (int)stepKey));
    if (steps != null && service == null) {
      return null;
    }
    byte[] vendor0 = service.getByteArrayProperty(decrypt(369862802, -369869521, (int)stepKey));
    // Native.toString reads bytes up to the first zero byte; a missing property is mapped to null
    // first so it is not converted.
    String vendor = steps != null && vendor0 == null ? null : Native.toString(vendor0, StandardCharsets.UTF_8);
    byte[] serial0 = service.getByteArrayProperty(decrypt(369862803, 369865877, (int)stepKey));
    String serial = steps != null && serial0 == null ? null : Native.toString(serial0, StandardCharsets.UTF_8);

    // The service reference is released only after both properties are read, since they come from
    // it.
    service.release();
    String required = vendor;
    // For a negative stepKey this block is skipped and only vendor decides whether a pair is
    // returned.
    if (stepKey >= 0L && steps != null) {
      if (vendor == null) {
        return null;
      }
      required = serial;
    }
    // A pair can still hold a null serial when vendor alone was required.
    return required != null ? new Pair<>(vendor, serial) : null;
  }

  /**
   * Reads two trimmed text files under a table-derived directory and returns them as a pair. An
   * unreadable or missing file throws, and the caller's catch turns that into a debug log and
   * null.
   */
  private static Pair<String, String> readLinuxIds(int stepKey1, long stepKey0) throws Exception {
    // Rejoins the halves: the low 32 bits of stepKey0 are ORed with stepKey1 shifted up, so
    // splitHigh 1 and splitLow 2 give back 0x0000000100000002.
    long stepKey = stepKey0 & 0xffffffffL | (long)stepKey1 << 32;
    Path dmiPath = Path.of(decrypt(-1115126895, 1115123230, (int)stepKey));
    // trim removes surrounding whitespace such as the trailing newline these files usually end
    // with.
    String serial = Files.readString(dmiPath.resolve(decrypt(-1115126896, -1115104406, (int)stepKey))).trim();
    String board = Files.readString(dmiPath.resolve(decrypt(-1115126893, -1115121320, (int)stepKey))).trim();
    return new Pair<>(serial, board);
  }

  /**
   * Masked table entries, 27 slots, filled once by the static initializer and indexed by decrypt.
   */
  private static final String[] strings;

  /**
   * Decoded strings, filled lazily by decrypt; a null slot means that entry has not been decoded
   * yet.
   */
  private static final String[] cache;

  // unpacks the masked string table, two packed blocks with their own seeds
  static {
    // Each entry is a run of chars whose length is read from the char just before it, and runs are
    // unmasked in place, then interned into the next slot.
    String[] decoded = new String[27];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first entry's length comes from this constant because no length char precedes it in the
    // block.
    char chunkLength = '\u0019';
    int pos = -1;
    // Each block has its own seed, 105 for the first and 74 for the second, mixed into every mask.
    int seed = 105;
    boolean lastBlock = false;
    while (true) {
      pos++;
      // pos starts at -1 so the increment lands on index 0 for the first run and just past the
      // length char for later ones.
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // The mask cycles with period seven over each entry's positions and restarts at zero for
        // every entry.
        switch (i % 7) {
          case 0:
            mask = 112;
            break;
          case 1:
            mask = 74;
            break;
          case 2:
            mask = 13;
            break;
          case 3:
            mask = 96;
            break;
          case 4:
            mask = 81;
            break;
          case 5:
            mask = 39;
            break;
          default:
            mask = 75;
            break;
        }
        // Position 8 uses i mod 7 = 1, mask 74, so with seed 105 the char is XORed with 105 ^ 74 =
        // 35.
        chars[i] = (char)(chars[i] ^ (seed ^ mask));
        i++;
      }
      while (i < chars.length);
      // count increases across both blocks, so second-block entries follow the first block's
      // slots.
      decoded[count++] = new String(chars).intern();
      // The char just after a run is the next run's length, and the loop continues while the block
      // has chars left.
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      // The loop stops after the second block is done; the first block's end switches to it
      // instead.
      if (lastBlock) {
        break;
      }
      // Resets position, length, seed and the flag so the same loop body handles the second block.
      packed = "";
      packedLength = packed.length();
      chunkLength = '\n';
      pos = -1;
      seed = 74;
      lastBlock = true;
    }
    strings = decoded;
    cache = new String[27];
    // The logger is created last, so it is set before any method of the class can run.
    LOG = Logger.getInstance(MachineIdCollector.class);
  }

  // decodes the table entry selected by the keys and caches it
  private static String decrypt(int stringKey, int iterationCount, int keyPart) {
    // The slot is the low 16 bits of stringKey ^ keyPart ^ 0x536b, and it must fall within 0 to 26
    // or the array reads below throw.
    int key = (stringKey ^ keyPart ^ 0x536b) & 0xffff;
    // Decoding happens once per slot; later calls for that slot return the cached string, whatever
    // iterationCount they pass.
    if (cache[key] == null) {
      char[] chars = strings[key].toCharArray();
      int offset;
      // The low byte of the entry's first char selects an offset from a fixed 256-value table, and
      // chars above 254 fall to the default.
      switch (chars[0] & 0xff) {
        case 0:
          offset = 101;
          break;
        case 1:
          offset = 65;
          break;
        case 2:
          offset = 19;
          break;
        case 3:
          offset = 50;
          break;
        case 4:
          offset = 225;
          break;
        case 5:
          offset = 181;
          break;
        case 6:
          offset = 246;
          break;
        case 7:
          offset = 244;
          break;
        case 8:
          offset = 83;
          break;
        case 9:
          offset = 36;
          break;
        case 10:
          offset = 100;
          break;
        case 11:
          offset = 167;
          break;
        case 12:
          offset = 6;
          break;
        case 13:
          offset = 26;
          break;
        case 14:
          offset = 96;
          break;
        case 15:
          offset = 63;
          break;
        case 16:
          offset = 242;
          break;
        case 17:
          offset = 178;
          break;
        case 18:
          offset = 56;
          break;
        case 19:
          offset = 161;
          break;
        case 20:
          offset = 75;
          break;
        case 21:
          offset = 194;
          break;
        case 22:
          offset = 33;
          break;
        case 23:
          offset = 14;
          break;
        case 24:
          offset = 156;
          break;
        case 25:
          offset = 3;
          break;
        case 26:
          offset = 61;
          break;
        case 27:
          offset = 99;
          break;
        case 28:
          offset = 85;
          break;
        case 29:
          offset = 25;
          break;
        case 30:
          offset = 172;
          break;
        case 31:
          offset = 118;
          break;
        case 32:
          offset = 159;
          break;
        case 33:
          offset = 7;
          break;
        case 34:
          offset = 137;
          break;
        case 35:
          offset = 109;
          break;
        case 36:
          offset = 175;
          break;
        case 37:
          offset = 4;
          break;
        case 38:
          offset = 67;
          break;
        case 39:
          offset = 151;
          break;
        case 40:
          offset = 136;
          break;
        case 41:
          offset = 15;
          break;
        case 42:
          offset = 227;
          break;
        case 43:
          offset = 32;
          break;
        case 44:
          offset = 52;
          break;
        case 45:
          offset = 81;
          break;
        case 46:
          offset = 164;
          break;
        case 47:
          offset = 66;
          break;
        case 48:
          offset = 141;
          break;
        case 49:
          offset = 22;
          break;
        case 50:
          offset = 30;
          break;
        case 51:
          offset = 12;
          break;
        case 52:
          offset = 187;
          break;
        case 53:
          offset = 215;
          break;
        case 54:
          offset = 166;
          break;
        case 55:
          offset = 53;
          break;
        case 56:
          offset = 127;
          break;
        case 57:
          offset = 240;
          break;
        case 58:
          offset = 29;
          break;
        case 59:
          offset = 241;
          break;
        case 60:
          offset = 197;
          break;
        case 61:
          offset = 199;
          break;
        case 62:
          offset = 59;
          break;
        case 63:
          offset = 77;
          break;
        case 64:
          offset = 204;
          break;
        case 65:
          offset = 211;
          break;
        case 66:
          offset = 31;
          break;
        case 67:
          offset = 115;
          break;
        case 68:
          offset = 38;
          break;
        case 69:
          offset = 103;
          break;
        case 70:
          offset = 119;
          break;
        case 71:
          offset = 58;
          break;
        case 72:
          offset = 243;
          break;
        case 73:
          offset = 150;
          break;
        case 74:
          offset = 200;
          break;
        case 75:
          offset = 13;
          break;
        case 76:
          offset = 117;
          break;
        case 77:
          offset = 177;
          break;
        case 78:
          offset = 87;
          break;
        case 79:
          offset = 249;
          break;
        case 80:
          offset = 91;
          break;
        case 81:
          offset = 155;
          break;
        case 82:
          offset = 105;
          break;
        case 83:
          offset = 222;
          break;
        case 84:
          offset = 62;
          break;
        case 85:
          offset = 221;
          break;
        case 86:
          offset = 153;
          break;
        case 87:
          offset = 122;
          break;
        case 88:
          offset = 207;
          break;
        case 89:
          offset = 185;
          break;
        case 90:
          offset = 146;
          break;
        case 91:
          offset = 179;
          break;
        case 92:
          offset = 23;
          break;
        case 93:
          offset = 201;
          break;
        case 94:
          offset = 158;
          break;
        case 95:
          offset = 108;
          break;
        case 96:
          offset = 192;
          break;
        case 97:
          offset = 139;
          break;
        case 98:
          offset = 176;
          break;
        case 99:
          offset = 169;
          break;
        case 100:
          offset = 196;
          break;
        case 101:
          offset = 45;
          break;
        case 102:
          offset = 48;
          break;
        case 103:
          offset = 111;
          break;
        case 104:
          offset = 69;
          break;
        case 105:
          offset = 152;
          break;
        case 106:
          offset = 248;
          break;
        case 107:
          offset = 82;
          break;
        case 108:
          offset = 47;
          break;
        case 109:
          offset = 147;
          break;
        case 110:
          offset = 126;
          break;
        case 111:
          offset = 113;
          break;
        case 112:
          offset = 235;
          break;
        case 113:
          offset = 0;
          break;
        case 114:
          offset = 216;
          break;
        case 115:
          offset = 183;
          break;
        case 116:
          offset = 154;
          break;
        case 117:
          offset = 28;
          break;
        case 118:
          offset = 149;
          break;
        case 119:
          offset = 72;
          break;
        case 120:
          offset = 170;
          break;
        case 121:
          offset = 132;
          break;
        case 122:
          offset = 79;
          break;
        case 123:
          offset = 173;
          break;
        case 124:
          offset = 184;
          break;
        case 125:
          offset = 252;
          break;
        case 126:
          offset = 102;
          break;
        case 127:
          offset = 157;
          break;
        case 128:
          offset = 104;
          break;
        case 129:
          offset = 226;
          break;
        case 130:
          offset = 123;
          break;
        case 131:
          offset = 124;
          break;
        case 132:
          offset = 121;
          break;
        case 133:
          offset = 27;
          break;
        case 134:
          offset = 250;
          break;
        case 135:
          offset = 251;
          break;
        case 136:
          offset = 97;
          break;
        case 137:
          offset = 245;
          break;
        case 138:
          offset = 64;
          break;
        case 139:
          offset = 205;
          break;
        case 140:
          offset = 228;
          break;
        case 141:
          offset = 195;
          break;
        case 142:
          offset = 193;
          break;
        case 143:
          offset = 162;
          break;
        case 144:
          offset = 189;
          break;
        case 145:
          offset = 78;
          break;
        case 146:
          offset = 165;
          break;
        case 147:
          offset = 9;
          break;
        case 148:
          offset = 231;
          break;
        case 149:
          offset = 191;
          break;
        case 150:
          offset = 247;
          break;
        case 151:
          offset = 203;
          break;
        case 152:
          offset = 35;
          break;
        case 153:
          offset = 43;
          break;
        case 154:
          offset = 210;
          break;
        case 155:
          offset = 253;
          break;
        case 156:
          offset = 116;
          break;
        case 157:
          offset = 5;
          break;
        case 158:
          offset = 209;
          break;
        case 159:
          offset = 229;
          break;
        case 160:
          offset = 190;
          break;
        case 161:
          offset = 135;
          break;
        case 162:
          offset = 49;
          break;
        case 163:
          offset = 46;
          break;
        case 164:
          offset = 39;
          break;
        case 165:
          offset = 174;
          break;
        case 166:
          offset = 112;
          break;
        case 167:
          offset = 144;
          break;
        case 168:
          offset = 168;
          break;
        case 169:
          offset = 239;
          break;
        case 170:
          offset = 145;
          break;
        case 171:
          offset = 106;
          break;
        case 172:
          offset = 133;
          break;
        case 173:
          offset = 163;
          break;
        case 174:
          offset = 220;
          break;
        case 175:
          offset = 232;
          break;
        case 176:
          offset = 93;
          break;
        case 177:
          offset = 10;
          break;
        case 178:
          offset = 125;
          break;
        case 179:
          offset = 42;
          break;
        case 180:
          offset = 89;
          break;
        case 181:
          offset = 255;
          break;
        case 182:
          offset = 233;
          break;
        case 183:
          offset = 160;
          break;
        case 184:
          offset = 237;
          break;
        case 185:
          offset = 11;
          break;
        case 186:
          offset = 74;
          break;
        case 187:
          offset = 114;
          break;
        case 188:
          offset = 70;
          break;
        case 189:
          offset = 57;
          break;
        case 190:
          offset = 218;
          break;
        case 191:
          offset = 171;
          break;
        case 192:
          offset = 186;
          break;
        case 193:
          offset = 140;
          break;
        case 194:
          offset = 17;
          break;
        case 195:
          offset = 37;
          break;
        case 196:
          offset = 188;
          break;
        case 197:
          offset = 208;
          break;
        case 198:
          offset = 138;
          break;
        case 199:
          offset = 129;
          break;
        case 200:
          offset = 2;
          break;
        case 201:
          offset = 1;
          break;
        case 202:
          offset = 20;
          break;
        case 203:
          offset = 21;
          break;
        case 204:
          offset = 41;
          break;
        case 205:
          offset = 44;
          break;
        case 206:
          offset = 94;
          break;
        case 207:
          offset = 95;
          break;
        case 208:
          offset = 76;
          break;
        case 209:
          offset = 16;
          break;
        case 210:
          offset = 202;
          break;
        case 211:
          offset = 54;
          break;
        case 212:
          offset = 234;
          break;
        case 213:
          offset = 238;
          break;
        case 214:
          offset = 219;
          break;
        case 215:
          offset = 206;
          break;
        case 216:
          offset = 34;
          break;
        case 217:
          offset = 198;
          break;
        case 218:
          offset = 80;
          break;
        case 219:
          offset = 223;
          break;
        case 220:
          offset = 71;
          break;
        case 221:
          offset = 98;
          break;
        case 222:
          offset = 120;
          break;
        case 223:
          offset = 217;
          break;
        case 224:
          offset = 24;
          break;
        case 225:
          offset = 143;
          break;
        case 226:
          offset = 88;
          break;
        case 227:
          offset = 86;
          break;
        case 228:
          offset = 60;
          break;
        case 229:
          offset = 8;
          break;
        case 230:
          offset = 55;
          break;
        case 231:
          offset = 236;
          break;
        case 232:
          offset = 18;
          break;
        case 233:
          offset = 212;
          break;
        case 234:
          offset = 148;
          break;
        case 235:
          offset = 73;
          break;
        case 236:
          offset = 51;
          break;
        case 237:
          offset = 90;
          break;
        case 238:
          offset = 214;
          break;
        case 239:
          offset = 84;
          break;
        case 240:
          offset = 130;
          break;
        case 241:
          offset = 142;
          break;
        case 242:
          offset = 180;
          break;
        case 243:
          offset = 134;
          break;
        case 244:
          offset = 128;
          break;
        case 245:
          offset = 182;
          break;
        case 246:
          offset = 230;
          break;
        case 247:
          offset = 131;
          break;
        case 248:
          offset = 92;
          break;
        case 249:
          offset = 68;
          break;
        case 250:
          offset = 213;
          break;
        case 251:
          offset = 107;
          break;
        case 252:
          offset = 110;
          break;
        case 253:
          offset = 40;
          break;
        case 254:
          offset = 224;
          break;
        default:
          offset = 254;
          break;
      }
      // Both the even and odd keys come from iterationCount ^ keyPart, so the same slot decodes
      // differently if keyPart changes before it is cached.
      int mixed = iterationCount ^ keyPart;
      // The even key is the low byte minus the offset, wrapped into 0 to 255: low byte 16 with
      // offset 101 gives 16 - 101 + 256 = 171.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd key uses bits 8 to 15 of the mixed value, wrapped the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys, and each key changes after every char it
      // decodes.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          // The key is rotated right by 3 within 8 bits and XORed with the decoded char: 171
          // rotates to 117 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning means equal decoded strings share one instance, and the cache holds it for all
      // later calls.
      cache[key] = new String(chars).intern();
    }
    return cache[key];
  }

  /**
   * Throws the given Throwable as is: the unchecked cast to T is erased, so checked exceptions
   * escape without being declared or wrapped, and the RuntimeException return type lets callers
   * write throw sneakyThrow(t).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

}

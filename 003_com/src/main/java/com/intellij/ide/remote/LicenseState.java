package com.intellij.ide.remote;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;
import com.intellij.ide.licensing.CacheMissException;
import com.intellij.ide.licensing.Guard;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Exception that records the outcome of a license check: create inspects a server response, works
 * out a verdict string and returns either this subclass holding that string as its key or a plain
 * CacheMissException. Ids travel as one long whose high 32 bits are a code and low 32 bits a
 * property id, XORed with fixed constants, and each method splits or rebuilds these halves before
 * use. Several steps call methods found through ModelAccess reflectively, unwrap their exceptions
 * and rethrow them unchecked. Result strings come from a 13-entry table unmasked at class load and
 * then decoded lazily per entry by checkArgument, with results cached in a shared static array.
 */
public final class LicenseState extends CacheMissException {

    /**
     * Verdict string chosen by assertionViolation; getKey returns it.
     */
    @NotNull
    private final String key;
    /**
     * Filled once by the static initializer; checkArgument reads entries from it by index.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazily filled cache, one slot per entry of encryptedStrings; a null slot means that entry
     * has not been decoded yet.
     */
    private static final String[] decryptedStrings;

    static {
        // The table has 13 slots, so the two blocks together must yield at most 13 chunks or the
        // store into strings throws ArrayIndexOutOfBoundsException.
        String[] strings = new String[13];
        int count = 0;
        // two blocks of length-prefixed chunks, each masked with its own key
        String data = "";
        int dataLength = data.length();
        int chunkLength = 30;
        // Starts at -1 because the loop increments position before each chunk; after a chunk it
        // points at the length char, and the next increment skips past that char.
        int position = -1;
        int blockKey = 73;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                // Per-character masks repeat with period 7; each is XORed with the block key, so
                // in the first block index 0 uses 73 ^ 57 = 112 and in the second block 69 ^ 57 =
                // 124.
                int mask = switch (index % 7) {
                    case 0 -> 57;
                    case 1 -> 70;
                    case 2 -> 85;
                    case 3 -> 112;
                    case 4 -> 34;
                    case 5 -> 8;
                    default -> 109;
                };
                chars[index] = (char) (chars[index] ^ (blockKey ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal entries share one String instance.
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            // After the first chunk, each chunk's length is read from the single char that follows
            // the previous chunk; reaching the end of data ends the block.
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // The second block reuses the same loop with a new length, key and start, and
            // finishing it ends the initializer.
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = 17;
            position = -1;
            blockKey = 69;
            secondBlock = true;
        }
        encryptedStrings = strings;
        decryptedStrings = new String[13];
    }

    /**
     * The code and property id are packed into one long before being passed to the superclass.
     */
    public LicenseState(@NlsContexts.DetailedDescription @NotNull String message, @Nullable @NlsContexts.DetailedDescription String reason, int code, long propertyId, @NotNull String key) {
        // The code fills the high 32 bits; propertyId << 32 >>> 32 keeps only the low 32 bits of
        // propertyId, so code 1 with property id 5 packs to 0x100000005 before the XOR with the
        // constant, and a property id of -1 contributes 0xFFFFFFFF rather than all ones.
        super(message, reason, (((long) code << 32) | (propertyId << 32 >>> 32)) ^ 0xa4c9d13c636L);
        this.key = key;
    }

    /**
     * Returns the stored key; the argument is not read.
     */
    @NotNull
    public String getKey(long propertyId) {
        return key;
    }

    /**
     * Returns whatever the reflectively found method yields when invoked on this exception, cast
     * to String.
     */
    @NlsContexts.DetailedDescription
    @Nullable
    public String getReason(int propertyId, long propertyId1) {
        try {
            // Rebuilds the packed 64-bit key from the int high half and the low 32 bits of
            // propertyId1, the same layout the constructor uses.
            long key = (long) propertyId << 32 | propertyId1 << 32 >>> 32;
            Object[] args = ModelAccess.args(key ^ 0x5f5f155141eL);
            Method method = ModelAccess.findMethod(-714630579262554340L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the exception the target method
                // threw, not InvocationTargetException.
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            // Checked and unchecked throwables alike leave this method unchecked through
            // sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds the exception for a failed response: a LicenseState when assertionViolation yields a
     * verdict, otherwise a plain CacheMissException.
     */
    @NotNull
    public static CacheMissException create(@NlsContexts.DetailedDescription @NotNull long propertyId, @NlsContexts.DetailedDescription @NotNull String message, @NotNull AbstractResponse response) {
        // Three independent keys come from propertyId by XOR with different constants; the first
        // two are then split into an int code (high 32 bits) and a long holding the low 32 bits.
        long checkKeys = propertyId ^ 0x10dcae24d47L;
        int checkCode = (int) (checkKeys >>> 32);
        long checkPropertyId = checkKeys << 32 >>> 32;
        long stateKeys = propertyId ^ 0x19bf9b9c5da7L;
        int stateCode = (int) (stateKeys >>> 32);
        long statePropertyId = stateKeys << 32 >>> 32;
        long fallbackKey = propertyId ^ 0x13f3068f9b91L;
        Guard[] guards = CacheStepRegistry.getGuards();
        String reason = response.getMessage();
        // Only when guards are present is a blank or whitespace-only message turned into null;
        // with no guards the raw message, blank or not, becomes the reason.
        if (guards != null) {
            reason = StringUtil.isEmptyOrSpaces(reason) ? null : response.getMessage();
        }
        String assertion = assertionViolation(checkCode, response, checkPropertyId);
        // A non-null verdict is stored as the LicenseState key so getKey can return it later.
        if (assertion != null) {
            return new LicenseState(message, reason, stateCode, statePropertyId, assertion);
        }
        return new CacheMissException(message, reason, fallbackKey);
    }

    /**
     * Returns a verdict string or null; null makes create fall back to a plain CacheMissException.
     */
    @Nullable
    private static String assertionViolation(@NotNull int propertyId, @NotNull AbstractResponse response, long propertyId1) {
        try {
            long key = (long) propertyId << 32 | propertyId1 << 32 >>> 32;
            // Derived key pair for checkLicense, split into high and low halves the same way as in
            // create.
            long licenseKeys = key ^ 0xed52dc053c2L;
            int licenseCode = (int) (licenseKeys >>> 32);
            long licensePropertyId = licenseKeys << 32 >>> 32;
            Guard[] guards = CacheStepRegistry.getGuards();
            // match acts as a 0/1 flag here and is later reused to hold a table id for
            // checkArgument.
            int match = response instanceof ObtainTrialResponse ? 1 : 0;
            boolean skipCheck = false;
            // Only a positive code enables the trial branch and the skipCheck rule; a zero or
            // negative code skips straight to the guards check below.
            if (propertyId > 0) {
                if (guards != null) {
                    if (match != 0) {
                        ObtainTrialResponse trialResponse = (ObtainTrialResponse) response;
                        Object[] noArgs = ModelAccess.noArgs();
                        Method reasonGetter = ModelAccess.findMethod(-8377856373880390316L, key);
                        TrialRejectedReason rejectedReason;
                        try {
                            rejectedReason = (TrialRejectedReason) reasonGetter.invoke(trialResponse, noArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // For a trial response the verdict is the name of the enum constant
                        // returned by the getter, or null when it returns null, and no later step
                        // runs.
                        return rejectedReason != null ? rejectedReason.name() : null;
                    }
                    // For a non-trial response match now records whether it is a license response,
                    // which the guards check below requires.
                    match = response instanceof ObtainLicenseResponse ? 1 : 0;
                }
                // A negative low half skips the license check; this only applies when the code is
                // positive.
                skipCheck = propertyId1 < 0L;
            }
            if (!skipCheck && guards != null) {
                // With guards present, a response that is not a license response yields no
                // verdict; this also covers the case where propertyId was not positive, since
                // match then still holds the trial test result.
                if (match == 0) {
                    return null;
                }
                // The cast is reached only when match is 1, which at this point means the response
                // was a trial or license response; a trial response here would fail the cast.
                match = checkLicense(licenseCode, (ObtainLicenseResponse) response, licensePropertyId) ? 1 : 0;
            }
            // A positive low half turns a passing result into a fixed table id; a failing one
            // yields no verdict.
            if (propertyId1 > 0L) {
                if (match == 0) {
                    return null;
                }
                // The char cast wraps a negative int into 0..65535, so (char) -3794 is 61742
                // before the subtraction.
                match = 1392356610 - (char) -3794;
            }
            // When the low half is not positive, match is passed through as 0 or 1, and
            // checkArgument only accepts ids whose computed index lands in 0..12.
            return checkArgument(match, 1392356610 - (char) -10374, (int) key);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs a checker over the response message through three reflective steps: create the checker,
     * apply it to the message, then read a Boolean result.
     */
    private static boolean checkLicense(int propertyId, ObtainLicenseResponse response, long propertyId1) {
        try {
            long key = (long) propertyId << 32 | propertyId1 << 32 >>> 32;
            try {
                // The checker's argument is a string taken from the decoded table.
                Object[] checkerArgs = ModelAccess.args(checkArgument(2134737090 - (char) -26453,
                        -2134737090 - -(char) -3779, (int) key));
                Method createChecker = ModelAccess.findMethod(-2848261762728638982L, key);
                Object checker;
                try {
                    // Invoked with a null target, so the found method must be static.
                    checker = createChecker.invoke(null, checkerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] messageArgs = ModelAccess.args(response.getMessage());
                Method applyChecker = ModelAccess.findMethod(-2445968518082169986L, key);
                Object check;
                try {
                    check = applyChecker.invoke(checker, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] noArgs = ModelAccess.noArgs();
                Method readResult = ModelAccess.findMethod(-2445934252427065991L, key);
                try {
                    // A null result would fail while unboxing to boolean, and the inner catch then
                    // logs it and returns false.
                    return (Boolean) readResult.invoke(check, noArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable throwable) {
                ((Logger) ModelAccess.findField(-2466771535646612174L, key).get(null)).error(throwable);
                return false;
            }
        } catch (Throwable throwable) {
            // Reached only if fetching the logger or logging itself throws.
            throw sneakyThrow(throwable);
        }
    }

    // decodes the string table entry selected by id and key, caching the result
    private static String checkArgument(int id, int mask, int key) {
        // The index must fall in 0..12 or the array access throws ArrayIndexOutOfBoundsException;
        // the & 0xffff keeps it non-negative.
        int index = (id ^ key ^ 0x343c) & 0xffff;
        // Only the first call for an index decodes; later calls return the cached string even if
        // they pass a different mask or key.
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            // The seed is chosen from the low byte of the still-encoded first char through a fixed
            // 256-entry table.
            int seed = switch (chars[0] & 0xff) {
                case 0 -> 158;
                case 1 -> 182;
                case 2 -> 40;
                case 3 -> 190;
                case 4 -> 237;
                case 5 -> 227;
                case 6 -> 41;
                case 7 -> 10;
                case 8 -> 143;
                case 9 -> 86;
                case 10 -> 220;
                case 11 -> 12;
                case 12 -> 247;
                case 13 -> 166;
                case 14 -> 186;
                case 15 -> 73;
                case 16 -> 203;
                case 17 -> 68;
                case 18 -> 206;
                case 19 -> 0;
                case 20 -> 82;
                case 21 -> 196;
                case 22 -> 188;
                case 23 -> 179;
                case 24 -> 171;
                case 25 -> 84;
                case 26 -> 67;
                case 27 -> 97;
                case 28 -> 191;
                case 29 -> 178;
                case 30 -> 176;
                case 31 -> 20;
                case 32 -> 81;
                case 33 -> 103;
                case 34 -> 157;
                case 35 -> 127;
                case 36 -> 161;
                case 37 -> 140;
                case 38 -> 130;
                case 39 -> 9;
                case 40 -> 19;
                case 41 -> 120;
                case 42 -> 168;
                case 43 -> 112;
                case 44 -> 207;
                case 45 -> 61;
                case 46 -> 102;
                case 47 -> 210;
                case 48 -> 47;
                case 49 -> 144;
                case 50 -> 31;
                case 51 -> 136;
                case 52 -> 5;
                case 53 -> 219;
                case 54 -> 230;
                case 55 -> 162;
                case 56 -> 223;
                case 57 -> 250;
                case 58 -> 159;
                case 59 -> 209;
                case 60 -> 205;
                case 61 -> 153;
                case 62 -> 132;
                case 63 -> 236;
                case 64 -> 59;
                case 65 -> 242;
                case 66 -> 160;
                case 67 -> 249;
                case 68 -> 125;
                case 69 -> 42;
                case 70 -> 235;
                case 71 -> 44;
                case 72 -> 106;
                case 73 -> 11;
                case 74 -> 133;
                case 75 -> 212;
                case 76 -> 99;
                case 77 -> 57;
                case 78 -> 170;
                case 79 -> 141;
                case 80 -> 213;
                case 81 -> 121;
                case 82 -> 241;
                case 83 -> 195;
                case 84 -> 101;
                case 85 -> 88;
                case 86 -> 155;
                case 87 -> 138;
                case 88 -> 7;
                case 89 -> 211;
                case 90 -> 240;
                case 91 -> 255;
                case 92 -> 52;
                case 93 -> 201;
                case 94 -> 114;
                case 95 -> 183;
                case 96 -> 154;
                case 97 -> 131;
                case 98 -> 218;
                case 99 -> 87;
                case 100 -> 200;
                case 101 -> 115;
                case 102 -> 64;
                case 103 -> 24;
                case 104 -> 58;
                case 105 -> 29;
                case 106 -> 202;
                case 107 -> 238;
                case 108 -> 199;
                case 109 -> 128;
                case 110 -> 98;
                case 111 -> 111;
                case 112 -> 104;
                case 113 -> 254;
                case 114 -> 215;
                case 115 -> 117;
                case 116 -> 25;
                case 117 -> 91;
                case 118 -> 22;
                case 119 -> 37;
                case 120 -> 26;
                case 121 -> 231;
                case 122 -> 165;
                case 123 -> 217;
                case 124 -> 216;
                case 125 -> 4;
                case 126 -> 89;
                case 127 -> 134;
                case 128 -> 109;
                case 129 -> 243;
                case 130 -> 192;
                case 131 -> 187;
                case 132 -> 60;
                case 133 -> 204;
                case 134 -> 34;
                case 135 -> 222;
                case 136 -> 224;
                case 137 -> 74;
                case 138 -> 69;
                case 139 -> 54;
                case 140 -> 94;
                case 141 -> 23;
                case 142 -> 72;
                case 143 -> 43;
                case 144 -> 32;
                case 145 -> 92;
                case 146 -> 126;
                case 147 -> 197;
                case 148 -> 244;
                case 149 -> 49;
                case 150 -> 17;
                case 151 -> 15;
                case 152 -> 232;
                case 153 -> 180;
                case 154 -> 3;
                case 155 -> 251;
                case 156 -> 164;
                case 157 -> 194;
                case 158 -> 18;
                case 159 -> 77;
                case 160 -> 172;
                case 161 -> 107;
                case 162 -> 226;
                case 163 -> 39;
                case 164 -> 122;
                case 165 -> 96;
                case 166 -> 110;
                case 167 -> 149;
                case 168 -> 75;
                case 169 -> 38;
                case 170 -> 185;
                case 171 -> 148;
                case 172 -> 173;
                case 173 -> 233;
                case 174 -> 71;
                case 175 -> 208;
                case 176 -> 145;
                case 177 -> 151;
                case 178 -> 62;
                case 179 -> 16;
                case 180 -> 55;
                case 181 -> 214;
                case 182 -> 76;
                case 183 -> 169;
                case 184 -> 21;
                case 185 -> 124;
                case 186 -> 252;
                case 187 -> 108;
                case 188 -> 135;
                case 189 -> 90;
                case 190 -> 246;
                case 191 -> 225;
                case 192 -> 66;
                case 193 -> 119;
                case 194 -> 45;
                case 195 -> 139;
                case 196 -> 95;
                case 197 -> 228;
                case 198 -> 28;
                case 199 -> 85;
                case 200 -> 189;
                case 201 -> 93;
                case 202 -> 53;
                case 203 -> 30;
                case 204 -> 163;
                case 205 -> 27;
                case 206 -> 33;
                case 207 -> 80;
                case 208 -> 177;
                case 209 -> 50;
                case 210 -> 123;
                case 211 -> 156;
                case 212 -> 147;
                case 213 -> 8;
                case 214 -> 142;
                case 215 -> 229;
                case 216 -> 79;
                case 217 -> 137;
                case 218 -> 35;
                case 219 -> 198;
                case 220 -> 234;
                case 221 -> 118;
                case 222 -> 2;
                case 223 -> 78;
                case 224 -> 248;
                case 225 -> 113;
                case 226 -> 152;
                case 227 -> 174;
                case 228 -> 116;
                case 229 -> 175;
                case 230 -> 221;
                case 231 -> 14;
                case 232 -> 13;
                case 233 -> 181;
                case 234 -> 48;
                case 235 -> 6;
                case 236 -> 100;
                case 237 -> 1;
                case 238 -> 65;
                case 239 -> 129;
                case 240 -> 46;
                case 241 -> 63;
                case 242 -> 253;
                case 243 -> 36;
                case 244 -> 56;
                case 245 -> 150;
                case 246 -> 184;
                case 247 -> 51;
                case 248 -> 105;
                case 249 -> 146;
                case 250 -> 83;
                case 251 -> 70;
                case 252 -> 167;
                case 253 -> 239;
                case 254 -> 245;
                default -> 193;
            };
            // The low byte of mask ^ key seeds the even-position stream and the next byte seeds
            // the odd-position stream.
            int combined = mask ^ key;
            // Subtraction is taken mod 256: a low byte of 10 with seed 20 gives -10, corrected to
            // 246.
            int evenKey = (combined & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions are decoded by two independent streams, each keyed by its own
            // byte.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each char the stream key is rotated right by 3 within 8 bits and XORed
                    // with the just-decoded char, so every char's key depends on all earlier
                    // decoded chars of the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to a type variable is erased, so no runtime check occurs and the original
        // throwable propagates; the RuntimeException return type lets callers write throw
        // sneakyThrow(t) so the compiler sees the path end.
        throw (T) thrown;
    }
}

package com.jetbrains.codeWithMe.model;

public class StringTable {
    private static final Object[] cache;
    private static final String[] names;

    // Finds the encoded entry selected by the key, decodes it once and keeps the result in names.
    private static int lookupString(long key, long pid) {
        // Only the low 16 bits of pid land in the top 16 bits. The whole of pid is XORed into the
        // low bits, so the same key gives a different entry and decoding under another pid.
        long data = key ^ (pid << 48 | pid);
        // The index is the top 18 bits, from 0 to 262143. It must be below the length of both
        // arrays, or the lookup throws.
        int i = (int) (data >>> 46);
        // Once an index is decoded it is returned directly, so each entry is decoded at most once.
        if (names[i] != null) return i;

        Object cached = cache[i];
        // Null or non-String entries are not decoded. names[i] stays null, so every later call
        // repeats this check.
        if (!(cached instanceof String)) return i;

        // This is a 6-bit selector taken from bits 42 to 47. Bits 46 and 47 are shared with the
        // low bits of the index. Value 63 takes the default offset.
        int code = (int) (data >>> 42 & 0x3f);
        int offset;
        switch (code) {
            case 0:
                offset = 7;
                break;
            case 1:
                offset = 29;
                break;
            case 2:
                offset = 40;
                break;
            case 3:
                offset = 51;
                break;
            case 4:
                offset = 5;
                break;
            case 5:
                offset = 2;
                break;
            case 6:
                offset = 48;
                break;
            case 7:
                offset = 55;
                break;
            case 8:
                offset = 46;
                break;
            case 9:
                offset = 9;
                break;
            case 10:
                offset = 63;
                break;
            case 11:
                offset = 42;
                break;
            case 12:
                offset = 4;
                break;
            case 13:
                offset = 43;
                break;
            case 14:
                offset = 49;
                break;
            case 15:
                offset = 53;
                break;
            case 16:
                offset = 60;
                break;
            case 17:
                offset = 1;
                break;
            case 18:
                offset = 0;
                break;
            case 19:
                offset = 27;
                break;
            case 20:
                offset = 24;
                break;
            case 21:
                offset = 3;
                break;
            case 22:
                offset = 56;
                break;
            case 23:
                offset = 33;
                break;
            case 24:
                offset = 54;
                break;
            case 25:
                offset = 13;
                break;
            case 26:
                offset = 10;
                break;
            case 27:
                offset = 26;
                break;
            case 28:
                offset = 59;
                break;
            case 29:
                offset = 45;
                break;
            case 30:
                offset = 30;
                break;
            case 31:
                offset = 47;
                break;
            case 32:
                offset = 8;
                break;
            case 33:
                offset = 23;
                break;
            case 34:
                offset = 14;
                break;
            case 35:
                offset = 25;
                break;
            case 36:
                offset = 15;
                break;
            case 37:
                offset = 57;
                break;
            case 38:
                offset = 22;
                break;
            case 39:
                offset = 19;
                break;
            case 40:
                offset = 39;
                break;
            case 41:
                offset = 52;
                break;
            case 42:
                offset = 31;
                break;
            case 43:
                offset = 21;
                break;
            case 44:
                offset = 41;
                break;
            case 45:
                offset = 36;
                break;
            case 46:
                offset = 34;
                break;
            case 47:
                offset = 12;
                break;
            case 48:
                offset = 28;
                break;
            case 49:
                offset = 32;
                break;
            case 50:
                offset = 61;
                break;
            case 51:
                offset = 58;
                break;
            case 52:
                offset = 37;
                break;
            case 53:
                offset = 18;
                break;
            case 54:
                offset = 62;
                break;
            case 55:
                offset = 35;
                break;
            case 56:
                offset = 38;
                break;
            case 57:
                offset = 50;
                break;
            case 58:
                offset = 17;
                break;
            case 59:
                offset = 20;
                break;
            case 60:
                offset = 44;
                break;
            case 61:
                offset = 6;
                break;
            case 62:
                offset = 16;
                break;
            default:
                offset = 11;
                break;
        }

        // Six 7-bit fields come from the low 42 bits, the first from bits 35 to 41. Each has
        // offset subtracted modulo 128, for example 3 - 7 = -4, which becomes 124.
        int[] keyBytes = new int[6];
        for (int o = 0; o < keyBytes.length; ++o) {
            int w = (int) (data >>> 7 * (keyBytes.length - 1 - o) & 127) - offset;
            if (w < 0) w += 128;
            keyBytes[o] = w;
        }
        String raw = (String) cached;
        char[] chars = raw.toCharArray();

        // The key repeats every six chars. A zero key byte stops decoding, and all later chars
        // stay as stored.
        for (int m = 0; m < chars.length; ++m) {
            int p = keyBytes[m % keyBytes.length];
            if (p == 0) {
                break;
            }

            // Key bytes are below 128, so only the low 7 bits of a char change.
            chars[m] ^= p;
        }

        names[i] = new String(chars);
        return i;
    }
}

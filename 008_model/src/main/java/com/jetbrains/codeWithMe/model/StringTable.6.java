package com.jetbrains.codeWithMe.model;

// Helpers that pack values into arrays, and the routine that decodes and caches an entry of the string table.
public class StringTable {
  private static final String[] memberNames;

  private static final String[] names;

  /**
   * One slot per memberNames entry, filled lazily by decodeString. A null slot means that entry
   * has not been decoded yet, so this array must be at least as long as memberNames.
   */
  private static final String[] decodedStrings;

  private static final Object[] cache;

  /**
   * Each overload returns a new array holding its arguments in parameter order. Primitive
   * arguments are autoboxed, so an int comes back as an Integer, a long as a Long, and so on.
   * Callers read the slots back by position, so the types and order must stay as declared.
   */
  public static Object[] pack(Object a1, Object a2, Object a3, int a4, int a5, Object a6, long a7, long a8) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7, a8};
  }

  public static Object[] pack(long a1, Object a2, int a3, Object a4, long a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(boolean a1, Object a2, Object a3, long a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, long a7, boolean a8) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7, a8};
  }

  public static Object[] pack(Object a1, int a2, Object a3, Object a4, Object a5, long a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(Object a1, Object a2, Object a3, int a4, Object a5, long a6, Object a7) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7};
  }

  public static Object[] pack(Object a1, Object a2, Object a3, Object a4, Object a5, long a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(Object a1, Object a2, long a3, Object a4, Object a5, boolean a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(int a1, Object a2, Object a3, int a4, int a5, boolean a6, Object a7, long a8) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7, a8};
  }

  public static Object[] pack(Object a1, Object a2, Object a3, Object a4, int a5, boolean a6, Object a7) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7};
  }

  public static Object[] pack(int a1, Object a2, long a3, char a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, long a2, Object a3, Object a4, Object a5, Object a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(Object a1, Object a2, long a3, Object a4, Object a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(Object a1, int a2, int a3, long a4, int a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(Object a1, long a2, int a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(char a1, long a2) {
    return new Object[] {a1, a2};
  }

  public static Object[] pack(Object a1, Object a2, int a3, int a4, int a5, int a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(Object a1, int a2, Object a3, int a4, int a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(Object a1, byte a2) {
    return new Object[] {a1, a2};
  }

  public static Object[] pack(Object a1, int a2, int a3, byte a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(long a1, Object a2, int a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, boolean a2, int a3, long a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(int a1, Object a2, int a3, long a4, int a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(long a1, int a2, Object a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(int a1, Object a2, Object a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(Object a1, int a2, long a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(long a1, int a2) {
    return new Object[] {a1, a2};
  }

  public static Object[] pack(boolean a1, long a2, boolean a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(int a1, Object a2, int a3, Object a4, long a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(int a1, int a2, int a3, long a4, Object a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(int a1, int a2, Object a3, Object a4, Object a5, int a6, long a7, Object a8) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7, a8};
  }

  public static Object[] pack(int a1, int a2, Object a3, long a4, Object a5, Object a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(long a1, int a2, int a3, Object a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(long a1, int a2, int a3, Object a4, Object a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(int a1, Object a2, long a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(int a1, int a2, Object a3, long a4, int a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(long a1, int a2, int a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(int a1, int a2, int a3, Object a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(long a1, char a2) {
    return new Object[] {a1, a2};
  }

  public static Object[] pack(boolean a1, int a2, long a3, Object a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, int a2, long a3, long a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(int a1, Object a2, int a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(Object a1, long a2, Object a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, long a2, int a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(Object a1, Object a2, long a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, byte a2, long a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(boolean a1, int a2, Object a3, int a4, int a5, byte a6, long a7) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7};
  }

  public static Object[] pack(long a1, boolean a2, int a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(Object a1, int a2, int a3, long a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(long a1, byte a2) {
    return new Object[] {a1, a2};
  }

  public static Object[] pack(int a1, long a2, Object a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(int a1, int a2, int a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(long a1, int a2, long a3, Object a4, int a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(Object a1, int a2, int a3, long a4, Object a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(Object a1, int a2, int a3, long a4, Object a5, int a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(long a1, Object a2, char a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(int a1, Object a2, Object a3, Object a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  // Decodes the encoded entry at the given index once, then serves the interned result from the cache.
  private static String decodeString(int index, int shift) {
    // Callers pass the table position XORed with 0x1384, and this XOR undoes it. For example,
    // 0x1385 arrives here as 1.
    index ^= 0x1384;
    // Keeps only the low 16 bits, so the position falls in 0..65535. A position past the end of
    // memberNames or decodedStrings still throws ArrayIndexOutOfBoundsException.
    index &= 0xffff;
    // The cache is keyed by position only, never by shift. After the first call decodes an entry,
    // later calls return that same result whatever shift they pass.
    if (decodedStrings[index] == null) {
      // A null entry throws NullPointerException here. An empty entry throws
      // ArrayIndexOutOfBoundsException on the stringChars[0] read below, so every encoded entry
      // needs at least one char.
      char[] stringChars = memberNames[index].toCharArray();
      int baseKey;
      // Only the low byte of the first encoded char picks the base key, so chars that differ only
      // above bit 7 pick the same one. The first char is still decoded along with the rest by the
      // loop below.
      switch (stringChars[0] & 0xff) {
        case 0: {
          baseKey = 22;
          break;
        }
        case 1: {
          baseKey = 65;
          break;
        }
        case 2: {
          baseKey = 131;
          break;
        }
        case 3: {
          baseKey = 26;
          break;
        }
        case 4: {
          baseKey = 68;
          break;
        }
        case 5: {
          baseKey = 200;
          break;
        }
        case 6: {
          baseKey = 116;
          break;
        }
        case 7: {
          baseKey = 254;
          break;
        }
        case 8: {
          baseKey = 97;
          break;
        }
        case 9: {
          baseKey = 4;
          break;
        }
        case 10: {
          baseKey = 42;
          break;
        }
        case 11: {
          baseKey = 62;
          break;
        }
        case 12: {
          baseKey = 6;
          break;
        }
        case 13: {
          baseKey = 203;
          break;
        }
        case 14: {
          baseKey = 82;
          break;
        }
        case 15: {
          baseKey = 250;
          break;
        }
        case 16: {
          baseKey = 242;
          break;
        }
        case 17: {
          baseKey = 73;
          break;
        }
        case 18: {
          baseKey = 130;
          break;
        }
        case 19: {
          baseKey = 231;
          break;
        }
        case 20: {
          baseKey = 76;
          break;
        }
        case 21: {
          baseKey = 171;
          break;
        }
        case 22: {
          baseKey = 226;
          break;
        }
        case 23: {
          baseKey = 12;
          break;
        }
        case 24: {
          baseKey = 184;
          break;
        }
        case 25: {
          baseKey = 232;
          break;
        }
        case 26: {
          baseKey = 86;
          break;
        }
        case 27: {
          baseKey = 244;
          break;
        }
        case 28: {
          baseKey = 89;
          break;
        }
        case 29: {
          baseKey = 133;
          break;
        }
        case 30: {
          baseKey = 8;
          break;
        }
        case 31: {
          baseKey = 180;
          break;
        }
        case 32: {
          baseKey = 38;
          break;
        }
        case 33: {
          baseKey = 61;
          break;
        }
        case 34: {
          baseKey = 249;
          break;
        }
        case 35: {
          baseKey = 142;
          break;
        }
        case 36: {
          baseKey = 151;
          break;
        }
        case 37: {
          baseKey = 152;
          break;
        }
        case 38: {
          baseKey = 194;
          break;
        }
        case 39: {
          baseKey = 91;
          break;
        }
        case 40: {
          baseKey = 18;
          break;
        }
        case 41: {
          baseKey = 108;
          break;
        }
        case 42: {
          baseKey = 15;
          break;
        }
        case 43: {
          baseKey = 145;
          break;
        }
        case 44: {
          baseKey = 20;
          break;
        }
        case 45: {
          baseKey = 55;
          break;
        }
        case 46: {
          baseKey = 233;
          break;
        }
        case 47: {
          baseKey = 48;
          break;
        }
        case 48: {
          baseKey = 59;
          break;
        }
        case 49: {
          baseKey = 127;
          break;
        }
        case 50: {
          baseKey = 90;
          break;
        }
        case 51: {
          baseKey = 104;
          break;
        }
        case 52: {
          baseKey = 179;
          break;
        }
        case 53: {
          baseKey = 83;
          break;
        }
        case 54: {
          baseKey = 209;
          break;
        }
        case 55: {
          baseKey = 50;
          break;
        }
        case 56: {
          baseKey = 94;
          break;
        }
        case 57: {
          baseKey = 7;
          break;
        }
        case 58: {
          baseKey = 252;
          break;
        }
        case 59: {
          baseKey = 96;
          break;
        }
        case 60: {
          baseKey = 241;
          break;
        }
        case 61: {
          baseKey = 79;
          break;
        }
        case 62: {
          baseKey = 205;
          break;
        }
        case 63: {
          baseKey = 69;
          break;
        }
        case 64: {
          baseKey = 211;
          break;
        }
        case 65: {
          baseKey = 210;
          break;
        }
        case 66: {
          baseKey = 175;
          break;
        }
        case 67: {
          baseKey = 67;
          break;
        }
        case 68: {
          baseKey = 27;
          break;
        }
        case 69: {
          baseKey = 16;
          break;
        }
        case 70: {
          baseKey = 36;
          break;
        }
        case 71: {
          baseKey = 164;
          break;
        }
        case 72: {
          baseKey = 183;
          break;
        }
        case 73: {
          baseKey = 135;
          break;
        }
        case 74: {
          baseKey = 3;
          break;
        }
        case 75: {
          baseKey = 71;
          break;
        }
        case 76: {
          baseKey = 218;
          break;
        }
        case 77: {
          baseKey = 31;
          break;
        }
        case 78: {
          baseKey = 138;
          break;
        }
        case 79: {
          baseKey = 173;
          break;
        }
        case 80: {
          baseKey = 192;
          break;
        }
        case 81: {
          baseKey = 30;
          break;
        }
        case 82: {
          baseKey = 174;
          break;
        }
        case 83: {
          baseKey = 58;
          break;
        }
        case 84: {
          baseKey = 40;
          break;
        }
        case 85: {
          baseKey = 13;
          break;
        }
        case 86: {
          baseKey = 33;
          break;
        }
        case 87: {
          baseKey = 112;
          break;
        }
        case 88: {
          baseKey = 74;
          break;
        }
        case 89: {
          baseKey = 198;
          break;
        }
        case 90: {
          baseKey = 217;
          break;
        }
        case 91: {
          baseKey = 234;
          break;
        }
        case 92: {
          baseKey = 85;
          break;
        }
        case 93: {
          baseKey = 206;
          break;
        }
        case 94: {
          baseKey = 188;
          break;
        }
        case 95: {
          baseKey = 37;
          break;
        }
        case 96: {
          baseKey = 77;
          break;
        }
        case 97: {
          baseKey = 204;
          break;
        }
        case 98: {
          baseKey = 45;
          break;
        }
        case 99: {
          baseKey = 132;
          break;
        }
        case 100: {
          baseKey = 106;
          break;
        }
        case 101: {
          baseKey = 147;
          break;
        }
        case 102: {
          baseKey = 195;
          break;
        }
        case 103: {
          baseKey = 213;
          break;
        }
        case 104: {
          baseKey = 23;
          break;
        }
        case 105: {
          baseKey = 105;
          break;
        }
        case 106: {
          baseKey = 24;
          break;
        }
        case 107: {
          baseKey = 245;
          break;
        }
        case 108: {
          baseKey = 46;
          break;
        }
        case 109: {
          baseKey = 223;
          break;
        }
        case 110: {
          baseKey = 219;
          break;
        }
        case 111: {
          baseKey = 157;
          break;
        }
        case 112: {
          baseKey = 215;
          break;
        }
        case 113: {
          baseKey = 9;
          break;
        }
        case 114: {
          baseKey = 207;
          break;
        }
        case 115: {
          baseKey = 154;
          break;
        }
        case 116: {
          baseKey = 255;
          break;
        }
        case 117: {
          baseKey = 208;
          break;
        }
        case 118: {
          baseKey = 119;
          break;
        }
        case 119: {
          baseKey = 43;
          break;
        }
        case 120: {
          baseKey = 118;
          break;
        }
        case 121: {
          baseKey = 248;
          break;
        }
        case 122: {
          baseKey = 185;
          break;
        }
        case 123: {
          baseKey = 124;
          break;
        }
        case 124: {
          baseKey = 129;
          break;
        }
        case 125: {
          baseKey = 201;
          break;
        }
        case 126: {
          baseKey = 81;
          break;
        }
        case 127: {
          baseKey = 139;
          break;
        }
        case 128: {
          baseKey = 229;
          break;
        }
        case 129: {
          baseKey = 161;
          break;
        }
        case 130: {
          baseKey = 21;
          break;
        }
        case 131: {
          baseKey = 235;
          break;
        }
        case 132: {
          baseKey = 39;
          break;
        }
        case 133: {
          baseKey = 25;
          break;
        }
        case 134: {
          baseKey = 246;
          break;
        }
        case 135: {
          baseKey = 199;
          break;
        }
        case 136: {
          baseKey = 103;
          break;
        }
        case 137: {
          baseKey = 165;
          break;
        }
        case 138: {
          baseKey = 34;
          break;
        }
        case 139: {
          baseKey = 88;
          break;
        }
        case 140: {
          baseKey = 168;
          break;
        }
        case 141: {
          baseKey = 237;
          break;
        }
        case 142: {
          baseKey = 14;
          break;
        }
        case 143: {
          baseKey = 159;
          break;
        }
        case 144: {
          baseKey = 251;
          break;
        }
        case 145: {
          baseKey = 121;
          break;
        }
        case 146: {
          baseKey = 19;
          break;
        }
        case 147: {
          baseKey = 109;
          break;
        }
        case 148: {
          baseKey = 214;
          break;
        }
        case 149: {
          baseKey = 230;
          break;
        }
        case 150: {
          baseKey = 123;
          break;
        }
        case 151: {
          baseKey = 53;
          break;
        }
        case 152: {
          baseKey = 87;
          break;
        }
        case 153: {
          baseKey = 66;
          break;
        }
        case 154: {
          baseKey = 120;
          break;
        }
        case 155: {
          baseKey = 125;
          break;
        }
        case 156: {
          baseKey = 197;
          break;
        }
        case 157: {
          baseKey = 239;
          break;
        }
        case 158: {
          baseKey = 191;
          break;
        }
        case 159: {
          baseKey = 221;
          break;
        }
        case 160: {
          baseKey = 155;
          break;
        }
        case 161: {
          baseKey = 182;
          break;
        }
        case 162: {
          baseKey = 17;
          break;
        }
        case 163: {
          baseKey = 172;
          break;
        }
        case 164: {
          baseKey = 189;
          break;
        }
        case 165: {
          baseKey = 107;
          break;
        }
        case 166: {
          baseKey = 169;
          break;
        }
        case 167: {
          baseKey = 136;
          break;
        }
        case 168: {
          baseKey = 49;
          break;
        }
        case 169: {
          baseKey = 100;
          break;
        }
        case 170: {
          baseKey = 44;
          break;
        }
        case 171: {
          baseKey = 140;
          break;
        }
        case 172: {
          baseKey = 102;
          break;
        }
        case 173: {
          baseKey = 196;
          break;
        }
        case 174: {
          baseKey = 162;
          break;
        }
        case 175: {
          baseKey = 202;
          break;
        }
        case 176: {
          baseKey = 110;
          break;
        }
        case 177: {
          baseKey = 186;
          break;
        }
        case 178: {
          baseKey = 181;
          break;
        }
        case 179: {
          baseKey = 253;
          break;
        }
        case 180: {
          baseKey = 144;
          break;
        }
        case 181: {
          baseKey = 84;
          break;
        }
        case 182: {
          baseKey = 64;
          break;
        }
        case 183: {
          baseKey = 167;
          break;
        }
        case 184: {
          baseKey = 178;
          break;
        }
        case 185: {
          baseKey = 28;
          break;
        }
        case 186: {
          baseKey = 93;
          break;
        }
        case 187: {
          baseKey = 243;
          break;
        }
        case 188: {
          baseKey = 160;
          break;
        }
        case 189: {
          baseKey = 98;
          break;
        }
        case 190: {
          baseKey = 114;
          break;
        }
        case 191: {
          baseKey = 72;
          break;
        }
        case 192: {
          baseKey = 212;
          break;
        }
        case 193: {
          baseKey = 227;
          break;
        }
        case 194: {
          baseKey = 216;
          break;
        }
        case 195: {
          baseKey = 117;
          break;
        }
        case 196: {
          baseKey = 54;
          break;
        }
        case 197: {
          baseKey = 134;
          break;
        }
        case 198: {
          baseKey = 177;
          break;
        }
        case 199: {
          baseKey = 158;
          break;
        }
        case 200: {
          baseKey = 146;
          break;
        }
        case 201: {
          baseKey = 224;
          break;
        }
        case 202: {
          baseKey = 193;
          break;
        }
        case 203: {
          baseKey = 70;
          break;
        }
        case 204: {
          baseKey = 236;
          break;
        }
        case 205: {
          baseKey = 122;
          break;
        }
        case 206: {
          baseKey = 1;
          break;
        }
        case 207: {
          baseKey = 141;
          break;
        }
        case 208: {
          baseKey = 51;
          break;
        }
        case 209: {
          baseKey = 101;
          break;
        }
        case 210: {
          baseKey = 2;
          break;
        }
        case 211: {
          baseKey = 41;
          break;
        }
        case 212: {
          baseKey = 75;
          break;
        }
        case 213: {
          baseKey = 0;
          break;
        }
        case 214: {
          baseKey = 220;
          break;
        }
        case 215: {
          baseKey = 187;
          break;
        }
        case 216: {
          baseKey = 115;
          break;
        }
        case 217: {
          baseKey = 11;
          break;
        }
        case 218: {
          baseKey = 238;
          break;
        }
        case 219: {
          baseKey = 29;
          break;
        }
        case 220: {
          baseKey = 137;
          break;
        }
        case 221: {
          baseKey = 148;
          break;
        }
        case 222: {
          baseKey = 5;
          break;
        }
        case 223: {
          baseKey = 170;
          break;
        }
        case 224: {
          baseKey = 78;
          break;
        }
        case 225: {
          baseKey = 47;
          break;
        }
        case 226: {
          baseKey = 57;
          break;
        }
        case 227: {
          baseKey = 143;
          break;
        }
        case 228: {
          baseKey = 176;
          break;
        }
        case 229: {
          baseKey = 153;
          break;
        }
        case 230: {
          baseKey = 56;
          break;
        }
        case 231: {
          baseKey = 149;
          break;
        }
        case 232: {
          baseKey = 166;
          break;
        }
        case 233: {
          baseKey = 150;
          break;
        }
        case 234: {
          baseKey = 35;
          break;
        }
        case 235: {
          baseKey = 111;
          break;
        }
        case 236: {
          baseKey = 113;
          break;
        }
        case 237: {
          baseKey = 190;
          break;
        }
        case 238: {
          baseKey = 10;
          break;
        }
        case 239: {
          baseKey = 95;
          break;
        }
        case 240: {
          baseKey = 247;
          break;
        }
        case 241: {
          baseKey = 60;
          break;
        }
        case 242: {
          baseKey = 222;
          break;
        }
        case 243: {
          baseKey = 163;
          break;
        }
        case 244: {
          baseKey = 156;
          break;
        }
        case 245: {
          baseKey = 240;
          break;
        }
        case 246: {
          baseKey = 80;
          break;
        }
        case 247: {
          baseKey = 63;
          break;
        }
        case 248: {
          baseKey = 225;
          break;
        }
        case 249: {
          baseKey = 92;
          break;
        }
        case 250: {
          baseKey = 228;
          break;
        }
        case 251: {
          baseKey = 99;
          break;
        }
        case 252: {
          baseKey = 126;
          break;
        }
        case 253: {
          baseKey = 128;
          break;
        }
        case 254: {
          baseKey = 52;
          break;
        }
        // Reached only for 255, since the masked value is always between 0 and 255.
        default: {
          baseKey = 32;
          break;
        }
      }
      // The first key is the low byte of shift minus the base key, wrapped into 0..255. For
      // example, with shift 0x1234 and base key 32, key1 = 0x34 - 32 = 52 - 32 = 20.
      int key1 = (shift & 0xff) - baseKey;
      if (key1 < 0) {
        key1 += 256;
      }
      // The second key is bits 8 to 15 of shift minus the base key, wrapped the same way. With
      // shift 0x1234 and base key 32, 0x12 - 32 = 18 - 32 = -14, which becomes 242. Any bits of
      // shift above bit 15 are ignored.
      int key2 = ((shift & 0xffff) >>> 8) - baseKey;
      if (key2 < 0) {
        key2 += 256;
      }
      // Even positions use key1 and odd positions use key2. Each key is updated only from the
      // chars it decodes, so the two chains run independently, and each result depends on every
      // earlier char at the same parity.
      for (int i = 0; i < stringChars.length; i++) {
        switch (i % 2) {
          case 0: {
            // key1 is at most 255, so only the low byte of the char changes. The high byte passes
            // through unchanged.
            stringChars[i] ^= key1;
            // For a key in 0..255 this is an 8-bit rotate right by 3, followed by an XOR with the
            // char just decoded, not the encoded one. For example, key 20 (binary 00010100)
            // rotates to 130 (binary 10000010) before the XOR.
            key1 = (key1 >>> 3 | key1 << 5) ^ stringChars[i];
            // The mask must come after the XOR. The decoded char can be wider than 8 bits, and so
            // can the leftover high bits from the left shift, and both would otherwise push the
            // key past 255.
            key1 &= 0xff;
            break;
          }
          default: {
            // The odd-position counterpart of the even branch, with the same rotate, XOR and mask
            // order for key2.
            stringChars[i] ^= key2;
            key2 = (key2 >>> 3 | key2 << 5) ^ stringChars[i];
            key2 &= 0xff;
            break;
          }
        }
      }
      // Interning makes equal decoded strings share one String instance. Storing the result makes
      // the null check above skip decoding on every later call for this position.
      decodedStrings[index] = new String(stringChars).intern();
    }
    return decodedStrings[index];
  }
}

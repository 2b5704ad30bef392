package com.jetbrains.codeWithMe.certificate;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

public class CertificateChainValidator {
  public final static String marker;

  /**
   * The byte arrays are held as given; the collection itself is stored, so later changes to it
   * through other references are visible here.
   */
  private final Collection<byte[]> certificates;
  /**
   * This flag is final, so it is fixed once the instance is built.
   */
  private final boolean ready;

  // Joins all chunks and appends a trailing encoded suffix.
  private static byte[] concatChunks(Collection<byte[]> certificateChunks) {
    long random = 96412732837134L;
    try {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      // Chunks are joined in the collection's iteration order with no separator, so the result
      // depends on that order.
      for (byte[] chunk : certificateChunks) {
        buffer.write(chunk);
      }
      // The (char) casts map each negative literal into 0..65535 before the addition; for example,
      // (char) -19964 is 45572. The cast (int) random keeps only the low 32 bits of the long. The
      // suffix is written as UTF-8 after every chunk, so it always ends the result, even when the
      // collection is empty.
      buffer.write(decryptString(692967090 + (char) -19964, 692967090 + (char) -11239, (int)random).getBytes(StandardCharsets.UTF_8));
      return buffer.toByteArray();
    }
    catch (IOException e) {
      // Any IOException reaching here is rethrown unchecked, with the original as its cause.
      throw new RuntimeException(e);
    }
  }

  /**
   * The argument is returned unchanged, with no wrapping or copying.
   */
  private static Exception passThrough(Exception e) {
    return e;
  }

    private static final String[] encryptedStrings;

    /**
     * The cast to T is unchecked and erased, so ex is rethrown as-is, even a checked exception
     * that no throws clause declares. This method never returns normally. The RuntimeException
     * return type lets a caller write throw sneakyThrow(e) so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T)ex;
    }

    private static final String[] decryptedCache;

    // Decodes and caches the string whose slot is selected by slotKey ^ mask.
    private static String decryptString(int slotKey, int cipherKey, int mask) {
        // The slot index is masked to 16 bits, so it falls in 0..65535. It must also be below the
        // length of both encryptedStrings and decryptedCache, or an ArrayIndexOutOfBoundsException
        // is thrown. The same slotKey and mask always select the same slot.
        int i = (slotKey ^ mask ^ 0xffffc5a9) & 0xffff;
        if (decryptedCache[i] == null) {
            // The entry must be non-empty, because chars[0] is read below and an empty string
            // would throw ArrayIndexOutOfBoundsException.
            char[] chars = encryptedStrings[i].toCharArray();

            int seed;
            // Only the low byte of the first character picks the seed, so the switch sees 0..255.
            // Cases 0..254 are listed, and default covers 255, so every entry gets a seed. The
            // first character is itself decoded in the loop below as well.
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 6;
                    break;
                case 1:
                    seed = 96;
                    break;
                case 2:
                    seed = 186;
                    break;
                case 3:
                    seed = 111;
                    break;
                case 4:
                    seed = 7;
                    break;
                case 5:
                    seed = 191;
                    break;
                case 6:
                    seed = 222;
                    break;
                case 7:
                    seed = 62;
                    break;
                case 8:
                    seed = 254;
                    break;
                case 9:
                    seed = 15;
                    break;
                case 10:
                    seed = 235;
                    break;
                case 11:
                    seed = 27;
                    break;
                case 12:
                    seed = 16;
                    break;
                case 13:
                    seed = 22;
                    break;
                case 14:
                    seed = 105;
                    break;
                case 15:
                    seed = 136;
                    break;
                case 16:
                    seed = 86;
                    break;
                case 17:
                    seed = 35;
                    break;
                case 18:
                    seed = 184;
                    break;
                case 19:
                    seed = 226;
                    break;
                case 20:
                    seed = 48;
                    break;
                case 21:
                    seed = 52;
                    break;
                case 22:
                    seed = 161;
                    break;
                case 23:
                    seed = 66;
                    break;
                case 24:
                    seed = 244;
                    break;
                case 25:
                    seed = 61;
                    break;
                case 26:
                    seed = 147;
                    break;
                case 27:
                    seed = 205;
                    break;
                case 28:
                    seed = 116;
                    break;
                case 29:
                    seed = 143;
                    break;
                case 30:
                    seed = 85;
                    break;
                case 31:
                    seed = 70;
                    break;
                case 32:
                    seed = 188;
                    break;
                case 33:
                    seed = 202;
                    break;
                case 34:
                    seed = 145;
                    break;
                case 35:
                    seed = 10;
                    break;
                case 36:
                    seed = 192;
                    break;
                case 37:
                    seed = 212;
                    break;
                case 38:
                    seed = 182;
                    break;
                case 39:
                    seed = 64;
                    break;
                case 40:
                    seed = 239;
                    break;
                case 41:
                    seed = 123;
                    break;
                case 42:
                    seed = 171;
                    break;
                case 43:
                    seed = 81;
                    break;
                case 44:
                    seed = 213;
                    break;
                case 45:
                    seed = 207;
                    break;
                case 46:
                    seed = 31;
                    break;
                case 47:
                    seed = 148;
                    break;
                case 48:
                    seed = 169;
                    break;
                case 49:
                    seed = 176;
                    break;
                case 50:
                    seed = 120;
                    break;
                case 51:
                    seed = 78;
                    break;
                case 52:
                    seed = 30;
                    break;
                case 53:
                    seed = 217;
                    break;
                case 54:
                    seed = 248;
                    break;
                case 55:
                    seed = 162;
                    break;
                case 56:
                    seed = 93;
                    break;
                case 57:
                    seed = 33;
                    break;
                case 58:
                    seed = 196;
                    break;
                case 59:
                    seed = 75;
                    break;
                case 60:
                    seed = 180;
                    break;
                case 61:
                    seed = 219;
                    break;
                case 62:
                    seed = 112;
                    break;
                case 63:
                    seed = 74;
                    break;
                case 64:
                    seed = 83;
                    break;
                case 65:
                    seed = 164;
                    break;
                case 66:
                    seed = 140;
                    break;
                case 67:
                    seed = 118;
                    break;
                case 68:
                    seed = 236;
                    break;
                case 69:
                    seed = 21;
                    break;
                case 70:
                    seed = 101;
                    break;
                case 71:
                    seed = 77;
                    break;
                case 72:
                    seed = 172;
                    break;
                case 73:
                    seed = 173;
                    break;
                case 74:
                    seed = 151;
                    break;
                case 75:
                    seed = 181;
                    break;
                case 76:
                    seed = 175;
                    break;
                case 77:
                    seed = 71;
                    break;
                case 78:
                    seed = 194;
                    break;
                case 79:
                    seed = 63;
                    break;
                case 80:
                    seed = 99;
                    break;
                case 81:
                    seed = 79;
                    break;
                case 82:
                    seed = 220;
                    break;
                case 83:
                    seed = 113;
                    break;
                case 84:
                    seed = 37;
                    break;
                case 85:
                    seed = 91;
                    break;
                case 86:
                    seed = 53;
                    break;
                case 87:
                    seed = 40;
                    break;
                case 88:
                    seed = 241;
                    break;
                case 89:
                    seed = 139;
                    break;
                case 90:
                    seed = 195;
                    break;
                case 91:
                    seed = 251;
                    break;
                case 92:
                    seed = 69;
                    break;
                case 93:
                    seed = 60;
                    break;
                case 94:
                    seed = 92;
                    break;
                case 95:
                    seed = 2;
                    break;
                case 96:
                    seed = 168;
                    break;
                case 97:
                    seed = 132;
                    break;
                case 98:
                    seed = 209;
                    break;
                case 99:
                    seed = 100;
                    break;
                case 100:
                    seed = 156;
                    break;
                case 101:
                    seed = 155;
                    break;
                case 102:
                    seed = 129;
                    break;
                case 103:
                    seed = 19;
                    break;
                case 104:
                    seed = 127;
                    break;
                case 105:
                    seed = 89;
                    break;
                case 106:
                    seed = 3;
                    break;
                case 107:
                    seed = 102;
                    break;
                case 108:
                    seed = 49;
                    break;
                case 109:
                    seed = 215;
                    break;
                case 110:
                    seed = 189;
                    break;
                case 111:
                    seed = 39;
                    break;
                case 112:
                    seed = 133;
                    break;
                case 113:
                    seed = 223;
                    break;
                case 114:
                    seed = 90;
                    break;
                case 115:
                    seed = 160;
                    break;
                case 116:
                    seed = 152;
                    break;
                case 117:
                    seed = 5;
                    break;
                case 118:
                    seed = 115;
                    break;
                case 119:
                    seed = 146;
                    break;
                case 120:
                    seed = 141;
                    break;
                case 121:
                    seed = 47;
                    break;
                case 122:
                    seed = 98;
                    break;
                case 123:
                    seed = 253;
                    break;
                case 124:
                    seed = 0;
                    break;
                case 125:
                    seed = 17;
                    break;
                case 126:
                    seed = 24;
                    break;
                case 127:
                    seed = 218;
                    break;
                case 128:
                    seed = 243;
                    break;
                case 129:
                    seed = 84;
                    break;
                case 130:
                    seed = 45;
                    break;
                case 131:
                    seed = 67;
                    break;
                case 132:
                    seed = 25;
                    break;
                case 133:
                    seed = 58;
                    break;
                case 134:
                    seed = 163;
                    break;
                case 135:
                    seed = 114;
                    break;
                case 136:
                    seed = 255;
                    break;
                case 137:
                    seed = 108;
                    break;
                case 138:
                    seed = 231;
                    break;
                case 139:
                    seed = 179;
                    break;
                case 140:
                    seed = 153;
                    break;
                case 141:
                    seed = 122;
                    break;
                case 142:
                    seed = 26;
                    break;
                case 143:
                    seed = 158;
                    break;
                case 144:
                    seed = 124;
                    break;
                case 145:
                    seed = 199;
                    break;
                case 146:
                    seed = 18;
                    break;
                case 147:
                    seed = 72;
                    break;
                case 148:
                    seed = 107;
                    break;
                case 149:
                    seed = 197;
                    break;
                case 150:
                    seed = 178;
                    break;
                case 151:
                    seed = 109;
                    break;
                case 152:
                    seed = 128;
                    break;
                case 153:
                    seed = 87;
                    break;
                case 154:
                    seed = 200;
                    break;
                case 155:
                    seed = 95;
                    break;
                case 156:
                    seed = 41;
                    break;
                case 157:
                    seed = 165;
                    break;
                case 158:
                    seed = 185;
                    break;
                case 159:
                    seed = 28;
                    break;
                case 160:
                    seed = 130;
                    break;
                case 161:
                    seed = 12;
                    break;
                case 162:
                    seed = 206;
                    break;
                case 163:
                    seed = 225;
                    break;
                case 164:
                    seed = 252;
                    break;
                case 165:
                    seed = 94;
                    break;
                case 166:
                    seed = 73;
                    break;
                case 167:
                    seed = 230;
                    break;
                case 168:
                    seed = 54;
                    break;
                case 169:
                    seed = 43;
                    break;
                case 170:
                    seed = 20;
                    break;
                case 171:
                    seed = 190;
                    break;
                case 172:
                    seed = 97;
                    break;
                case 173:
                    seed = 134;
                    break;
                case 174:
                    seed = 229;
                    break;
                case 175:
                    seed = 198;
                    break;
                case 176:
                    seed = 183;
                    break;
                case 177:
                    seed = 46;
                    break;
                case 178:
                    seed = 9;
                    break;
                case 179:
                    seed = 104;
                    break;
                case 180:
                    seed = 174;
                    break;
                case 181:
                    seed = 23;
                    break;
                case 182:
                    seed = 55;
                    break;
                case 183:
                    seed = 36;
                    break;
                case 184:
                    seed = 110;
                    break;
                case 185:
                    seed = 57;
                    break;
                case 186:
                    seed = 32;
                    break;
                case 187:
                    seed = 125;
                    break;
                case 188:
                    seed = 44;
                    break;
                case 189:
                    seed = 51;
                    break;
                case 190:
                    seed = 29;
                    break;
                case 191:
                    seed = 204;
                    break;
                case 192:
                    seed = 119;
                    break;
                case 193:
                    seed = 126;
                    break;
                case 194:
                    seed = 233;
                    break;
                case 195:
                    seed = 214;
                    break;
                case 196:
                    seed = 50;
                    break;
                case 197:
                    seed = 56;
                    break;
                case 198:
                    seed = 227;
                    break;
                case 199:
                    seed = 210;
                    break;
                case 200:
                    seed = 221;
                    break;
                case 201:
                    seed = 157;
                    break;
                case 202:
                    seed = 250;
                    break;
                case 203:
                    seed = 144;
                    break;
                case 204:
                    seed = 177;
                    break;
                case 205:
                    seed = 247;
                    break;
                case 206:
                    seed = 170;
                    break;
                case 207:
                    seed = 238;
                    break;
                case 208:
                    seed = 150;
                    break;
                case 209:
                    seed = 80;
                    break;
                case 210:
                    seed = 8;
                    break;
                case 211:
                    seed = 42;
                    break;
                case 212:
                    seed = 159;
                    break;
                case 213:
                    seed = 117;
                    break;
                case 214:
                    seed = 216;
                    break;
                case 215:
                    seed = 149;
                    break;
                case 216:
                    seed = 135;
                    break;
                case 217:
                    seed = 228;
                    break;
                case 218:
                    seed = 76;
                    break;
                case 219:
                    seed = 68;
                    break;
                case 220:
                    seed = 82;
                    break;
                case 221:
                    seed = 249;
                    break;
                case 222:
                    seed = 234;
                    break;
                case 223:
                    seed = 167;
                    break;
                case 224:
                    seed = 59;
                    break;
                case 225:
                    seed = 211;
                    break;
                case 226:
                    seed = 154;
                    break;
                case 227:
                    seed = 245;
                    break;
                case 228:
                    seed = 137;
                    break;
                case 229:
                    seed = 166;
                    break;
                case 230:
                    seed = 246;
                    break;
                case 231:
                    seed = 224;
                    break;
                case 232:
                    seed = 11;
                    break;
                case 233:
                    seed = 232;
                    break;
                case 234:
                    seed = 38;
                    break;
                case 235:
                    seed = 138;
                    break;
                case 236:
                    seed = 121;
                    break;
                case 237:
                    seed = 187;
                    break;
                case 238:
                    seed = 106;
                    break;
                case 239:
                    seed = 242;
                    break;
                case 240:
                    seed = 88;
                    break;
                case 241:
                    seed = 193;
                    break;
                case 242:
                    seed = 34;
                    break;
                case 243:
                    seed = 14;
                    break;
                case 244:
                    seed = 208;
                    break;
                case 245:
                    seed = 1;
                    break;
                case 246:
                    seed = 103;
                    break;
                case 247:
                    seed = 131;
                    break;
                case 248:
                    seed = 142;
                    break;
                case 249:
                    seed = 13;
                    break;
                case 250:
                    seed = 203;
                    break;
                case 251:
                    seed = 240;
                    break;
                case 252:
                    seed = 237;
                    break;
                case 253:
                    seed = 65;
                    break;
                case 254:
                    seed = 4;
                    break;
                default:
                    seed = 201;
            }

            // Both keys come from the low 16 bits of cipherKey ^ mask, shifted down by the seed
            // and wrapped into 0..255. For example, a low byte of 10 with seed 20 gives -10, which
            // becomes 246.
            int key1 = ((cipherKey ^ mask) & 0xFF) - seed;
            if (key1 < 0) key1 += 256;
            // The second key takes bits 8..15, so it also starts in 0..255 before the seed is
            // subtracted. For example, 0x1234 gives 0x12 = 18, and with seed 30 that is -12, which
            // wraps to 244.
            int key2 = ((cipherKey ^ mask) & 0xFFFF) >>> 8;
            key2 -= seed;

            // After this wrap both keys lie in 0..255, which the XOR below relies on so that only
            // the low byte of each character changes.
            if (key2 < 0) key2 += 256;

            // Even and odd positions use separate rolling keys.
            for (int j = 0; j < chars.length; ++j) {
                if (j % 2 == 0) {
                    // The key never exceeds 255, so the high byte of every char passes through
                    // unchanged and only its low byte is decoded.
                    chars[j] = (char) ((int) chars[j] ^ key1);
                    // The next key is the old key rotated right by 3 within 8 bits, XORed with the
                    // character just decoded, not the encoded one. For example, a key of 0x01
                    // rotates to 0x20. Each key therefore depends on every earlier output in its
                    // parity chain, so the loop must run front to back, and changing one stored
                    // character alters every later character at that parity.
                    key1 = (((key1 >>> 3) | (key1 << 5)) ^ chars[j]) & 0xFF;
                } else {
                    chars[j] = (char) ((int) chars[j] ^ key2);
                    // Same rotation as the even chain, but kept separate, so even and odd
                    // characters never affect each other's keys.
                    key2 = (((key2 >>> 3) | (key2 << 5)) ^ chars[j]) & 0xFF;
                }
            }

            // The decoded text is interned and stored, so later calls with the same slot return it
            // without decoding again. A slot is judged decoded only by a non-null entry.
            decryptedCache[i] = new String(chars).intern();
        }

        // Callers get the interned instance, so equal results from one slot are the same object.
        return decryptedCache[i];
    }

}

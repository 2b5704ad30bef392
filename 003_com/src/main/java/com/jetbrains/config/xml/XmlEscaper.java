package com.jetbrains.config.xml;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.ModelAccess;

/*
 * Writes characters as entity references and resolves entity references back.
 * Entity names and codes are held in the Bridge table.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
class XmlEscaper {
  private static final String[][] entities;

  private static final String[][] legacyEntities;

  public static final XmlEscaper INSTANCE;

  Bridge bridge;

  private static final String[] packedStrings;

  private static final String[] stringCache;

  XmlEscaper() {
    try {
      long key = 123144728921358L;
      DefaultBridge table = new DefaultBridge();
      ModelAccess.field(-4610398244817161391L, key).set(this, table);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void applyPairs(int keyHigh, String[][] pairs, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long innerKey = key ^ 0x216c189182f1L;
      String[][] rows = pairs;
      int count = rows.length;
      int n = 0;
      while (n < count) {
        String[] pair = rows[n];
        Object[] callArgs = ModelAccess.args(pair[0], Integer.parseInt(pair[1]), innerKey);
        Method method = ModelAccess.method(-4242973055421109414L, key);
        try {
          method.invoke(this, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        n++;
        if (keyLow <= 0L) {
          break;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void invokeWithOption(String name, int code, long key) {
    try {
      long innerKey = key ^ 0x3e00de479b0L;
      Object table = ModelAccess.field(5183053795090117816L, key).get(this);
      Object[] callArgs = ModelAccess.args(name, innerKey, code);
      Method method = ModelAccess.method(5182519534635816721L, key);
      try {
        method.invoke(table, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String nameFor(int code, long key) {
    try {
      long innerKey = key ^ 0x52cfd4fd250L;
      Object table = ModelAccess.field(-5711209999825124376L, key).get(this);
      Object[] callArgs = ModelAccess.args(innerKey, code);
      Method method = ModelAccess.method(-5711674696304164744L, key);
      try {
        return (String) method.invoke(table, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public int measure(String name, long key) {
    try {
      long innerKey = key ^ 0x3ff25fb770L;
      Object table = ModelAccess.field(-559659125721887890L, key).get(this);
      Object[] callArgs = ModelAccess.args(name, innerKey);
      Method method = ModelAccess.method(-559872115487162056L, key);
      try {
        return (Integer) method.invoke(table, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String escape(long key, String source) {
    try {
      long innerKey = key ^ 0x36091be7bb99L;
      Object[] callArgs = ModelAccess.args(source);
      Method method = ModelAccess.method(1049380368603557941L, key);
      StringWriter writer;
      try {
        writer = (StringWriter) method.invoke(this, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] writeArgs = ModelAccess.args(writer, innerKey, source);
        Method writeMethod = ModelAccess.method(1049447568259510566L, key);
        try {
          writeMethod.invoke(this, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IOException iOException) {
        // empty catch block
      }
      return writer.toString();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void escapeTo(Writer writer, long key, String source) throws IOException {
    try {
      long innerKey = key ^ 0x7fcf759f05b2L;
      String[] names = RemoteCallException.flags();
      int length = source.length();
      int i = 0;
      while (i < length) {
        char c = source.charAt(i);
        Object[] callArgs = ModelAccess.args((int) c, innerKey);
        Method method = ModelAccess.method(-5401558268087124556L, key);
        String entity;
        try {
          entity = (String) method.invoke(this, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          if (names == null) {
            writer.write(59);
            break;
          }
          if (entity != null) {
            writer.write(38);
            writer.write(entity);
            writer.write(59);
          } else if (key <= 0L) {
            // the index stays where it is on this path
            continue;
          } else if (c > '\u007f') {
            writer.write(decodeString(-840420840 + -(char) -5063, -840551910 - -(char) -3334, (int) key));
            writer.write(Integer.toString(c, 10));
            writer.write(59);
          } else {
            writer.write(c);
          }
        } catch (IOException e) {
          throw passThrough(e);
        }
        i++;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String unescape(long key, String source) {
    try {
      long innerKey = key ^ 0x7b335f542526L;
      int i = source.indexOf(38);
      if (i < 0) {
        return source;
      }
      Object[] callArgs = ModelAccess.args(source);
      Method method = ModelAccess.method(-7467465294552520965L, key);
      StringWriter writer;
      try {
        writer = (StringWriter) method.invoke(this, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] writeArgs = ModelAccess.args(writer, source, innerKey, i);
        Method writeMethod = ModelAccess.method(-7467336762753238485L, key);
        try {
          writeMethod.invoke(this, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IOException iOException) {
        // empty catch block
      }
      return writer.toString();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private StringWriter newBuffer(String source) {
    return new StringWriter((int) (source.length() + source.length() * 0.1));
  }

  private void unescapeTo(Writer writer, String source, long key, int start) throws IOException {
    try {
      long innerKey = key ^ 0x28c8a2a44545L;
      writer.write(source, 0, start);
      String[] names = RemoteCallException.flags();
      int length = source.length();
      int i = start;
      while (i < length) {
        char c = source.charAt(i);
        try {
          int ampersand;
          if (key < 0L) {
            ampersand = c;
          } else if (names == null) {
            ampersand = c + 38;
          } else if (c == '&') {
            ampersand = i + 1;
          } else {
            writer.write(c);
            i++;
            continue;
          }
          int semicolon = source.indexOf(59, ampersand);
          int nextAmp;
          if (names == null) {
            nextAmp = semicolon;
          } else if (semicolon == -1) {
            writer.write(c);
            if (key >= 0L) {
              i++;
            }
            continue;
          } else {
            nextAmp = source.indexOf(38, i + 1);
          }
          // another '&' before the ';' means this one starts no entity
          if (key > 0L && names != null && nextAmp != -1 && nextAmp < semicolon) {
            writer.write(c);
            i++;
            continue;
          }
          String token = source.substring(ampersand, semicolon);
          int arn2 = -1;
          int tokenLen = token.length();
          int compared;
          int unresolved = -1;
          if (names == null) {
            compared = tokenLen;
          } else if (tokenLen <= 0) {
            compared = arn2;
          } else {
            char first = token.charAt(0);
            if (key < 0L) {
              arn2 = first;
              compared = arn2;
            } else if (first == '#') {
              if (key == 0L) {
                compared = tokenLen;
                unresolved = 1;
              } else {
                if (tokenLen > 1) {
                  try {
                    switch (token.charAt(1)) {
                      case 'X':
                      case 'x': {
                        arn2 = Integer.parseInt(token.substring(2), 16);
                        break;
                      }
                      default: {
                        arn2 = Integer.parseInt(token.substring(1), 10);
                      }
                    }
                    if (arn2 > 65535) {
                      arn2 = -1;
                    }
                  } catch (NumberFormatException e) {
                    arn2 = -1;
                  }
                }
                compared = arn2;
              }
            } else {
              Object[] callArgs = ModelAccess.args(token, innerKey);
              Method method = ModelAccess.method(-4793727409853020949L, key);
              try {
                arn2 = (Integer) method.invoke(this, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              compared = arn2;
            }
          }
          if (compared == unresolved) {
            writer.write(38);
            writer.write(token);
            writer.write(59);
            if (key > 0L) {
              if (names == null) {
                writer.write(arn2);
              }
              i = semicolon;
            }
          } else {
            writer.write(arn2);
            i = semicolon;
          }
          if (key < 0L) {
            if (names == null) {
              break;
            }
            continue;
          }
          if (names == null) {
            writer.write(c);
            i++;
            break;
          }
          i++;
        } catch (NumberFormatException e) {
          throw passThrough(e);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Exception passThrough(Exception e) {
    return e;
  }

  private static String decodeString(int id, int salt, int key) {
    int index = (id ^ key ^ 0xfffff5da) & 0xffff;
    if (XmlEscaper.stringCache[index] == null) {
      char[] chars = packedStrings[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 66; break;
        case 1: seed = 10; break;
        case 2: seed = 107; break;
        case 3: seed = 246; break;
        case 4: seed = 188; break;
        case 5: seed = 54; break;
        case 6: seed = 176; break;
        case 7: seed = 235; break;
        case 8: seed = 151; break;
        case 9: seed = 162; break;
        case 10: seed = 90; break;
        case 11: seed = 8; break;
        case 12: seed = 116; break;
        case 13: seed = 140; break;
        case 14: seed = 192; break;
        case 15: seed = 253; break;
        case 16: seed = 194; break;
        case 17: seed = 237; break;
        case 18: seed = 72; break;
        case 19: seed = 168; break;
        case 20: seed = 38; break;
        case 21: seed = 36; break;
        case 22: seed = 131; break;
        case 23: seed = 227; break;
        case 24: seed = 222; break;
        case 25: seed = 224; break;
        case 26: seed = 241; break;
        case 27: seed = 122; break;
        case 28: seed = 31; break;
        case 29: seed = 22; break;
        case 30: seed = 204; break;
        case 31: seed = 108; break;
        case 32: seed = 81; break;
        case 33: seed = 207; break;
        case 34: seed = 49; break;
        case 35: seed = 85; break;
        case 36: seed = 92; break;
        case 37: seed = 148; break;
        case 38: seed = 231; break;
        case 39: seed = 43; break;
        case 40: seed = 53; break;
        case 41: seed = 26; break;
        case 42: seed = 9; break;
        case 43: seed = 159; break;
        case 44: seed = 147; break;
        case 45: seed = 195; break;
        case 46: seed = 175; break;
        case 47: seed = 73; break;
        case 48: seed = 154; break;
        case 49: seed = 20; break;
        case 50: seed = 42; break;
        case 51: seed = 44; break;
        case 52: seed = 97; break;
        case 53: seed = 191; break;
        case 54: seed = 216; break;
        case 55: seed = 218; break;
        case 56: seed = 230; break;
        case 57: seed = 228; break;
        case 58: seed = 193; break;
        case 59: seed = 52; break;
        case 60: seed = 33; break;
        case 61: seed = 203; break;
        case 62: seed = 217; break;
        case 63: seed = 169; break;
        case 64: seed = 244; break;
        case 65: seed = 102; break;
        case 66: seed = 245; break;
        case 67: seed = 7; break;
        case 68: seed = 2; break;
        case 69: seed = 86; break;
        case 70: seed = 213; break;
        case 71: seed = 172; break;
        case 72: seed = 150; break;
        case 73: seed = 50; break;
        case 74: seed = 127; break;
        case 75: seed = 4; break;
        case 76: seed = 170; break;
        case 77: seed = 178; break;
        case 78: seed = 165; break;
        case 79: seed = 210; break;
        case 80: seed = 220; break;
        case 81: seed = 223; break;
        case 82: seed = 201; break;
        case 83: seed = 18; break;
        case 84: seed = 139; break;
        case 85: seed = 83; break;
        case 86: seed = 124; break;
        case 87: seed = 21; break;
        case 88: seed = 25; break;
        case 89: seed = 248; break;
        case 90: seed = 179; break;
        case 91: seed = 239; break;
        case 92: seed = 105; break;
        case 93: seed = 214; break;
        case 94: seed = 198; break;
        case 95: seed = 144; break;
        case 96: seed = 126; break;
        case 97: seed = 16; break;
        case 98: seed = 129; break;
        case 99: seed = 242; break;
        case 100: seed = 254; break;
        case 101: seed = 234; break;
        case 102: seed = 174; break;
        case 103: seed = 160; break;
        case 104: seed = 197; break;
        case 105: seed = 0; break;
        case 106: seed = 56; break;
        case 107: seed = 155; break;
        case 108: seed = 156; break;
        case 109: seed = 89; break;
        case 110: seed = 123; break;
        case 111: seed = 180; break;
        case 112: seed = 209; break;
        case 113: seed = 128; break;
        case 114: seed = 95; break;
        case 115: seed = 189; break;
        case 116: seed = 226; break;
        case 117: seed = 166; break;
        case 118: seed = 255; break;
        case 119: seed = 99; break;
        case 120: seed = 15; break;
        case 121: seed = 14; break;
        case 122: seed = 28; break;
        case 123: seed = 104; break;
        case 124: seed = 190; break;
        case 125: seed = 232; break;
        case 126: seed = 60; break;
        case 127: seed = 181; break;
        case 128: seed = 13; break;
        case 129: seed = 167; break;
        case 130: seed = 153; break;
        case 131: seed = 236; break;
        case 132: seed = 158; break;
        case 133: seed = 250; break;
        case 134: seed = 82; break;
        case 135: seed = 19; break;
        case 136: seed = 184; break;
        case 137: seed = 106; break;
        case 138: seed = 132; break;
        case 139: seed = 145; break;
        case 140: seed = 119; break;
        case 141: seed = 133; break;
        case 142: seed = 219; break;
        case 143: seed = 84; break;
        case 144: seed = 30; break;
        case 145: seed = 163; break;
        case 146: seed = 136; break;
        case 147: seed = 78; break;
        case 148: seed = 76; break;
        case 149: seed = 24; break;
        case 150: seed = 77; break;
        case 151: seed = 41; break;
        case 152: seed = 12; break;
        case 153: seed = 125; break;
        case 154: seed = 32; break;
        case 155: seed = 23; break;
        case 156: seed = 96; break;
        case 157: seed = 17; break;
        case 158: seed = 135; break;
        case 159: seed = 65; break;
        case 160: seed = 211; break;
        case 161: seed = 215; break;
        case 162: seed = 243; break;
        case 163: seed = 141; break;
        case 164: seed = 35; break;
        case 165: seed = 93; break;
        case 166: seed = 40; break;
        case 167: seed = 149; break;
        case 168: seed = 185; break;
        case 169: seed = 161; break;
        case 170: seed = 202; break;
        case 171: seed = 69; break;
        case 172: seed = 173; break;
        case 173: seed = 27; break;
        case 174: seed = 87; break;
        case 175: seed = 238; break;
        case 176: seed = 46; break;
        case 177: seed = 111; break;
        case 178: seed = 74; break;
        case 179: seed = 208; break;
        case 180: seed = 117; break;
        case 181: seed = 113; break;
        case 182: seed = 187; break;
        case 183: seed = 3; break;
        case 184: seed = 143; break;
        case 185: seed = 47; break;
        case 186: seed = 247; break;
        case 187: seed = 48; break;
        case 188: seed = 58; break;
        case 189: seed = 101; break;
        case 190: seed = 142; break;
        case 191: seed = 130; break;
        case 192: seed = 251; break;
        case 193: seed = 51; break;
        case 194: seed = 221; break;
        case 195: seed = 45; break;
        case 196: seed = 152; break;
        case 197: seed = 55; break;
        case 198: seed = 94; break;
        case 199: seed = 88; break;
        case 200: seed = 138; break;
        case 201: seed = 57; break;
        case 202: seed = 186; break;
        case 203: seed = 80; break;
        case 204: seed = 11; break;
        case 205: seed = 100; break;
        case 206: seed = 249; break;
        case 207: seed = 146; break;
        case 208: seed = 233; break;
        case 209: seed = 68; break;
        case 210: seed = 134; break;
        case 211: seed = 62; break;
        case 212: seed = 137; break;
        case 213: seed = 183; break;
        case 214: seed = 103; break;
        case 215: seed = 75; break;
        case 216: seed = 109; break;
        case 217: seed = 157; break;
        case 218: seed = 79; break;
        case 219: seed = 177; break;
        case 220: seed = 196; break;
        case 221: seed = 182; break;
        case 222: seed = 252; break;
        case 223: seed = 29; break;
        case 224: seed = 70; break;
        case 225: seed = 212; break;
        case 226: seed = 114; break;
        case 227: seed = 121; break;
        case 228: seed = 34; break;
        case 229: seed = 37; break;
        case 230: seed = 229; break;
        case 231: seed = 1; break;
        case 232: seed = 67; break;
        case 233: seed = 61; break;
        case 234: seed = 5; break;
        case 235: seed = 110; break;
        case 236: seed = 199; break;
        case 237: seed = 118; break;
        case 238: seed = 225; break;
        case 239: seed = 240; break;
        case 240: seed = 171; break;
        case 241: seed = 112; break;
        case 242: seed = 164; break;
        case 243: seed = 205; break;
        case 244: seed = 98; break;
        case 245: seed = 120; break;
        case 246: seed = 59; break;
        case 247: seed = 63; break;
        case 248: seed = 71; break;
        case 249: seed = 91; break;
        case 250: seed = 200; break;
        case 251: seed = 115; break;
        case 252: seed = 64; break;
        case 253: seed = 206; break;
        case 254: seed = 39; break;
        default: seed = 6; break;
      }
      int mixed = salt ^ key;
      int low = (mixed & 0xff) - seed;
      if (low < 0) {
        low += 256;
      }
      int high = ((mixed & 0xffff) >>> 8) - seed;
      if (high < 0) {
        high += 256;
      }
      for (int n = 0; n < chars.length; n++) {
        char c = chars[n];
        if (n % 2 == 0) {
          chars[n] = (char) (c ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[n]) & 0xff;
        } else {
          chars[n] = (char) (c ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[n]) & 0xff;
        }
      }
      XmlEscaper.stringCache[index] = new String(chars).intern();
    }
    return XmlEscaper.stringCache[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    try {
      long key = 81336964758317L;
      long mixed = key ^ 0x73a46527fb3bL;
      int keyHigh = (int) (mixed >>> 32);
      long keyLow = mixed << 32 >>> 32;
      String[] strings = new String[11];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0002';
      int position = -1;
      int seed = 71;
      boolean secondPart = false;
      // unpacks the length-prefixed chunks of both packed strings
      while (true) {
        position++;
        char[] chars = packed.substring(position, position + chunkLength).toCharArray();
        int n = 0;
        do {
          int mask;
          switch (n % 7) {
            case 0:
              mask = 104;
              break;
            case 1:
              mask = 50;
              break;
            case 2:
              mask = 101;
              break;
            case 3:
              mask = 44;
              break;
            case 4:
              mask = 25;
              break;
            case 5:
              mask = 52;
              break;
            default:
              mask = 21;
              break;
          }
          chars[n] = (char) (chars[n] ^ (seed ^ mask));
          n++;
        } while (n < chars.length);
        strings[count++] = new String(chars).intern();
        if ((position += chunkLength) < packedLength) {
          chunkLength = packed.charAt(position);
          continue;
        }
        if (secondPart) {
          break;
        }
        packed = "";
        packedLength = "".length();
        chunkLength = '\u0004';
        position = -1;
        seed = 2;
        secondPart = true;
      }
      packedStrings = strings;
      stringCache = new String[11];
      entities = new String[][]{
        {decodeString(1125891300 + 4626, -1125891300 - 6272, (int) key),
          decodeString(1125891300 + 4625, 1125891300 - 9621, (int) key)},
        {decodeString(1125891300 + 4624, -1125891300 - -2650, (int) key),
          decodeString(1125891300 + 4623, 1125891300 + 14647, (int) key)},
        {decodeString(1125891300 + 4622, 1125891300 - 10485, (int) key),
          decodeString(1125891300 + 4621, -1125891300 - -3541, (int) key)},
        {decodeString(1125891300 + 4620, -1125891300 - 641, (int) key),
          decodeString(1125891300 + 4635, -1125891300 - 14512, (int) key)}
      };
      legacyEntities = new String[][]{
        {decodeString(1125891300 + 4634, 1125891300 - 15119, (int) key),
          decodeString(1125891300 + 4633, -1125891300 - -6475, (int) key)}
      };
      INSTANCE = new XmlEscaper();
      Object first = ModelAccess.field(4551592868524781933L, key).get(null);
      Object[] firstArgs = ModelAccess.args(keyHigh,
          (String[][]) ModelAccess.field(4476622518696480443L, key).get(null), keyLow);
      Method firstMethod = ModelAccess.method(4476802621702530367L, key);
      try {
        firstMethod.invoke(first, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object second = ModelAccess.field(4551592868524781933L, key).get(null);
      Object[] secondArgs = ModelAccess.args(keyHigh,
          (String[][]) ModelAccess.field(4476762419317804623L, key).get(null), keyLow);
      Method secondMethod = ModelAccess.method(4476802621702530367L, key);
      try {
        secondMethod.invoke(second, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
}

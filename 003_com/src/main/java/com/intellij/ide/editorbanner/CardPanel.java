package com.intellij.ide.editorbanner;

import com.intellij.ide.session.Guard;
import com.intellij.ide.consent.CardId;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.remote.proxy.CardHost;
import com.intellij.ide.remote.proxy.Event;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ModelAccess;

class CardPanel<T extends JBPanel<?>> extends BasePanel2<CardHost> {

  @NotNull
  private final T panel;
  @NotNull
  private final JComponent container;
  @Nullable
  private final JComponent secondary;
  @Nullable
  private final Consumer<Event<CardId>> listener;
  private final boolean visible;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] STRING_CACHE;

  // Decrypts the string table used by decode().
  static {
    String[] strings = new String[17];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\n';
    int position = -1;
    int key = 106;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 4;
            break;
          case 1:
            mask = 85;
            break;
          case 2:
            mask = 106;
            break;
          case 3:
            mask = 21;
            break;
          case 4:
            mask = 127;
            break;
          case 5:
            mask = 32;
            break;
          default:
            mask = 6;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      key = 58;
      lastBlock = true;
    }
    ENCRYPTED_STRINGS = strings;
    STRING_CACHE = new String[17];
  }

  private static long checkedBits(@NotNull ActionContext ctx, @NotNull CardHost facade, @NotNull JBPanel<?> panel,
                                  @NotNull JComponent container, int keyHigh, long keyLow) {
    if (ctx == null) {
      fail(0);
    }
    if (facade == null) {
      fail(1);
    }
    if (panel == null) {
      fail(2);
    }
    if (container == null) {
      fail(3);
    }
    return ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x21b8f8c26c97L;
  }

  CardPanel(@NotNull ActionContext ctx, @NotNull CardHost facade, @NotNull JBPanel<?> panel, @NotNull JComponent container,
            int keyHigh, @Nullable JComponent secondary, @Nullable Consumer<Event<CardId>> listener, boolean visible,
            long keyLow) {
    super((int) (checkedBits(ctx, facade, panel, container, keyHigh, keyLow) >>> 32), facade,
        checkedBits(ctx, facade, panel, container, keyHigh, keyLow) << 32 >>> 32);
    this.panel = (T) panel;
    this.container = container;
    this.secondary = secondary;
    this.listener = listener;
    this.visible = visible;
  }

  @NotNull
  JBPanel<?> getPanel(long MODEL) {
    try {
      JBPanel<?> result = (JBPanel<?>) ModelAccess.field(6798395200450493904L, MODEL).get(this);
      if (MODEL > 0L && result == null) {
        Object[] args = ModelAccess.args(4);
        Method method = ModelAccess.method(6799894227139105765L, MODEL);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  void initialize(long MODEL) {
    try {
      long listenerKey = MODEL ^ 0x74e0dff1a2d0L;
      Guard[] guards = BasePanel2.currentGuards();
      CardLayout layout = new CardLayout();
      setLayout(layout);
      add(((CardId) ModelAccess.field(8394844904639706023L, MODEL).get(null)).name(),
          (JBPanel<?>) ModelAccess.field(8509491738220713375L, MODEL).get(this));
      if (guards != null && ModelAccess.field(8509431369660772059L, MODEL).getBoolean(this)) {
        JComponent component = (JComponent) ModelAccess.field(8509098487095659630L, MODEL).get(this);
        if (MODEL >= 0L) {
          if (component != (JBPanel<?>) ModelAccess.field(8509491738220713375L, MODEL).get(this)) {
            add(((CardId) ModelAccess.field(8394741961078375606L, MODEL).get(null)).name(),
                (JComponent) ModelAccess.field(8509098487095659630L, MODEL).get(this));
          }
          if (MODEL <= 0L) {
            return;
          }
          component = (JComponent) ModelAccess.field(8509028159992064267L, MODEL).get(this);
        }
        if (MODEL > 0L && component != null) {
          add(decode(1207547910 - (char) -5780, -1207547910 - -(char) -13178, (int) MODEL),
              (JComponent) ModelAccess.field(8509028159992064267L, MODEL).get(this));
        }
      }
      CardHost facade = (CardHost) ModelAccess.field(8625562034978513846L, MODEL).get(this);
      Object[] args = ModelAccess.args(ModelAccess.field(8621399618855271577L, MODEL).get(null), (Consumer<Event>) event -> {
        try {
          long lambdaKey = 111088265490046L;
          long testBits = lambdaKey ^ 0x3ff52c880b98L;
          int testHigh = (int) (testBits >>> 32);
          long testLow = testBits << 32 >>> 32;
          long showKey = lambdaKey ^ 0x4fc773db33cdL;
          long cardKey = lambdaKey ^ 0x7252a63b5c97L;
          Guard[] lambdaGuards = BasePanel2.currentGuards();
          showCard:
          {
            Object selected;
            if (lambdaGuards == null) {
              selected = event;
            } else {
              Object[] testArgs = ModelAccess.args(testHigh, testLow);
              Method test = ModelAccess.method(7791823942085283198L, lambdaKey);
              boolean matches;
              try {
                matches = (Boolean) test.invoke(event, testArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (matches) {
                if ((JComponent) ModelAccess.field(7900764763066626744L, lambdaKey).get(this) != null) {
                  Object[] showArgs = ModelAccess.args(this, layout, showKey,
                      decode(1063633050 + 5262, -1063633050 - -11365, (int) lambdaKey),
                      ModelAccess.field(7900764763066626744L, lambdaKey).get(this),
                      ModelAccess.field(7900599112371746152L, lambdaKey).getBoolean(this));
                  Method show = ModelAccess.method(7900935028664818614L, lambdaKey);
                  try {
                    show.invoke(null, showArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } else {
                  Object[] showArgs = ModelAccess.args(this, layout, showKey,
                      ((CardId) ModelAccess.field(8012881482052872212L, lambdaKey).get(null)).name(),
                      ModelAccess.field(7900661820331478572L, lambdaKey).get(this),
                      ModelAccess.field(7900599112371746152L, lambdaKey).getBoolean(this));
                  Method show = ModelAccess.method(7900935028664818614L, lambdaKey);
                  try {
                    show.invoke(null, showArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                break showCard;
              }
              Object[] cardArgs = ModelAccess.args(cardKey);
              Method card = ModelAccess.method(7792718674069266763L, lambdaKey);
              try {
                selected = card.invoke(event, cardArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            CardId cardId = (CardId) selected;
            if (cardId == null) {
              break showCard;
            }
            switch (((int[]) ModelAccess.field(7900921388162957532L, lambdaKey).get(null))[cardId.ordinal()]) {
              case 1: {
                Object[] showArgs = ModelAccess.args(this, layout, showKey,
                    ((CardId) ModelAccess.field(8012881482052872212L, lambdaKey).get(null)).name(),
                    ModelAccess.field(7900661820331478572L, lambdaKey).get(this),
                    ModelAccess.field(7900599112371746152L, lambdaKey).getBoolean(this));
                Method show = ModelAccess.method(7900935028664818614L, lambdaKey);
                try {
                  show.invoke(null, showArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (lambdaGuards != null) {
                  break;
                }
              }
              // without guards, falls through to the next case
              case 2:
                if (lambdaGuards != null
                    && (JComponent) ModelAccess.field(7900827000065726429L, lambdaKey).get(this)
                    != (JBPanel<?>) ModelAccess.field(7900661820331478572L, lambdaKey).get(this)) {
                  Object[] showArgs = ModelAccess.args(this, layout, showKey,
                      ((CardId) ModelAccess.field(8012782111116861189L, lambdaKey).get(null)).name(),
                      ModelAccess.field(7900827000065726429L, lambdaKey).get(this),
                      ModelAccess.field(7900599112371746152L, lambdaKey).getBoolean(this));
                  Method show = ModelAccess.method(7900935028664818614L, lambdaKey);
                  try {
                    show.invoke(null, showArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } else {
                  Object[] showArgs = ModelAccess.args(this, layout, showKey,
                      ((CardId) ModelAccess.field(8012881482052872212L, lambdaKey).get(null)).name(),
                      ModelAccess.field(7900661820331478572L, lambdaKey).get(this),
                      ModelAccess.field(7900599112371746152L, lambdaKey).getBoolean(this));
                  Method show = ModelAccess.method(7900935028664818614L, lambdaKey);
                  try {
                    show.invoke(null, showArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                break;
              default:
                break;
            }
          }
          Consumer consumer = (Consumer) ModelAccess.field(7899971737164939734L, lambdaKey).get(this);
          if (lambdaGuards != null) {
            if (consumer == null) {
              return;
            }
            consumer = (Consumer) ModelAccess.field(7899971737164939734L, lambdaKey).get(this);
          }
          Object[] acceptArgs = ModelAccess.args(event);
          Method accept = ModelAccess.method(7998535871612914880L, lambdaKey);
          try {
            accept.invoke(consumer, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenerKey);
      Method register = ModelAccess.method(8619718748870020483L, MODEL);
      try {
        register.invoke(facade, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Invoked reflectively to switch the visible card.
  private static void addCard(@NotNull JComponent container, @NotNull CardLayout layout, long MODEL, @NotNull String card,
                              @NotNull JComponent component, boolean remove) {
    try {
      Guard[] guards = BasePanel2.currentGuards();
      if (MODEL > 0L && container == null) {
        Object[] args = ModelAccess.args(5);
        Method method = ModelAccess.method(6804752637050426324L, MODEL);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (MODEL >= 0L && layout == null) {
        Object[] args = ModelAccess.args(6);
        Method method = ModelAccess.method(6804752637050426324L, MODEL);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (MODEL > 0L && card == null) {
        Object[] args = ModelAccess.args(7);
        Method method = ModelAccess.method(6804752637050426324L, MODEL);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (MODEL >= 0L && component == null) {
        Object[] args = ModelAccess.args(8);
        Method method = ModelAccess.method(6804752637050426324L, MODEL);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (MODEL < 0L) {
        return;
      }
      if (remove) {
        layout.show(container, card);
        if (guards != null) {
          return;
        }
      }
      container.removeAll();
      container.add(card, component);
      container.revalidate();
      container.repaint();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds the error message for the given check and throws it.
  private static void fail(int MODEL) {
    long key = 104165965919247L;
    Guard[] guards = BasePanel2.currentGuards();
    String format;
    if (MODEL == 4) {
      format = decode(-124123290 - -(char) -14347, -124123290 - -30984, (int) key);
    } else {
      format = decode(-124123290 - -(char) -14348, 124123290 - (char) -14702, (int) key);
    }
    int size;
    if (guards == null) {
      size = MODEL;
    } else if (MODEL == 4) {
      size = 2;
    } else {
      size = 3;
    }
    Object[] args = new Object[size];
    if (guards != null) {
      switch (MODEL) {
        case 1:
          args[0] = decode(-124123290 - -(char) -14345, 124123290 - (char) -20338, (int) key);
          break;
        case 2:
          args[0] = decode(-124123290 - -(char) -14344, 124123290 - (char) -11991, (int) key);
          break;
        case 3:
          args[0] = decode(-124123290 - -(char) -14343, -124123290 - -(char) -20390, (int) key);
          break;
        case 4:
          args[0] = decode(-124123290 - -(char) -14358, -124123290 - -(char) -20841, (int) key);
          break;
        case 5:
          args[0] = decode(-124123290 - -(char) -14357, 124123290 - (char) -28259, (int) key);
          break;
        case 6:
          args[0] = decode(-124123290 - -(char) -14356, 124123290 - (char) -3627, (int) key);
          break;
        case 7:
          args[0] = decode(-124123290 - -(char) -14355, -124123290 - -(char) -18546, (int) key);
          break;
        case 8:
          args[0] = decode(-124123290 - -(char) -14354, -124123290 - -(char) -30907, (int) key);
          break;
        default:
          args[0] = decode(-124123290 - -(char) -14346, 124123290 - (char) -19736, (int) key);
          break;
      }
    }
    if (MODEL == 4) {
      args[1] = decode(-124123290 - -(char) -14352, -124123290 - -(char) -17966, (int) key);
    } else {
      args[1] = decode(-124123290 - -(char) -14353, -124123290 - -(char) -32121, (int) key);
      if (guards == null) {
        args[1] = decode(-124123290 - -(char) -14352, -124123290 - -(char) -17966, (int) key);
      }
    }
    switch (MODEL) {
      case 4:
        if (guards == null) {
          args[2] = decode(-124123290 - -(char) -14366, -124123290 - -(char) -26177, (int) key);
        }
        break;
      case 5:
      case 6:
      case 7:
      case 8:
        args[2] = decode(-124123290 - -(char) -14366, -124123290 - -(char) -26177, (int) key);
        break;
      default:
        args[2] = decode(-124123290 - -(char) -14351, 124123290 - (char) -27184, (int) key);
        if (guards == null) {
          args[2] = decode(-124123290 - -(char) -14366, -124123290 - -(char) -26177, (int) key);
        }
        break;
    }
    String message = String.format(format, args);
    RuntimeException exception;
    if (MODEL == 4) {
      exception = new IllegalStateException(message);
    } else {
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  private static String decode(int id, int salt, int key) {
    int index = (id ^ key ^ 0xffffbb57) & 0xffff;
    if (STRING_CACHE[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 195; break;
        case 1: seed = 245; break;
        case 2: seed = 246; break;
        case 3: seed = 1; break;
        case 4: seed = 146; break;
        case 5: seed = 24; break;
        case 6: seed = 101; break;
        case 7: seed = 237; break;
        case 8: seed = 25; break;
        case 9: seed = 231; break;
        case 10: seed = 113; break;
        case 11: seed = 53; break;
        case 12: seed = 77; break;
        case 13: seed = 254; break;
        case 14: seed = 199; break;
        case 15: seed = 0; break;
        case 16: seed = 150; break;
        case 17: seed = 106; break;
        case 18: seed = 111; break;
        case 19: seed = 78; break;
        case 20: seed = 190; break;
        case 21: seed = 206; break;
        case 22: seed = 93; break;
        case 23: seed = 137; break;
        case 24: seed = 100; break;
        case 25: seed = 60; break;
        case 26: seed = 37; break;
        case 27: seed = 217; break;
        case 28: seed = 54; break;
        case 29: seed = 135; break;
        case 30: seed = 38; break;
        case 31: seed = 7; break;
        case 32: seed = 249; break;
        case 33: seed = 14; break;
        case 34: seed = 214; break;
        case 35: seed = 201; break;
        case 36: seed = 18; break;
        case 37: seed = 12; break;
        case 38: seed = 227; break;
        case 39: seed = 197; break;
        case 40: seed = 28; break;
        case 41: seed = 27; break;
        case 42: seed = 178; break;
        case 43: seed = 160; break;
        case 44: seed = 240; break;
        case 45: seed = 50; break;
        case 46: seed = 165; break;
        case 47: seed = 182; break;
        case 48: seed = 125; break;
        case 49: seed = 30; break;
        case 50: seed = 105; break;
        case 51: seed = 193; break;
        case 52: seed = 22; break;
        case 53: seed = 35; break;
        case 54: seed = 239; break;
        case 55: seed = 139; break;
        case 56: seed = 41; break;
        case 57: seed = 234; break;
        case 58: seed = 40; break;
        case 59: seed = 71; break;
        case 60: seed = 44; break;
        case 61: seed = 144; break;
        case 62: seed = 131; break;
        case 63: seed = 107; break;
        case 64: seed = 2; break;
        case 65: seed = 81; break;
        case 66: seed = 79; break;
        case 67: seed = 75; break;
        case 68: seed = 133; break;
        case 69: seed = 21; break;
        case 70: seed = 85; break;
        case 71: seed = 122; break;
        case 72: seed = 186; break;
        case 73: seed = 220; break;
        case 74: seed = 185; break;
        case 75: seed = 123; break;
        case 76: seed = 114; break;
        case 77: seed = 211; break;
        case 78: seed = 83; break;
        case 79: seed = 6; break;
        case 80: seed = 51; break;
        case 81: seed = 138; break;
        case 82: seed = 136; break;
        case 83: seed = 59; break;
        case 84: seed = 63; break;
        case 85: seed = 73; break;
        case 86: seed = 80; break;
        case 87: seed = 215; break;
        case 88: seed = 39; break;
        case 89: seed = 198; break;
        case 90: seed = 225; break;
        case 91: seed = 121; break;
        case 92: seed = 173; break;
        case 93: seed = 49; break;
        case 94: seed = 200; break;
        case 95: seed = 32; break;
        case 96: seed = 157; break;
        case 97: seed = 88; break;
        case 98: seed = 11; break;
        case 99: seed = 9; break;
        case 100: seed = 87; break;
        case 101: seed = 29; break;
        case 102: seed = 130; break;
        case 103: seed = 228; break;
        case 104: seed = 95; break;
        case 105: seed = 155; break;
        case 106: seed = 115; break;
        case 107: seed = 156; break;
        case 108: seed = 151; break;
        case 109: seed = 153; break;
        case 110: seed = 92; break;
        case 111: seed = 23; break;
        case 112: seed = 110; break;
        case 113: seed = 116; break;
        case 114: seed = 108; break;
        case 115: seed = 167; break;
        case 116: seed = 208; break;
        case 117: seed = 119; break;
        case 118: seed = 241; break;
        case 119: seed = 104; break;
        case 120: seed = 17; break;
        case 121: seed = 36; break;
        case 122: seed = 46; break;
        case 123: seed = 194; break;
        case 124: seed = 15; break;
        case 125: seed = 97; break;
        case 126: seed = 154; break;
        case 127: seed = 174; break;
        case 128: seed = 216; break;
        case 129: seed = 103; break;
        case 130: seed = 48; break;
        case 131: seed = 242; break;
        case 132: seed = 152; break;
        case 133: seed = 255; break;
        case 134: seed = 142; break;
        case 135: seed = 141; break;
        case 136: seed = 179; break;
        case 137: seed = 229; break;
        case 138: seed = 56; break;
        case 139: seed = 148; break;
        case 140: seed = 147; break;
        case 141: seed = 94; break;
        case 142: seed = 68; break;
        case 143: seed = 96; break;
        case 144: seed = 55; break;
        case 145: seed = 31; break;
        case 146: seed = 10; break;
        case 147: seed = 170; break;
        case 148: seed = 129; break;
        case 149: seed = 4; break;
        case 150: seed = 3; break;
        case 151: seed = 82; break;
        case 152: seed = 191; break;
        case 153: seed = 84; break;
        case 154: seed = 102; break;
        case 155: seed = 213; break;
        case 156: seed = 74; break;
        case 157: seed = 64; break;
        case 158: seed = 221; break;
        case 159: seed = 61; break;
        case 160: seed = 175; break;
        case 161: seed = 65; break;
        case 162: seed = 235; break;
        case 163: seed = 184; break;
        case 164: seed = 76; break;
        case 165: seed = 99; break;
        case 166: seed = 158; break;
        case 167: seed = 98; break;
        case 168: seed = 112; break;
        case 169: seed = 145; break;
        case 170: seed = 188; break;
        case 171: seed = 251; break;
        case 172: seed = 253; break;
        case 173: seed = 34; break;
        case 174: seed = 210; break;
        case 175: seed = 247; break;
        case 176: seed = 134; break;
        case 177: seed = 209; break;
        case 178: seed = 168; break;
        case 179: seed = 20; break;
        case 180: seed = 238; break;
        case 181: seed = 163; break;
        case 182: seed = 207; break;
        case 183: seed = 52; break;
        case 184: seed = 19; break;
        case 185: seed = 192; break;
        case 186: seed = 189; break;
        case 187: seed = 33; break;
        case 188: seed = 124; break;
        case 189: seed = 143; break;
        case 190: seed = 166; break;
        case 191: seed = 69; break;
        case 192: seed = 233; break;
        case 193: seed = 5; break;
        case 194: seed = 58; break;
        case 195: seed = 118; break;
        case 196: seed = 57; break;
        case 197: seed = 47; break;
        case 198: seed = 140; break;
        case 199: seed = 180; break;
        case 200: seed = 236; break;
        case 201: seed = 205; break;
        case 202: seed = 224; break;
        case 203: seed = 72; break;
        case 204: seed = 26; break;
        case 205: seed = 66; break;
        case 206: seed = 171; break;
        case 207: seed = 203; break;
        case 208: seed = 219; break;
        case 209: seed = 91; break;
        case 210: seed = 169; break;
        case 211: seed = 117; break;
        case 212: seed = 181; break;
        case 213: seed = 13; break;
        case 214: seed = 90; break;
        case 215: seed = 128; break;
        case 216: seed = 204; break;
        case 217: seed = 196; break;
        case 218: seed = 223; break;
        case 219: seed = 45; break;
        case 220: seed = 222; break;
        case 221: seed = 86; break;
        case 222: seed = 126; break;
        case 223: seed = 132; break;
        case 224: seed = 70; break;
        case 225: seed = 202; break;
        case 226: seed = 176; break;
        case 227: seed = 89; break;
        case 228: seed = 162; break;
        case 229: seed = 230; break;
        case 230: seed = 62; break;
        case 231: seed = 183; break;
        case 232: seed = 243; break;
        case 233: seed = 16; break;
        case 234: seed = 42; break;
        case 235: seed = 43; break;
        case 236: seed = 218; break;
        case 237: seed = 232; break;
        case 238: seed = 120; break;
        case 239: seed = 244; break;
        case 240: seed = 161; break;
        case 241: seed = 177; break;
        case 242: seed = 250; break;
        case 243: seed = 212; break;
        case 244: seed = 252; break;
        case 245: seed = 172; break;
        case 246: seed = 248; break;
        case 247: seed = 109; break;
        case 248: seed = 159; break;
        case 249: seed = 8; break;
        case 250: seed = 226; break;
        case 251: seed = 67; break;
        case 252: seed = 149; break;
        case 253: seed = 164; break;
        case 254: seed = 187; break;
        default: seed = 127; break;
      }
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        char c = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      STRING_CACHE[index] = new String(chars).intern();
    }
    return STRING_CACHE[index];
  }

  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }

}

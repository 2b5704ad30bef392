/*
 * Wraps another Entry and answers Entry calls by forwarding them to objects and methods located at
 * run time. Each forwarding method finds its receiver field and target method through
 * ModelAccess.findField and findMethod, using a long constant together with the caller's _hash,
 * and then calls the target by reflection. Each reflective call unwraps InvocationTargetException
 * so the target's own exception surfaces. An outer catch then passes any Throwable on unchanged
 * through rethrow. A static depth value, set to 0 during class initialization, feeds computeFlag,
 * which gates getCurrentActionEvent and the type checks in selectTarget. String constants are kept
 * in a four-slot encoded table that decode expands lazily for reportNullResult.
 */
package com.intellij.ide.U.o.U.delegates;

import com.intellij.ide.remote.events.EventDescriptor;
import com.intellij.ide.remote.events.EventGroup;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.remote.proxy.ClientRole;
import com.intellij.ide.remote.proxy.DialogContext;
import com.intellij.ide.remote.proxy.Entry;
import com.intellij.ide.remote.proxy.HostParticipant;
import com.intellij.ide.remote.proxy.Model;
import com.intellij.ide.remote.proxy.OptionsModel;
import com.intellij.ide.remote.proxy.ProxyKey;
import com.intellij.ide.remote.proxy.SessionHandler;
import com.intellij.ide.remote.proxy.ShareSession;
import com.intellij.ide.remote.proxy.Subscription;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generic over the wrapped Entry type M, so subclasses reach the wrapped object's own API through
 * delegate without casts. Because the class itself implements Entry, a wrapper can stand wherever
 * an Entry is expected.
 */
public abstract class AbstractDelegate<M extends Entry>  implements Entry {
  /**
   * The wrapped entry, fixed at construction and never reassigned here.
   */
  protected final M delegate;
  /**
   * Class-wide rather than per instance: a setDepth call from anywhere changes what computeFlag
   * returns, and so what getCurrentActionEvent and selectTarget do, for every instance.
   */
  private static int depth;
  /**
   * Holds the four strings produced by the static block; decode reads a slot from here only the
   * first time that slot is requested.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache of decode results, the same length as encodedStrings; a null entry means the
   * slot has not been decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // The loop writes one slot per chunk through count, so the two blocks together must hold four
    // chunks; more would overflow the array and fewer would leave null slots.
    String[] strings = new String[4];
    int count = 0;
    // Runs before anything else can read depth, so computeFlag starts out returning 62.
    setDepth(0);
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk only; each later chunk length is read from the character that
    // follows the previous chunk.
    char chunkLength = '*';
    // Starts at -1 because each pass increments offset first, which steps over the length
    // character that precedes every chunk after the first.
    int offset = -1;
    // Key for the first block; the second block switches to 26.
    int key = 49;
    boolean lastBlock = false;
    // two blocks of length-prefixed chunks, each chunk xored with the block key and a position mask
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period seven over positions within a chunk, so positions 0 and 7
        // share 39, and it is combined with the block key before the xor. Example: key 49 at index
        // 0 gives 49 ^ 39 = 22 as the value xored into that character.
        switch (index % 7) {
          case 0: mask = 39; break;
          case 1: mask = 106; break;
          case 2: mask = 106; break;
          case 3: mask = 49; break;
          case 4: mask = 127; break;
          case 5: mask = 57; break;
          default: mask = 49; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interned, so equal strings elsewhere share one instance; count then advances to the next
      // slot.
      strings[count++] = new String(chars).intern();
      // Moves offset onto the character after this chunk; while that is still inside the data, it
      // becomes the next chunk's length and the loop continues in the same block.
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // Both blocks are exhausted, so the loop ends.
      if (lastBlock) {
        break;
      }
      // Resets the cursor state for the second block, which differs only in its data, first chunk
      // length and key; lastBlock makes the next exhaustion end the loop.
      data = "";
      dataLength = "".length();
      chunkLength = '\t';
      offset = -1;
      key = 26;
      lastBlock = true;
    }
    encodedStrings = strings;
    // Starts with every entry null; decode fills entries on demand.
    decodedStrings = new String[4];
  }

  /**
   * Accepts any int without checks; only zero versus nonzero matters to computeFlag.
   */
  public static void setDepth(int value) { depth = value; }
  public static int getDepth() { return depth; }
  /**
   * Returns 62 when depth is 0 and 0 otherwise; callers compare the result only against 0, so the
   * exact nonzero value does not matter to them.
   */
  public static int computeFlag() {
    int current = getDepth();
    try {
      if (current == 0) return 62;
    } catch (IllegalStateException ex) {
      throw skip(ex);
    }
    return 0;
  }

  /**
   * Returns its argument unchanged, so throw skip(ex) rethrows the same object with its original
   * stack trace.
   */
  private static IllegalStateException skip(IllegalStateException ex) {
    return ex;
  }

  /**
   * The table index is slot ^ key ^ 0x6a78 cut to 16 bits; only 0 to 3 exist, and any other index
   * throws ArrayIndexOutOfBoundsException. Each slot is decoded once. Later calls return the
   * cached string whatever seed they pass, so the seed matters only on a slot's first call.
   */
  private static String decode(int slot, int seed, int key) {
    int index = (slot^key^0x6a78)&0xffff;
    if (decodedStrings[index] == null) {
      // Works on a copy so the stored encoded string stays intact.
      char[] copy = encodedStrings[index].toCharArray();
      int head;
      // The low byte of the encoded first character selects head from a fixed lookup table; 255
      // falls to the default.
      switch (copy[0] & 0xff) {
        case 0: head = 56; break;
        case 1: head = 133; break;
        case 2: head = 79; break;
        case 3: head = 182; break;
        case 4: head = 53; break;
        case 5: head = 26; break;
        case 6: head = 58; break;
        case 7: head = 246; break;
        case 8: head = 222; break;
        case 9: head = 119; break;
        case 10: head = 19; break;
        case 11: head = 173; break;
        case 12: head = 28; break;
        case 13: head = 162; break;
        case 14: head = 46; break;
        case 15: head = 12; break;
        case 16: head = 77; break;
        case 17: head = 143; break;
        case 18: head = 204; break;
        case 19: head = 86; break;
        case 20: head = 8; break;
        case 21: head = 39; break;
        case 22: head = 23; break;
        case 23: head = 224; break;
        case 24: head = 116; break;
        case 25: head = 136; break;
        case 26: head = 128; break;
        case 27: head = 195; break;
        case 28: head = 17; break;
        case 29: head = 40; break;
        case 30: head = 188; break;
        case 31: head = 71; break;
        case 32: head = 197; break;
        case 33: head = 240; break;
        case 34: head = 181; break;
        case 35: head = 154; break;
        case 36: head = 105; break;
        case 37: head = 7; break;
        case 38: head = 145; break;
        case 39: head = 42; break;
        case 40: head = 244; break;
        case 41: head = 85; break;
        case 42: head = 225; break;
        case 43: head = 114; break;
        case 44: head = 234; break;
        case 45: head = 93; break;
        case 46: head = 51; break;
        case 47: head = 138; break;
        case 48: head = 6; break;
        case 49: head = 147; break;
        case 50: head = 43; break;
        case 51: head = 68; break;
        case 52: head = 176; break;
        case 53: head = 129; break;
        case 54: head = 35; break;
        case 55: head = 88; break;
        case 56: head = 95; break;
        case 57: head = 101; break;
        case 58: head = 30; break;
        case 59: head = 11; break;
        case 60: head = 62; break;
        case 61: head = 134; break;
        case 62: head = 36; break;
        case 63: head = 171; break;
        case 64: head = 189; break;
        case 65: head = 170; break;
        case 66: head = 164; break;
        case 67: head = 120; break;
        case 68: head = 212; break;
        case 69: head = 52; break;
        case 70: head = 63; break;
        case 71: head = 158; break;
        case 72: head = 201; break;
        case 73: head = 97; break;
        case 74: head = 82; break;
        case 75: head = 109; break;
        case 76: head = 235; break;
        case 77: head = 150; break;
        case 78: head = 2; break;
        case 79: head = 83; break;
        case 80: head = 166; break;
        case 81: head = 29; break;
        case 82: head = 18; break;
        case 83: head = 186; break;
        case 84: head = 160; break;
        case 85: head = 110; break;
        case 86: head = 226; break;
        case 87: head = 31; break;
        case 88: head = 151; break;
        case 89: head = 37; break;
        case 90: head = 48; break;
        case 91: head = 180; break;
        case 92: head = 211; break;
        case 93: head = 84; break;
        case 94: head = 206; break;
        case 95: head = 32; break;
        case 96: head = 38; break;
        case 97: head = 75; break;
        case 98: head = 135; break;
        case 99: head = 92; break;
        case 100: head = 65; break;
        case 101: head = 203; break;
        case 102: head = 90; break;
        case 103: head = 5; break;
        case 104: head = 191; break;
        case 105: head = 25; break;
        case 106: head = 249; break;
        case 107: head = 210; break;
        case 108: head = 223; break;
        case 109: head = 115; break;
        case 110: head = 104; break;
        case 111: head = 219; break;
        case 112: head = 47; break;
        case 113: head = 91; break;
        case 114: head = 118; break;
        case 115: head = 131; break;
        case 116: head = 141; break;
        case 117: head = 122; break;
        case 118: head = 123; break;
        case 119: head = 239; break;
        case 120: head = 155; break;
        case 121: head = 113; break;
        case 122: head = 67; break;
        case 123: head = 94; break;
        case 124: head = 159; break;
        case 125: head = 10; break;
        case 126: head = 54; break;
        case 127: head = 60; break;
        case 128: head = 140; break;
        case 129: head = 149; break;
        case 130: head = 217; break;
        case 131: head = 14; break;
        case 132: head = 45; break;
        case 133: head = 215; break;
        case 134: head = 199; break;
        case 135: head = 61; break;
        case 136: head = 148; break;
        case 137: head = 117; break;
        case 138: head = 242; break;
        case 139: head = 178; break;
        case 140: head = 81; break;
        case 141: head = 98; break;
        case 142: head = 102; break;
        case 143: head = 107; break;
        case 144: head = 205; break;
        case 145: head = 34; break;
        case 146: head = 59; break;
        case 147: head = 202; break;
        case 148: head = 167; break;
        case 149: head = 132; break;
        case 150: head = 248; break;
        case 151: head = 200; break;
        case 152: head = 108; break;
        case 153: head = 137; break;
        case 154: head = 76; break;
        case 155: head = 177; break;
        case 156: head = 237; break;
        case 157: head = 20; break;
        case 158: head = 1; break;
        case 159: head = 121; break;
        case 160: head = 253; break;
        case 161: head = 144; break;
        case 162: head = 172; break;
        case 163: head = 156; break;
        case 164: head = 247; break;
        case 165: head = 233; break;
        case 166: head = 241; break;
        case 167: head = 232; break;
        case 168: head = 157; break;
        case 169: head = 80; break;
        case 170: head = 214; break;
        case 171: head = 251; break;
        case 172: head = 13; break;
        case 173: head = 174; break;
        case 174: head = 184; break;
        case 175: head = 192; break;
        case 176: head = 196; break;
        case 177: head = 99; break;
        case 178: head = 4; break;
        case 179: head = 152; break;
        case 180: head = 252; break;
        case 181: head = 55; break;
        case 182: head = 64; break;
        case 183: head = 0; break;
        case 184: head = 21; break;
        case 185: head = 130; break;
        case 186: head = 44; break;
        case 187: head = 221; break;
        case 188: head = 254; break;
        case 189: head = 142; break;
        case 190: head = 161; break;
        case 191: head = 208; break;
        case 192: head = 74; break;
        case 193: head = 111; break;
        case 194: head = 124; break;
        case 195: head = 33; break;
        case 196: head = 112; break;
        case 197: head = 126; break;
        case 198: head = 146; break;
        case 199: head = 179; break;
        case 200: head = 106; break;
        case 201: head = 198; break;
        case 202: head = 190; break;
        case 203: head = 27; break;
        case 204: head = 70; break;
        case 205: head = 15; break;
        case 206: head = 175; break;
        case 207: head = 72; break;
        case 208: head = 245; break;
        case 209: head = 250; break;
        case 210: head = 229; break;
        case 211: head = 49; break;
        case 212: head = 216; break;
        case 213: head = 100; break;
        case 214: head = 193; break;
        case 215: head = 169; break;
        case 216: head = 168; break;
        case 217: head = 69; break;
        case 218: head = 57; break;
        case 219: head = 183; break;
        case 220: head = 41; break;
        case 221: head = 220; break;
        case 222: head = 50; break;
        case 223: head = 231; break;
        case 224: head = 243; break;
        case 225: head = 230; break;
        case 226: head = 227; break;
        case 227: head = 9; break;
        case 228: head = 187; break;
        case 229: head = 238; break;
        case 230: head = 73; break;
        case 231: head = 89; break;
        case 232: head = 22; break;
        case 233: head = 218; break;
        case 234: head = 255; break;
        case 235: head = 213; break;
        case 236: head = 78; break;
        case 237: head = 24; break;
        case 238: head = 163; break;
        case 239: head = 3; break;
        case 240: head = 103; break;
        case 241: head = 185; break;
        case 242: head = 139; break;
        case 243: head = 127; break;
        case 244: head = 209; break;
        case 245: head = 236; break;
        case 246: head = 228; break;
        case 247: head = 16; break;
        case 248: head = 87; break;
        case 249: head = 153; break;
        case 250: head = 194; break;
        case 251: head = 66; break;
        case 252: head = 207; break;
        case 253: head = 165; break;
        case 254: head = 96; break;
        default: head = 125; break;
      }
      // tail comes from the low byte of seed ^ key and salt from the byte above it, each reduced
      // by head modulo 256. Example: mixed 0x1234 with head 0x40 gives tail 0x34 - 0x40 = -12,
      // corrected to 244, and salt 0x12 - 0x40 = -46, corrected to 210.
      int mixed = seed ^ key;
      int tail = (mixed & 0xff) - head;
      if (tail < 0) tail += 256;
      int salt = ((mixed & 0xffff) >>> 8) - head;
      if (salt < 0) salt += 256;
      // Even positions use tail and odd positions use salt. After each character, its running key
      // is rotated right by three bits within a byte and xored with the decoded character, so each
      // character depends on all earlier ones of the same parity. Example: tail 0x10 rotates to
      // 0x02 before that xor.
      for (int i = 0; i < copy.length; i++) {
        if (i%2 == 0) {
          copy[i] = (char) (copy[i] ^ tail);
          tail = ((tail >>> 3 | tail << 5) ^ copy[i]) & 0xff;
        } else {
          copy[i] = (char) (copy[i] ^ salt);
          salt = ((salt >>> 3 | salt << 5) ^ copy[i]) & 0xff;
        }
      }
      // Cached and interned, so repeated calls for the slot return the identical String instance.
      decodedStrings[index] = (new String(copy)).intern();
    }
    return decodedStrings[index];
  }

  // builds the message for a @NotNull result that turned out to be null
  private static void reportNullResult(int index) {
    long key = 30295226445123L;
    int currentDepth = getDepth();
    // The (char) casts wrap each negative constant into 0 to 65535 before negation, so every slot
    // and seed is a fixed int; (int) key keeps only the low 32 bits of the long.
    String text = decode(-1472833590 + -(char) -12145, -1472833590 + -(char) -28376, (int) key);
    Object[] args = new Object[2];
    args[0] = decode(-1472833590 + -(char) -12144, 1472833590 + (char) -28446, (int) key);
    if (currentDepth == 0) {
      if (index == 1) {
        args[1] = decode(-1472833590 + -(char) -12142, 1472833590 + (char) -31274, (int) key);
      } else {
        args[1] = decode(-1472833590 + -(char) -12143, -1472833590 + -(char) -32305, (int) key);
      }
    }
    throw new IllegalStateException(String.format(text,args));
  }

  /**
   * Stores the wrapped entry exactly as given, with no null check.
   */
  protected AbstractDelegate(M delegate) {
    this.delegate = delegate;
  }

  /**
   * Reads the AWT event the calling thread's queue is currently dispatching. While computeFlag is
   * nonzero, anything other than an ActionEvent, including no event at all, yields null. _hash is
   * not used.
   */
  @Nullable
  protected ActionEvent getCurrentActionEvent(long _hash) {
    int flag = computeFlag();
    AWTEvent test = EventQueue.getCurrentEvent();
    if (flag != 0 && !(test instanceof ActionEvent)) {
      return null;
    }
    return (ActionEvent) test;
  }

  /**
   * Reads a field of this located by a constant and _hash, invokes a method located the same way
   * on that object with _hash, and returns the ActionContext it gives. For a non-negative _hash, a
   * null result also runs a static handler located with _hash and passed 0. For a negative _hash,
   * null is returned as is.
   */
  @Override
  @NotNull
  public ActionContext invokeTarget(long _hash) {
    try {
      // Xoring with 0 leaves the value unchanged, so the target receives _hash itself.
      long _idra = _hash ^ 0L;
      try {
        Object _temp = ModelAccess.findField(1291517283193820512L, _hash).get(this);
        Object[] _lookupIntArg = ModelAccess.packArgs(_idra);
        Method _runnableTarget = ModelAccess.findMethod(1589520714027833545L, _hash);
        ActionContext _invokedResult;
        try {
          _invokedResult = (ActionContext) _runnableTarget.invoke(_temp, _lookupIntArg);
        } catch (InvocationTargetException _invocationTargetException) {
          // Unwraps reflection's wrapper so callers see the target's own exception rather than
          // InvocationTargetException.
          throw _invocationTargetException.getTargetException();
        }
        if ((_hash >= 0L)&&(_invokedResult == null)) {
          Object[] _lookupIntArg_ErrorHandler = ModelAccess.packArgs(0);
          Method _runnableTarget_ErrorHandler = ModelAccess.findMethod(1231554213883170936L, _hash);
          try {
            _runnableTarget_ErrorHandler.invoke(null, _lookupIntArg_ErrorHandler);
          } catch (InvocationTargetException _invocationTargetException) {
            throw _invocationTargetException.getTargetException();
          }
        }
        return _invokedResult;
      } catch (IllegalStateException _cause_throw) {
        // IllegalStateException passes through skip unchanged and is then handed, like every other
        // Throwable, to the outer rethrow untouched.
        throw skip(_cause_throw);
      }
    } catch (Throwable _undeclared) {
      // rethrow never returns; the throw in front lets the compiler treat this path as ending, so
      // no return statement is needed after the try.
      throw rethrow(_undeclared);
    }
  }

  /**
   * Asks a method on this, located by constant and _hash, for an ActionContext and turns its
   * ordinal into a case number through the table. It returns one of two static EventDescriptor
   * fields for cases 1 and 2. Any other case throws IncompatibleClassChangeError, which also
   * leaves through rethrow unchanged.
   */
  @NotNull
  protected EventDescriptor getDescriptor(long _hash) {
    try {
      EventDescriptor _val_return;
      try {
        // The value handed to the target is _hash xored with a fixed constant, while the table and
        // method lookups use the raw _hash.
        long _idra = _hash ^ 0x7e190ff4ea07L;
        // ordinal-to-case table of the context enum
        int[] _switchMap = (int[]) ModelAccess.findField(-355516802434667321L, _hash).get(null);
        Object[] _lookupIntArg = ModelAccess.packArgs(_idra);
        Method _runnableTarget = ModelAccess.findMethod(-355590734116457854L, _hash);
        ActionContext _invokedResult;
        try {
          _invokedResult = (ActionContext) _runnableTarget.invoke(this, _lookupIntArg);
        } catch (InvocationTargetException _invocationTargetException) {
          throw _invocationTargetException.getTargetException();
        }
        switch (_switchMap[_invokedResult.ordinal()]) {
          case 1:
            _val_return = (EventDescriptor) ModelAccess.findField(-209269998084116701L, _hash).get(null);
            break;
          case 2:
            _val_return = (EventDescriptor) ModelAccess.findField(-129249544662487532L, _hash).get(null);
            break;
          default:
            throw new IncompatibleClassChangeError();
        }
        // Only a strictly positive _hash triggers the null handler here, and it passes 1, whereas
        // invokeTarget also checks at zero and passes 0.
        if ((_hash > 0L)&&(_val_return == null)) {
          Object[] _lookupIntArg_ErrorHandler = ModelAccess.packArgs(1);
          Method _runnableTarget_ErrorHandler = ModelAccess.findMethod(-355746912544966017L, _hash);
          try {
            _runnableTarget_ErrorHandler.invoke(null, _lookupIntArg_ErrorHandler);
          } catch (InvocationTargetException _invocationTargetException) {
            throw _invocationTargetException.getTargetException();
          }
        }
        return _val_return;
      } catch (IllegalStateException _cause_throw) {
        throw skip(_cause_throw);
      }
    } catch (Throwable _undeclared) {
      throw rethrow(_undeclared);
    }
  }

  /**
   * Passes _hash xored with a constant, together with a field read from this, to a static method
   * located through ModelAccess. Whatever that method returns, null included, is returned as is.
   */
  @Nullable
  public EventGroup findGroup(long _hash) {
    try {
      Object[] _lookupIntArg = ModelAccess.packArgs(_hash ^ 0x4f5630c6f41bL, ModelAccess.findField(-8763683081601940755L, _hash).get(this));
      Method _runnableTarget = ModelAccess.findMethod(-8759862003186487522L, _hash);
      try {
        return (EventGroup) _runnableTarget.invoke(null, _lookupIntArg);
      } catch (InvocationTargetException _invocationTargetException) {
        throw _invocationTargetException.getTargetException();
      }
    } catch (Throwable _undeclared) {
      throw rethrow(_undeclared);
    }
  }

  /**
   * Maps an entry to an EventGroup by its runtime type. A null model matches no instanceof test,
   * so every path returns null for it.
   */
  @Nullable
  protected static EventGroup selectTarget(@Nullable long _hash, @Nullable Entry model) {
    try {
      // _idra goes to the method called on the model; _fakeHashCode, equal to _hash, goes to the
      // static converter that finishes each model-based lookup.
      long _idra = _hash ^ 0x6cac1e27c266L;
      long _fakeHashCode = _hash ^ 0L;
      int flag = computeFlag();
      // the flag and the sign of the key decide which of the checks below take part
      boolean test = (model instanceof HostParticipant);
      // With a positive _hash and a nonzero flag, the checks run in order: HostParticipant,
      // ClientRole, OptionsModel, ShareSession, DialogContext, Model, then SessionHandler, and the
      // first match wins. The first four return a static group field directly. The last three call
      // one shared method on the model with a branch-specific static argument and convert its
      // result through one shared static method.
      if (flag != 0) {
        if (test) {
          return (EventGroup) ModelAccess.findField(8595025550146947404L, _hash).get(null);
        }
        test = model instanceof ClientRole;
      }
      // A zero _hash skips the strict blocks, so the type tested in one block is answered by the
      // next block that runs. Example: with _hash 0, the OptionsModel test made here is answered
      // by the field of the block that handles ShareSession for positive keys.
      if ((_hash >= 0L) && flag != 0) {
        if (test) {
          return (EventGroup) ModelAccess.findField(8592874514770606514L, _hash).get(null);
        }
        test = model instanceof OptionsModel;
      }
      if ((_hash > 0L) && flag != 0) {
        if (test) {
          return (EventGroup) ModelAccess.findField(8595078795971852823L, _hash).get(null);
        }
        test = model instanceof ShareSession;
      }
      if ((_hash >= 0L) && flag != 0) {
        if (test) {
          return (EventGroup) ModelAccess.findField(8397408269704138951L, _hash).get(null);
        }
        test = model instanceof DialogContext;
      }
      if ((_hash > 0L) && flag != 0) {
        if (test) {
          Object[] _lookupIntArg = ModelAccess.packArgs(_idra, ModelAccess.findField(8385040895269006020L, _hash).get(null));
          Method _runnableTarget = ModelAccess.findMethod(8386798892665046966L, _hash);
          Object _invokedResult;
          try {
            _invokedResult = _runnableTarget.invoke(model, _lookupIntArg);
          } catch (InvocationTargetException _invocationTargetException) {
            throw _invocationTargetException.getTargetException();
          }
          Object[] _lookupIntArg_ErrorHandler = ModelAccess.packArgs(_fakeHashCode, (Entry) _invokedResult);
          Method _runnableTarget_ErrorHandler = ModelAccess.findMethod(8247771784479660805L, _hash);
          try {
            return (EventGroup) _runnableTarget_ErrorHandler.invoke(null, _lookupIntArg_ErrorHandler);
          } catch (InvocationTargetException _invocationTargetException) {
            throw _invocationTargetException.getTargetException();
          }
        }
        test = model instanceof Model;
      }
      // Starts as the model itself, which a negative _hash returns below, cast to EventGroup.
      Object _invokedResult = model;
      if (flag != 0) {
        if (test) {
          Object[] _lookupIntArg = ModelAccess.packArgs(_idra, ModelAccess.findField(8423328223367442582L, _hash).get(null));
          Method _runnableTarget = ModelAccess.findMethod(8386798892665046966L, _hash);
          Object _wrapped;
          try {
            _wrapped = _runnableTarget.invoke(model, _lookupIntArg);
          } catch (InvocationTargetException _invocationTargetException) {
            throw _invocationTargetException.getTargetException();
          }
          Object[] _lookupIntArg_ErrorHandler = ModelAccess.packArgs(_fakeHashCode, (Entry) _wrapped);
          Method _runnableTarget_ErrorHandler = ModelAccess.findMethod(8247771784479660805L, _hash);
          try {
            return (EventGroup) _runnableTarget_ErrorHandler.invoke(null, _lookupIntArg_ErrorHandler);
          } catch (InvocationTargetException _invocationTargetException) {
            throw _invocationTargetException.getTargetException();
          }
        }
        // With a negative _hash, every block guarded on the key's sign was skipped, so only
        // HostParticipant and ClientRole were tested; any other model comes back cast to
        // EventGroup.
        if (_hash < 0L) {
          return (EventGroup) _invokedResult;
        }
        test = model instanceof SessionHandler;
      }
      // test holds the SessionHandler check here, or, when computeFlag returns 0, the
      // HostParticipant check, since every guarded block was skipped; false gives null.
      if (!test) {
        return null;
      }
      // The same two-step lookup as the DialogContext and Model branches, with the SessionHandler
      // branch's own static argument.
      Object[] _lookupIntArg = ModelAccess.packArgs(_idra, ModelAccess.findField(8384027554084424727L, _hash).get(null));
      Method _runnableTarget = ModelAccess.findMethod(8386798892665046966L, _hash);
      try {
        _invokedResult = (Entry) _runnableTarget.invoke(model, _lookupIntArg);
      } catch (InvocationTargetException _invocationTargetException) {
        throw _invocationTargetException.getTargetException();
      }
      Object[] _lookupIntArg_ErrorHandler = ModelAccess.packArgs(_fakeHashCode, _invokedResult);
      Method _runnableTarget_ErrorHandler = ModelAccess.findMethod(8247771784479660805L, _hash);
      try {
        _invokedResult = _runnableTarget_ErrorHandler.invoke(null, _lookupIntArg_ErrorHandler);
      } catch (InvocationTargetException _invocationTargetException) {
        throw _invocationTargetException.getTargetException();
      }
      return (EventGroup) _invokedResult;
    } catch (Throwable _undeclared) {
      throw rethrow(_undeclared);
    }
  }

  /**
   * Forwards key, id, a key value and arg to a method on a field of this, both located with a
   * packed value rather than the raw _hash. Any value the target returns is dropped; only its
   * exception, if any, reaches the caller.
   */
  @Override
  public void dispatch(ProxyKey key, int id, long _hash, Object arg) {
    try {
      // Packs id into the upper 32 bits and the low half of _hash into the lower 32. Example: id 3
      // and _hash 0xFFFFFFFF00000005 give 0x0000000300000005, which unpacks to _id 3 and _key 5;
      // the upper half of _hash is discarded, and _key is always non-negative.
      long _idra = (((long)id) <<32)|((_hash<<32)>>>32);
      long _mixed = _idra ^ 0L;
      int _id = (int) (_mixed >>> 32);
      long _key = _mixed << 32 >>> 32;
      Object _temp = ModelAccess.findField(-5925537838365136568L, _idra).get(this);
      Object[] _lookupIntArg = ModelAccess.packArgs(key, _id, _key, arg);
      Method _runnableTarget = ModelAccess.findMethod(-6070413281543288798L, _idra);
      try {
        _runnableTarget.invoke(_temp, _lookupIntArg);
        return;
      } catch (InvocationTargetException _invocationTargetException) {
        throw _invocationTargetException.getTargetException();
      }
    } catch (Throwable _undeclared) {
      throw rethrow(_undeclared);
    }
  }

  /**
   * Forwards _hash and key to a method on a field of this and returns its result unchanged, null
   * included.
   */
  @Override
  public Object callMethod(long _hash, ProxyKey key) {
    try {
      long _idra = _hash ^ 0L;
      Object _temp = ModelAccess.findField(-5756718177133972336L, _hash).get(this);
      Object[] _lookupIntArg = ModelAccess.packArgs(_idra, key);
      Method _runnableTarget = ModelAccess.findMethod(-5330703382789798448L, _hash);
      try {
        return (Object) _runnableTarget.invoke(_temp, _lookupIntArg);
      } catch (InvocationTargetException _invocationTargetException) {
        throw _invocationTargetException.getTargetException();
      }
    } catch (Throwable _undeclared) {
      throw rethrow(_undeclared);
    }
  }

  /**
   * Uses the same id and _hash packing as dispatch, then forwards argsKey, the unpacked pair, key
   * and block in that order and returns the target's Subscription.
   */
  @Override
  public Subscription mapWith(ProxyKey argsKey, int id, long _hash, ProxyKey key, Function block) {
    try {
      long _idra = (((long)id) <<32)|((_hash<<32)>>>32);
      long _mixed = _idra ^ 0L;
      int _id = (int) (_mixed >>> 32);
      long _key = _mixed << 32 >>> 32;
      Object _temp = ModelAccess.findField(-6233125551438287373L, _idra).get(this);
      Object[] _lookupIntArg = ModelAccess.packArgs(argsKey, _id, _key, key, block);
      Method _runnableTarget = ModelAccess.findMethod(-6230985902944070094L, _idra);
      try {
        return (Subscription) _runnableTarget.invoke(_temp, _lookupIntArg);
      } catch (InvocationTargetException _invocationTargetException) {
        throw _invocationTargetException.getTargetException();
      }
    } catch (Throwable _undeclared) {
      throw rethrow(_undeclared);
    }
  }

  /**
   * Forwards _hash, then the three keys and call in their declared order, and returns the target's
   * Subscription unchanged.
   */
  @Override
  public Subscription combine(long _hash, ProxyKey targetKey, ProxyKey arg2Key, ProxyKey arg3Key, BiFunction call) {
    try {
      long _idra = _hash ^ 0L;
      Object _temp = ModelAccess.findField(3640142350473344520L, _hash).get(this);
      Object[] _lookupIntArg = ModelAccess.packArgs(_idra, targetKey, arg2Key, arg3Key, call);
      Method _runnableTarget = ModelAccess.findMethod(3637913698859184087L, _hash);
      try {
        return (Subscription) _runnableTarget.invoke(_temp, _lookupIntArg);
      } catch (InvocationTargetException _invocationTargetException) {
        throw _invocationTargetException.getTargetException();
      }
    } catch (Throwable _undeclared) {
      throw rethrow(_undeclared);
    }
  }

  /**
   * Keeps the caller's argument order, key then target then _hash, when packing, while _hash alone
   * still keys both lookups.
   */
  @Override
  public Subscription consume(ProxyKey key, Consumer target, long _hash) {
    try {
      long _idra = _hash ^ 0L;
      Object _temp = ModelAccess.findField(-3221407466975111225L, _hash).get(this);
      Object[] _lookupIntArg = ModelAccess.packArgs(key, target, _idra);
      Method _runnableTarget = ModelAccess.findMethod(-3076221978556911789L, _hash);
      try {
        return (Subscription) _runnableTarget.invoke(_temp, _lookupIntArg);
      } catch (InvocationTargetException _invocationTargetException) {
        throw _invocationTargetException.getTargetException();
      }
    } catch (Throwable _undeclared) {
      throw rethrow(_undeclared);
    }
  }

  /**
   * Forwards argKey1, _hash, argKey2 and target in that order; lookups use _hash, and the
   * Subscription comes back unchanged.
   */
  @Override
  public Subscription consumeWith(ProxyKey argKey1, long _hash, ProxyKey argKey2, Consumer target) {
    try {
      long _idra = _hash ^ 0L;
      Object _temp = ModelAccess.findField(-7940650721707354815L, _hash).get(this);
      Object[] _lookupIntArg = ModelAccess.packArgs(argKey1, _idra, argKey2, target);
      Method _runnableTarget = ModelAccess.findMethod(-7502484226932097862L, _hash);
      try {
        return (Subscription) _runnableTarget.invoke(_temp, _lookupIntArg);
      } catch (InvocationTargetException _invocationTargetException) {
        throw _invocationTargetException.getTargetException();
      }
    } catch (Throwable _undeclared) {
      throw rethrow(_undeclared);
    }
  }

  /**
   * The cast to T is unchecked and erased, so x itself is thrown, checked or not, and callers need
   * no throws clause because T is inferred as RuntimeException. It never returns; the return type
   * exists only so callers can write throw rethrow(x).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
    throw (T)x;
  }
}

/*
 * Wraps an observable list of consent models, an enabled flag and an optional label, and runs
 * nearly every operation through reflection. Each method builds a 64-bit key from its int and long
 * arguments and passes it, with a fixed constant, to m.c or m.d. It then invokes the returned
 * Method, or reads or writes the returned handle against this instance. Listener collections
 * obtained the same way are notified when a consent response is attached and when the entry
 * changes. rename and start first query and, when needed, cancel the current task, then begin new
 * work. User-visible text comes from IdeBundle messages whose keys decode produces from a string
 * table built once in the static initializer.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.collab.consent.OptionRegistry;
import com.intellij.ide.consent2.ConsentModel;
import com.intellij.ide.remote.ConsentHandle;
import com.intellij.ide.remote.ConsentResponse;
import com.intellij.ide.remote.ModelException;
import com.intellij.ide.remote.ObservableList;
import com.jetbrains.codeWithMe.model.m;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclass of RemoteModelBase; the registry is handed to the base constructor and is not kept in a
 * field here.
 */
public class RemoteModelEntry extends RemoteModelBase {
  /**
   * Set once from the constructor argument and never reassigned in this class.
   */
  @NotNull
  private final ObservableList<ConsentModel> model;
  /**
   * Holds the constructor's locked argument unchanged.
   */
  private final boolean enabled;
  /**
   * Optional text supplied at construction; null is allowed.
   */
  @Nullable
  private final String label;
  private boolean initialized;
  private Future<?> pending;
  /**
   * Table of masked strings filled by the static initializer; decode reads an entry by index and
   * unscrambles it.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as encodedStrings; decode fills each slot on first use and then returns the stored
   * result.
   */
  private static final String[] decodedCache;

  static {
    // Sized 18, so the two loops below together must yield at most 18 chunks, or the store past
    // the end throws ArrayIndexOutOfBoundsException.
    String[] strings = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Only the first chunk has a fixed length; each later chunk's length is the char just before
    // it.
    int chunkLength = 36;
    // Starts at -1 because the loop increments before slicing, so the first chunk begins at index
    // 0.
    int offset = -1;
    while (true) {
      offset++;
      // For a first length of 36 the chunk covers indices 0 to 35, the length char for the next
      // chunk sits at 36, and the next chunk starts at 37.
      String chunk = packed.substring(offset, offset + chunkLength);
      strings[count++] = unmask(chunk, 108);
      // Stops when the offset after a chunk reaches the end of the packed text, so the last chunk
      // has no trailing length char.
      if ((offset += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(offset);
    }
    // Reads a second packed table the same way, starting with a 17-char chunk and unmasking with
    // key 6. Its entries go into the same array after those of the first table.
    packed = "";
    packedLength = packed.length();
    chunkLength = 17;
    offset = -1;
    while (true) {
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      strings[count++] = unmask(chunk, 6);
      if ((offset += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(offset);
    }
    encodedStrings = strings;
    decodedCache = new String[18];
  }

  /**
   * remoteId is accepted but not stored by this constructor.
   */
  public RemoteModelEntry(OptionRegistry myRegistry,
                          @NotNull ObservableList<ConsentModel> model,
                          long remoteId, @Nullable boolean locked, @Nullable String label) {
    super(myRegistry);
    this.model = model;
    this.enabled = locked;
    this.label = label;
  }

  @Nullable
  public String getDescription(int inSet, long key) {
    try {
      // Puts inSet in the high 32 bits and only the low 32 bits of key in the low half, since key
      // << 32 >>> 32 clears key's upper bits. For inSet 1 and key 0xFFFFFFFF00000005L this gives
      // 0x0000000100000005L.
      long mixed = (long) inSet << 32 | key << 32 >>> 32;
      long argKey = mixed ^ 0x5749f99c21c2L;
      // The invocation target is read from a handle against this, not taken to be this itself.
      Object target = m.c(-1451815585124391047L, mixed).get(this);
      Object[] args = m.a(argKey);
      Method method = m.d(-1436558550649642175L, mixed);
      return (String) invokeUnwrapped(method, target, args);
    } catch (Throwable thrown) {
      // Rethrows whatever was caught unchanged, including checked exceptions, without wrapping it.
      throw rethrow(thrown);
    }
  }

  @Override
  protected void attach(@NotNull ConsentResponse response, long key) {
    try {
      long innerKey = key ^ 0x7abb4e832cdcL;
      Object[] args = m.a(response, false, innerKey);
      Method method = m.d(-4725879815819661412L, key);
      invokeUnwrapped(method, this, args);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Checks the response once, notifies value listeners only if that check is false, then notifies
   * every entry listener with the response. It checks again, and if the check is still false it
   * sets a boolean on this to true and notifies entry listeners a second time with disable.
   */
  private void attach(@NotNull ConsentResponse co, boolean disable, long key) {
    try {
      long mixed = key ^ 0x1182d7d1ea62L;
      // Splits the mixed key: k is the high 32 bits and low is the low 32 bits zero-extended. For
      // 0x0000000700000009L that gives k = 7 and low = 9.
      int k = (int) (mixed >>> 32);
      long low = mixed << 32 >>> 32;
      Object[] checkArgs = m.a(k, low);
      Method check = m.d(-7735855368592515060L, key);
      // The resolved check is invoked on the response itself, and its Boolean result is unboxed,
      // so it must not be null.
      boolean active = (Boolean) invokeUnwrapped(check, co, checkArgs);
      if (!active) {
        ((Collection) m.c(-7507084332957968904L, key).get(this)).forEach((Consumer<ValueListener>) listener -> {
          try {
            // Lambda keys are fixed constants, so what the listener bodies resolve does not depend
            // on the caller's key.
            long lambdaKey = 105228482594759L;
            long argKey = lambdaKey ^ 0x7d0b311efd77L;
            Object source = m.c(4895063519509250131L, lambdaKey).get(this);
            Object[] sourceArgs = m.a(argKey);
            Object value = invokeUnwrapped(m.d(5063356204170507187L, lambdaKey), source, sourceArgs);
            Object[] valueArgs = m.a(value);
            invokeUnwrapped(m.d(5086688357642041505L, lambdaKey), listener, valueArgs);
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
      }
      ((Collection) m.c(-7506778693812134361L, key).get(this)).forEach((Consumer<EntryListener>) listener -> {
        try {
          long lambdaKey = 13497913172483L;
          Object[] listenerArgs = m.a(co, lambdaKey ^ 0x1ce8a61c4224L);
          invokeUnwrapped(m.d(-1862110998343827052L, lambdaKey), listener, listenerArgs);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      // Repeats the check after the listeners have run, so the branch below uses the state those
      // listeners left behind, not the first result.
      checkArgs = m.a(k, low);
      check = m.d(-7735855368592515060L, key);
      active = (Boolean) invokeUnwrapped(check, co, checkArgs);
      // When the response now passes the check, the boolean below is not set and the second round
      // of notifications is skipped.
      if (active) {
        return;
      }
      // Set before the second round, so entry listeners called in that round already see the value
      // true.
      m.c(-7875016577982378283L, key).setBoolean(this, true);
      ((Collection) m.c(-7506778693812134361L, key).get(this)).forEach((Consumer<EntryListener>) listener -> {
        try {
          long lambdaKey = 94251008276951L;
          // The disable argument is passed to each listener unchanged; the public attach path
          // passes false and start passes true.
          Object[] listenerArgs = m.a(lambdaKey ^ 0x3d737b994e69L, disable);
          invokeUnwrapped(m.d(4466541943182782604L, lambdaKey), listener, listenerArgs);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Nls
  public String formatMessage(int k, long key) {
    try {
      long mixed = (long) k << 32 | key << 32 >>> 32;
      long descriptionMixed = mixed ^ 0x19c40e280afL;
      // The derived key is split the same way as in the private attach, high 32 bits as int and
      // low 32 bits as long.
      int descriptionHigh = (int) (descriptionMixed >>> 32);
      long descriptionLow = descriptionMixed << 32 >>> 32;
      long flagKey = mixed ^ 0x6d8ab9c41e7aL;
      Object[] args = m.a(descriptionHigh, descriptionLow);
      Method method = m.d(7743038626819418206L, mixed);
      String description = (String) invokeUnwrapped(method, this, args);
      String result;
      // A null description leads to the fallback message.
      if (description == null) {
        // The name comes from a String handle on this; only when that value is null does a bundle
        // message supply the name.
        String stored = (String) m.c(7743698764020830330L, mixed).get(this);
        String name;
        if (stored != null) {
          name = (String) m.c(7743698764020830330L, mixed).get(this);
        }
        else {
          // The seed for decode is the low 32 bits of mixed, which come from the caller's key, so
          // the table entry chosen depends on that key.
          name = IdeBundle.message(decode(469826773, 469814404, (int) mixed), new Object[0]);
        }
        // The fallback message receives three arguments: the name followed by two further decoded
        // strings.
        result = IdeBundle.message(decode(469826772, -469805522, (int) mixed),
                                   new Object[]{name, decode(469826775, 469795710, (int) mixed),
                                     decode(469826774, -469807876, (int) mixed)});
      }
      else {
        Object[] flagArgs = m.a(flagKey);
        Method flagMethod = m.d(7743736673840064256L, mixed);
        // The flag method's Boolean result is unboxed; true and false each select a different
        // message key, and either message gets the description as its only argument.
        if ((Boolean) invokeUnwrapped(flagMethod, this, flagArgs)) {
          result = IdeBundle.message(decode(469826769, -469808911, (int) mixed), new Object[]{description});
        }
        else {
          result = IdeBundle.message(decode(469826768, -469797405, (int) mixed), new Object[]{description});
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a target from a handle on this and invokes a method on it. The unboxed Boolean result
   * must not be null, or a NullPointerException is thrown.
   */
  public boolean isActive(long key) {
    try {
      long argKey = key ^ 0xbbcc1b2923bL;
      Object target = m.c(-3217443139383992326L, key).get(this);
      Object[] args = m.a(argKey);
      Method method = m.d(-3156321945086552193L, key);
      return (Boolean) invokeUnwrapped(method, target, args);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Deals with any current task first, then asks a source for a handle for the given string and
   * schedules a task from it, storing the task in place of the old one. Failures of type
   * ModelException are reported through this object instead of being thrown.
   */
  public void rename(@NotNull String s, long key) {
    try {
      long nameKey = key ^ 0x22e9cb1dd431L;
      long taskKey = key ^ 0x1f556a56fbfeL;
      long errorKey = key ^ 0x2af3c5530fd1L;
      long reportKey = key ^ 0x5f3277f7c26L;
      // The handle is read again before each use instead of reusing current, so every step sees
      // the value stored at that moment.
      Future<?> current = (Future<?>) m.c(-4445750798346635452L, key).get(this);
      if (current != null) {
        Object running = m.c(-4445750798346635452L, key).get(this);
        Object[] noArgs = m.d();
        Method isDone = m.d(-4049792492754683623L, key);
        // The method held in isDone is invoked with no arguments; only when it returns false is
        // the method held in cancel invoked with true.
        boolean done = (Boolean) invokeUnwrapped(isDone, running, noArgs);
        if (!done) {
          Object toCancel = m.c(-4445750798346635452L, key).get(this);
          Object[] cancelArgs = m.a(true);
          Method cancel = m.d(-4043659627597224904L, key);
          invokeUnwrapped(cancel, toCancel, cancelArgs);
        }
      }
      // Only ModelException is caught here. Because invokeUnwrapped rethrows the invoked member's
      // own exception, a ModelException from the source call or the scheduling call reaches this
      // catch directly.
      try {
        Object source = m.c(-4445849867218202898L, key).get(this);
        Object[] sourceArgs = m.a(s, nameKey);
        Method method = m.d(-4184275980031498044L, key);
        ConsentHandle handle = (ConsentHandle) invokeUnwrapped(method, source, sourceArgs);
        Object[] taskArgs = m.a(taskKey, handle);
        Method schedule = m.d(-4448737688734967225L, key);
        Object task = invokeUnwrapped(schedule, this, taskArgs);
        // The new task is stored only after both the source call and the scheduling call succeed.
        // After a ModelException the handle keeps its earlier value.
        m.c(-4445750798346635452L, key).set(this, task);
      } catch (ModelException e) {
        Object[] errorArgs = m.a(errorKey, e);
        Method wrap = m.d(-4240714299743659852L, key);
        // Invoked with a null target, so the resolved method must be static; its result is then
        // passed to the report method on this.
        Object error = invokeUnwrapped(wrap, null, errorArgs);
        Object[] reportArgs = m.a(error, reportKey);
        Method report = m.d(-4445683068058484952L, key);
        invokeUnwrapped(report, this, reportArgs);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean isInitialized(long key) {
    try {
      // Returns the boolean read from a handle against this.
      return m.c(8434622300567217507L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isEnabled(long key) {
    try {
      // Returns the boolean read from a handle against this, in the same way as isInitialized but
      // with a different constant.
      return m.c(326639911487133931L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void start(int k, long key) {
    try {
      long mixed = (long) k << 32 | key << 32 >>> 32;
      long attachKey = mixed ^ 0x7b3f73d0b6ebL;
      // The cast to Future<?> serves only the null test; the later steps read the handle again.
      if ((Future<?>) m.c(2620111208028524885L, mixed).get(this) != null) {
        Object running = m.c(2620111208028524885L, mixed).get(this);
        Object[] noArgs = m.d();
        Method isDone = m.d(2440171822876778248L, mixed);
        boolean done = (Boolean) invokeUnwrapped(isDone, running, noArgs);
        if (!done) {
          Object toCancel = m.c(2620111208028524885L, mixed).get(this);
          Object[] cancelArgs = m.a(true);
          Method cancel = m.d(2446312805852660265L, mixed);
          invokeUnwrapped(cancel, toCancel, cancelArgs);
        }
      }
      Object[] noArgs = m.d();
      Method supplier = m.d(2543562251809688673L, mixed);
      // Invoked with a null target and no arguments, so the resolved method must be static.
      Object response = invokeUnwrapped(supplier, null, noArgs);
      // Same argument shape as the private attach overload, but with true where the public attach
      // passes false.
      Object[] attachArgs = m.a(response, true, attachKey);
      Method attach = m.d(2620335068588209579L, mixed);
      invokeUnwrapped(attach, this, attachArgs);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  void fireChanged(long key) {
    try {
      ((Collection) m.c(-1170737596385909195L, key).get(this)).forEach((Consumer<EntryListener>) listener -> {
        try {
          long lambdaKey = 52055098181079L;
          Object[] args = m.a(lambdaKey ^ 0x39d47db19e19L, this);
          Method method = m.d(-4468163850832515105L, lambdaKey);
          invokeUnwrapped(method, listener, args);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Calls a reflectively resolved member and rethrows the exception thrown by the member itself.
  private static Object invokeUnwrapped(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // Unwrapping lets callers catch the member's own exception type, such as ModelException in
      // rename. Reflection errors like IllegalAccessException are not unwrapped and pass through
      // as they are.
      throw e.getTargetException();
    }
  }

  /**
   * XORs every char with key ^ mask, where the mask repeats every seven positions. The do-while
   * touches chars[0] before testing the length, so the chunk must not be empty.
   */
  private static String unmask(String chunk, int key) {
    char[] chars = chunk.toCharArray();
    int i = 0;
    do {
      int mask;
      // Position 8 uses the same mask as position 1, because 8 % 7 = 1.
      switch (i % 7) {
        case 0:
          mask = 95;
          break;
        case 1:
          mask = 7;
          break;
        case 2:
          mask = 104;
          break;
        case 3:
          mask = 96;
          break;
        case 4:
          mask = 42;
          break;
        case 5:
          mask = 15;
          break;
        default:
          mask = 55;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
      i++;
    }
    while (i < chars.length);
    // Interned, so equal results share one String instance.
    return new String(chars).intern();
  }

  /**
   * Picks a table entry from keyA and seed, unscrambles it once with a key stream derived from
   * keyB and seed, and caches the result for that index.
   */
  private static String decode(int keyA, int keyB, int seed) {
    // Only the low 16 bits are kept, and the result must fall in 0 to 17, or the lookups below
    // throw ArrayIndexOutOfBoundsException.
    int t = (keyA ^ seed ^ 0xffff9388) & 0xffff;
    if (decodedCache[t] == null) {
      char[] xc = encodedStrings[t].toCharArray();

      int keyHi;
      // The low byte of the entry's first char selects the starting value; the default branch
      // covers 0xff, the only value of that byte with no case of its own.
      switch (xc[0] & 0xff) {
        case 0x0:
          keyHi = 0x3f;
          break;
        case 0x1:
          keyHi = 0x54;
          break;
        case 0x2:
          keyHi = 0xda;
          break;
        case 0x3:
          keyHi = 0x1b;
          break;
        case 0x4:
          keyHi = 0xe7;
          break;
        case 0x5:
          keyHi = 0x6c;
          break;
        case 0x6:
          keyHi = 0x19;
          break;
        case 0x7:
          keyHi = 0xd2;
          break;
        case 0x8:
          keyHi = 0xe8;
          break;
        case 0x9:
          keyHi = 0x81;
          break;
        case 0xa:
          keyHi = 0x80;
          break;
        case 0xb:
          keyHi = 0x32;
          break;
        case 0xc:
          keyHi = 0x17;
          break;
        case 0xd:
          keyHi = 0xad;
          break;
        case 0xe:
          keyHi = 0xfe;
          break;
        case 0xf:
          keyHi = 0xf2;
          break;
        case 0x10:
          keyHi = 0xe3;
          break;
        case 0x11:
          keyHi = 0xf1;
          break;
        case 0x12:
          keyHi = 0x35;
          break;
        case 0x13:
          keyHi = 0x21;
          break;
        case 0x14:
          keyHi = 0x13;
          break;
        case 0x15:
          keyHi = 0x40;
          break;
        case 0x16:
          keyHi = 0x5a;
          break;
        case 0x17:
          keyHi = 0x49;
          break;
        case 0x18:
          keyHi = 0xa1;
          break;
        case 0x19:
          keyHi = 0x4c;
          break;
        case 0x1a:
          keyHi = 0x27;
          break;
        case 0x1b:
          keyHi = 0x93;
          break;
        case 0x1c:
          keyHi = 0x34;
          break;
        case 0x1d:
          keyHi = 0x73;
          break;
        case 0x1e:
          keyHi = 0xc2;
          break;
        case 0x1f:
          keyHi = 0xfd;
          break;
        case 0x20:
          keyHi = 0x7b;
          break;
        case 0x21:
          keyHi = 0x92;
          break;
        case 0x22:
          keyHi = 0x3;
          break;
        case 0x23:
          keyHi = 0x7;
          break;
        case 0x24:
          keyHi = 0x71;
          break;
        case 0x25:
          keyHi = 0xb0;
          break;
        case 0x26:
          keyHi = 0xd3;
          break;
        case 0x27:
          keyHi = 0xf;
          break;
        case 0x28:
          keyHi = 0x6d;
          break;
        case 0x29:
          keyHi = 0x99;
          break;
        case 0x2a:
          keyHi = 0x58;
          break;
        case 0x2b:
          keyHi = 0x51;
          break;
        case 0x2c:
          keyHi = 0xde;
          break;
        case 0x2d:
          keyHi = 0x64;
          break;
        case 0x2e:
          keyHi = 0xe;
          break;
        case 0x2f:
          keyHi = 0xae;
          break;
        case 0x30:
          keyHi = 0x50;
          break;
        case 0x31:
          keyHi = 0xc9;
          break;
        case 0x32:
          keyHi = 0xe5;
          break;
        case 0x33:
          keyHi = 0xbe;
          break;
        case 0x34:
          keyHi = 0xc1;
          break;
        case 0x35:
          keyHi = 0x2f;
          break;
        case 0x36:
          keyHi = 0x18;
          break;
        case 0x37:
          keyHi = 0x8;
          break;
        case 0x38:
          keyHi = 0x42;
          break;
        case 0x39:
          keyHi = 0xf5;
          break;
        case 0x3a:
          keyHi = 0x3c;
          break;
        case 0x3b:
          keyHi = 0x20;
          break;
        case 0x3c:
          keyHi = 0x1d;
          break;
        case 0x3d:
          keyHi = 0xd6;
          break;
        case 0x3e:
          keyHi = 0xd9;
          break;
        case 0x3f:
          keyHi = 0xa;
          break;
        case 0x40:
          keyHi = 0x79;
          break;
        case 0x41:
          keyHi = 0xb;
          break;
        case 0x42:
          keyHi = 0x74;
          break;
        case 0x43:
          keyHi = 0x28;
          break;
        case 0x44:
          keyHi = 0xed;
          break;
        case 0x45:
          keyHi = 0xc;
          break;
        case 0x46:
          keyHi = 0x48;
          break;
        case 0x47:
          keyHi = 0x7a;
          break;
        case 0x48:
          keyHi = 0x41;
          break;
        case 0x49:
          keyHi = 0xb8;
          break;
        case 0x4a:
          keyHi = 0x2e;
          break;
        case 0x4b:
          keyHi = 0x55;
          break;
        case 0x4c:
          keyHi = 0xb4;
          break;
        case 0x4d:
          keyHi = 0x9b;
          break;
        case 0x4e:
          keyHi = 0x29;
          break;
        case 0x4f:
          keyHi = 0xf7;
          break;
        case 0x50:
          keyHi = 0xc5;
          break;
        case 0x51:
          keyHi = 0x72;
          break;
        case 0x52:
          keyHi = 0x2b;
          break;
        case 0x53:
          keyHi = 0x76;
          break;
        case 0x54:
          keyHi = 0x86;
          break;
        case 0x55:
          keyHi = 0xd7;
          break;
        case 0x56:
          keyHi = 0xcc;
          break;
        case 0x57:
          keyHi = 0x38;
          break;
        case 0x58:
          keyHi = 0x70;
          break;
        case 0x59:
          keyHi = 0x1f;
          break;
        case 0x5a:
          keyHi = 0x14;
          break;
        case 0x5b:
          keyHi = 0x5f;
          break;
        case 0x5c:
          keyHi = 0x83;
          break;
        case 0x5d:
          keyHi = 0x7d;
          break;
        case 0x5e:
          keyHi = 0x8e;
          break;
        case 0x5f:
          keyHi = 0x15;
          break;
        case 0x60:
          keyHi = 0xcd;
          break;
        case 0x61:
          keyHi = 0x1a;
          break;
        case 0x62:
          keyHi = 0x25;
          break;
        case 0x63:
          keyHi = 0x16;
          break;
        case 0x64:
          keyHi = 0x30;
          break;
        case 0x65:
          keyHi = 0x3a;
          break;
        case 0x66:
          keyHi = 0xcb;
          break;
        case 0x67:
          keyHi = 0xaf;
          break;
        case 0x68:
          keyHi = 0xf6;
          break;
        case 0x69:
          keyHi = 0x5c;
          break;
        case 0x6a:
          keyHi = 0x11;
          break;
        case 0x6b:
          keyHi = 0xf4;
          break;
        case 0x6c:
          keyHi = 0x24;
          break;
        case 0x6d:
          keyHi = 0xe6;
          break;
        case 0x6e:
          keyHi = 0xba;
          break;
        case 0x6f:
          keyHi = 0x9f;
          break;
        case 0x70:
          keyHi = 0xdb;
          break;
        case 0x71:
          keyHi = 0x67;
          break;
        case 0x72:
          keyHi = 0xe9;
          break;
        case 0x73:
          keyHi = 0x89;
          break;
        case 0x74:
          keyHi = 0xe0;
          break;
        case 0x75:
          keyHi = 0xd8;
          break;
        case 0x76:
          keyHi = 0x3e;
          break;
        case 0x77:
          keyHi = 0x9e;
          break;
        case 0x78:
          keyHi = 0x9;
          break;
        case 0x79:
          keyHi = 0x8a;
          break;
        case 0x7a:
          keyHi = 0xee;
          break;
        case 0x7b:
          keyHi = 0xc7;
          break;
        case 0x7c:
          keyHi = 0x57;
          break;
        case 0x7d:
          keyHi = 0xd1;
          break;
        case 0x7e:
          keyHi = 0xbd;
          break;
        case 0x7f:
          keyHi = 0xff;
          break;
        case 0x80:
          keyHi = 0xa9;
          break;
        case 0x81:
          keyHi = 0xe4;
          break;
        case 0x82:
          keyHi = 0x45;
          break;
        case 0x83:
          keyHi = 0x94;
          break;
        case 0x84:
          keyHi = 0xc3;
          break;
        case 0x85:
          keyHi = 0xb7;
          break;
        case 0x86:
          keyHi = 0x23;
          break;
        case 0x87:
          keyHi = 0x66;
          break;
        case 0x88:
          keyHi = 0xb3;
          break;
        case 0x89:
          keyHi = 0xa5;
          break;
        case 0x8a:
          keyHi = 0xa6;
          break;
        case 0x8b:
          keyHi = 0xb9;
          break;
        case 0x8c:
          keyHi = 0xef;
          break;
        case 0x8d:
          keyHi = 0x60;
          break;
        case 0x8e:
          keyHi = 0x90;
          break;
        case 0x8f:
          keyHi = 0x5b;
          break;
        case 0x90:
          keyHi = 0x63;
          break;
        case 0x91:
          keyHi = 0x4;
          break;
        case 0x92:
          keyHi = 0x59;
          break;
        case 0x93:
          keyHi = 0x44;
          break;
        case 0x94:
          keyHi = 0x26;
          break;
        case 0x95:
          keyHi = 0x43;
          break;
        case 0x96:
          keyHi = 0x33;
          break;
        case 0x97:
          keyHi = 0x78;
          break;
        case 0x98:
          keyHi = 0x4a;
          break;
        case 0x99:
          keyHi = 0x77;
          break;
        case 0x9a:
          keyHi = 0xec;
          break;
        case 0x9b:
          keyHi = 0xb5;
          break;
        case 0x9c:
          keyHi = 0x1c;
          break;
        case 0x9d:
          keyHi = 0xfb;
          break;
        case 0x9e:
          keyHi = 0xb2;
          break;
        case 0x9f:
          keyHi = 0x0;
          break;
        case 0xa0:
          keyHi = 0xce;
          break;
        case 0xa1:
          keyHi = 0xa7;
          break;
        case 0xa2:
          keyHi = 0x62;
          break;
        case 0xa3:
          keyHi = 0xe1;
          break;
        case 0xa4:
          keyHi = 0xdc;
          break;
        case 0xa5:
          keyHi = 0xa3;
          break;
        case 0xa6:
          keyHi = 0x10;
          break;
        case 0xa7:
          keyHi = 0xe2;
          break;
        case 0xa8:
          keyHi = 0xfa;
          break;
        case 0xa9:
          keyHi = 0x6f;
          break;
        case 0xaa:
          keyHi = 0xdf;
          break;
        case 0xab:
          keyHi = 0xd0;
          break;
        case 0xac:
          keyHi = 0xea;
          break;
        case 0xad:
          keyHi = 0x9a;
          break;
        case 0xae:
          keyHi = 0x2c;
          break;
        case 0xaf:
          keyHi = 0x75;
          break;
        case 0xb0:
          keyHi = 0x97;
          break;
        case 0xb1:
          keyHi = 0x8f;
          break;
        case 0xb2:
          keyHi = 0x56;
          break;
        case 0xb3:
          keyHi = 0xb1;
          break;
        case 0xb4:
          keyHi = 0x9d;
          break;
        case 0xb5:
          keyHi = 0xeb;
          break;
        case 0xb6:
          keyHi = 0xf9;
          break;
        case 0xb7:
          keyHi = 0x31;
          break;
        case 0xb8:
          keyHi = 0xb6;
          break;
        case 0xb9:
          keyHi = 0x53;
          break;
        case 0xba:
          keyHi = 0x52;
          break;
        case 0xbb:
          keyHi = 0x9c;
          break;
        case 0xbc:
          keyHi = 0x87;
          break;
        case 0xbd:
          keyHi = 0xc4;
          break;
        case 0xbe:
          keyHi = 0x4d;
          break;
        case 0xbf:
          keyHi = 0x85;
          break;
        case 0xc0:
          keyHi = 0x2a;
          break;
        case 0xc1:
          keyHi = 0x5;
          break;
        case 0xc2:
          keyHi = 0x47;
          break;
        case 0xc3:
          keyHi = 0x7e;
          break;
        case 0xc4:
          keyHi = 0x7f;
          break;
        case 0xc5:
          keyHi = 0xd;
          break;
        case 0xc6:
          keyHi = 0xf0;
          break;
        case 0xc7:
          keyHi = 0xbf;
          break;
        case 0xc8:
          keyHi = 0x1;
          break;
        case 0xc9:
          keyHi = 0x6a;
          break;
        case 0xca:
          keyHi = 0x91;
          break;
        case 0xcb:
          keyHi = 0x8c;
          break;
        case 0xcc:
          keyHi = 0x2d;
          break;
        case 0xcd:
          keyHi = 0x98;
          break;
        case 0xce:
          keyHi = 0x3b;
          break;
        case 0xcf:
          keyHi = 0xbc;
          break;
        case 0xd0:
          keyHi = 0x39;
          break;
        case 0xd1:
          keyHi = 0xd5;
          break;
        case 0xd2:
          keyHi = 0x5e;
          break;
        case 0xd3:
          keyHi = 0x5d;
          break;
        case 0xd4:
          keyHi = 0xa8;
          break;
        case 0xd5:
          keyHi = 0xd4;
          break;
        case 0xd6:
          keyHi = 0xca;
          break;
        case 0xd7:
          keyHi = 0x3d;
          break;
        case 0xd8:
          keyHi = 0x82;
          break;
        case 0xd9:
          keyHi = 0x4e;
          break;
        case 0xda:
          keyHi = 0xa0;
          break;
        case 0xdb:
          keyHi = 0xab;
          break;
        case 0xdc:
          keyHi = 0xf3;
          break;
        case 0xdd:
          keyHi = 0xbb;
          break;
        case 0xde:
          keyHi = 0xaa;
          break;
        case 0xdf:
          keyHi = 0xa4;
          break;
        case 0xe0:
          keyHi = 0xf8;
          break;
        case 0xe1:
          keyHi = 0x4f;
          break;
        case 0xe2:
          keyHi = 0x88;
          break;
        case 0xe3:
          keyHi = 0x1e;
          break;
        case 0xe4:
          keyHi = 0x2;
          break;
        case 0xe5:
          keyHi = 0xdd;
          break;
        case 0xe6:
          keyHi = 0xc8;
          break;
        case 0xe7:
          keyHi = 0xcf;
          break;
        case 0xe8:
          keyHi = 0x22;
          break;
        case 0xe9:
          keyHi = 0x36;
          break;
        case 0xea:
          keyHi = 0x4b;
          break;
        case 0xeb:
          keyHi = 0x37;
          break;
        case 0xec:
          keyHi = 0xfc;
          break;
        case 0xed:
          keyHi = 0x65;
          break;
        case 0xee:
          keyHi = 0x12;
          break;
        case 0xef:
          keyHi = 0x6b;
          break;
        case 0xf0:
          keyHi = 0x6e;
          break;
        case 0xf1:
          keyHi = 0xc6;
          break;
        case 0xf2:
          keyHi = 0x96;
          break;
        case 0xf3:
          keyHi = 0x7c;
          break;
        case 0xf4:
          keyHi = 0x84;
          break;
        case 0xf5:
          keyHi = 0x61;
          break;
        case 0xf6:
          keyHi = 0xac;
          break;
        case 0xf7:
          keyHi = 0xc0;
          break;
        case 0xf8:
          keyHi = 0x8b;
          break;
        case 0xf9:
          keyHi = 0x46;
          break;
        case 0xfa:
          keyHi = 0x8d;
          break;
        case 0xfb:
          keyHi = 0x95;
          break;
        case 0xfc:
          keyHi = 0x69;
          break;
        case 0xfd:
          keyHi = 0x6;
          break;
        case 0xfe:
          keyHi = 0x68;
          break;
        default:
          keyHi = 0xa2;
          break;
      }

      // Subtracts the table value from the low byte of keyB ^ seed and wraps into 0 to 255. A low
      // byte of 0x10 with a table value of 0x20 gives -16 + 256 = 240.
      int tt = ((keyB ^ seed) & 0xff) - keyHi;
      if (tt < 0) tt += 256;
      // Uses the table value before overwriting it, which is why tt must be computed first; this
      // stream starts from the second byte of keyB ^ seed.
      keyHi = (((keyB ^ seed) & 0xffff) >>> 8) - keyHi;
      if (keyHi < 0) keyHi += 256;

      // Even positions use the tt stream and odd positions use the keyHi stream, so the two
      // streams alternate char by char.
      for (int i = 0; i < xc.length; i++) {
        int r = (i & 1);
        if (r == 0) {
          xc[i] ^= tt;
          // Rotates the 8-bit state right by 3 and mixes in the char just unscrambled, so later
          // keys depend on earlier output. A state of 0x01 rotates to 0x20 before the XOR.
          tt = ((tt >>> 3 | tt << 5) ^ xc[i]) & 0xff;
        }
        else {
          xc[i] ^= keyHi;
          keyHi = ((keyHi >>> 3 | keyHi << 5) ^ xc[i]) & 0xff;
        }
      }

      // Stores the interned result, so later calls with the same index return it without decoding
      // again.
      decodedCache[t] = new String(xc).intern();
    }
    return decodedCache[t];

  }

  /**
   * The unchecked cast to T lets a checked Throwable leave the method without being declared. The
   * RuntimeException return type lets callers write throw rethrow(t), so the compiler treats that
   * path as ending, although the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
    throw (T)cause;
  }

}

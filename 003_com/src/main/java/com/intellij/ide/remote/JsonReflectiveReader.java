/*
 * Streams a JSON byte array through a Jackson parser and reports what it reads to a JsonSink, with
 * each step reached by reflection instead of a direct call. parseInto opens the parser and starts
 * the descent, and the private readers walk the tree recursively: object, then fields, then value,
 * then array or object again. Every hop passes through ModelAccess.packArgs and
 * ModelAccess.findMethod, keyed by a long constant and a call key derived from the caller's key by
 * XOR. A sink can veto any begin, end or scalar callback, which throws StopParsing and ends the
 * whole parse quietly. Error messages are built from a lazily decoded string pool shared through
 * two static arrays.
 */
package com.intellij.ide.remote;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.intellij.ide.remote.Guard;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class JsonReflectiveReader {
  /**
   * Encoded chunks produced by the static initializer, one per entry; lookupString decodes an
   * entry into cache at the same index.
   */
  private static final String[] pool;
  /**
   * Decoded strings, filled on first use by lookupString and reused afterwards; it has the same
   * length as pool, so both are indexed alike.
   */
  private static final String[] cache;

  // Unpacks the encoded string pool; entries are decoded lazily by lookupString.
  static {
    // Holds one chunk per decoded entry, in the order the chunks appear in the packed text.
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The first chunk's length is fixed here; each later chunk's length is read from the character
    // just before it.
    char chunkLength = '\u0011';
    // Starts at -1 so that the increment at the loop head makes the first chunk begin at position
    // 0; later rounds skip over the length character instead.
    int offset = -1;
    while (true) {
      offset++;
      // Copies the current chunk so that the XOR below works on a private array.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the character index, so characters 0, 7, 14 and so on
        // use the same mask.
        switch (index % 7) {
          case 0:
            mask = 5;
            break;
          case 1:
            mask = 45;
            break;
          case 2:
            mask = 12;
            break;
          case 3:
            mask = 59;
            break;
          case 4:
            mask = 120;
            break;
          case 5:
            mask = 49;
            break;
          default:
            mask = 55;
        }

        // Each character is XORed with the constant 17 combined with its cycle mask; applying the
        // same XOR again restores the original.
        chars[index] = (char)(chars[index] ^ (17 ^ mask));
        index++;
      } while (index < chars.length);

      // Interning lets equal decoded chunks share one String instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk just read; if text remains, the next character is the following
      // chunk's length and the loop continues, otherwise the loop ends.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }

      break;
    }

    // Publishes the chunks; cache starts empty and is filled entry by entry by lookupString.
    pool = decoded;
    cache = new String[2];
  }

  /**
   * Calls a reflectively found static method with the bytes, the target and a call key split into
   * two halves; the argument list has the same shape as readStringField's parameters, with a null
   * name.
   */
  public static Object invokeMethod(byte[] bytes, long key, ReflectTarget target) throws Throwable {
    // Derives the per-call key; readStringField rebuilds this same value from the two halves
    // passed below.
    long callKey = key ^ 0x77aeba135eaL;
    // The key is split: the high 32 bits become an int and callKey << 32 >>> 32 keeps the low 32
    // bits zero-extended. For example, 0x0000012345678_9AB-style value 0x00000123456789ABL gives
    // high 0x123 and low 0x456789AB.
    Object[] args = ModelAccess.packArgs(bytes, (int)(callKey >>> 32), target, callKey << 32 >>> 32, null);
    // Looks up the target method from a fixed constant together with the caller's key, so the same
    // constant can resolve differently for a different key.
    Method method = ModelAccess.findMethod(8500368111931961981L, key);

    try {
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      // Rethrows the exception the invoked method raised, so callers see the original failure
      // rather than the reflection wrapper.
      throw e.getTargetException();
    }
  }

  /**
   * Rebuilds a call key from two halves, runs a reflective step that returns a LookupKey built
   * around the name and target, then reads one field of that result reflectively and returns it as
   * a String.
   */
  public static Object readStringField(byte[] bytes, int keyHigh, ReflectTarget target, long keyLow, String name) throws Throwable {
    // Only the low 32 bits of keyLow are kept before the OR, so stray high bits cannot spill into
    // keyHigh's half. For example, keyHigh 1 and keyLow 0xFFFFFFFF00000002L give
    // 0x0000000100000002L.
    long key = (long)keyHigh << 32 | keyLow << 32 >>> 32;
    Object[] args = ModelAccess.packArgs(bytes, new LookupKey(name, target, key ^ 0x342359dda8f3L), key ^ 0x5f63862a0776L);
    Method method = ModelAccess.findMethod(5118713748109291259L, key);

    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }

    // The cast fails with ClassCastException if the reflective step returns anything other than a
    // LookupKey.
    LookupKey lookupKey = (LookupKey)result;
    // The field to read is chosen by a fixed constant and the rebuilt key; a value of another type
    // fails the String cast.
    return (String)ModelAccess.findField(5118822336253982380L, key).get(lookupKey);
  }

  /**
   * Runs two reflective calls in sequence: a static one that takes a CallContext built from the
   * key, targets and target and returns a CallContext, then an instance method on that returned
   * context whose result is passed back.
   */
  public static Object invokeChain(long key, byte[] bytes, ReflectTarget target, ReflectTarget... targets) throws Throwable {
    long contextKey = key ^ 0xca4965b8e8L;
    long argsKey = key ^ 0x26bd9a66b0d2L;
    long callKey = key ^ 0x4389bdae0786L;
    // Splits callKey the same way invokeMethod does, high half as an int and low half
    // zero-extended, for the second call.
    int callKeyHigh = (int)(callKey >>> 32);
    long callKeyLow = callKey << 32 >>> 32;
    Object[] args = ModelAccess.packArgs(bytes, new CallContext(contextKey, targets, target), argsKey);
    Method method = ModelAccess.findMethod(-1104179231891728033L, key);

    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }

    // The result of the first call becomes the receiver of the second, so it must be a CallContext
    // or the cast fails here.
    CallContext context = (CallContext)result;
    Object[] callArgs = ModelAccess.packArgs(callKeyHigh, callKeyLow);
    Method call = ModelAccess.findMethod(-1104031338527928597L, key);

    try {
      // Invokes on the context instance, not statically, with the two key halves as its arguments.
      return call.invoke(context, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Parses bytes into sink and returns the same sink so that calls can be chained. Any StopParsing
   * raised at any depth is swallowed, leaving the sink with whatever it had received up to that
   * point; other failures propagate after the parser is closed.
   */
  public static JsonSink parseInto(byte[] bytes, JsonSink sink, long key) throws Throwable {
    long objectKey = key ^ 0x44cf261ac021L;
    // The guard array is read once per call; each reader below branches on whether it is null.
    Guard[] guards = CacheStepRegistry.guards();

    try {
      // A new JsonFactory is created per call, so no parser state is shared between parses.
      JsonParser parser = new JsonFactory().createParser(bytes);

      try {
        // For empty input nextToken returns null, no reader runs and the sink comes back
        // untouched. Otherwise the parser is left on the first token, which the top-level reader
        // expects to be START_OBJECT.
        if (guards != null && parser.nextToken() != null) {
          // The argument list matches readObject's parameters: a null name marks the root object,
          // then parser, sink and the derived key.
          Object[] args = ModelAccess.packArgs(null, parser, sink, objectKey);
          Method method = ModelAccess.findMethod(4645583079142480119L, key);

          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (Throwable e) {
        // On failure the parser is closed before rethrowing, and an error from close is attached
        // as suppressed so the original cause stays primary.
        if (key >= 0L && (guards == null || parser != null)) {
          try {
            parser.close();
          } catch (Throwable closeError) {
            e.addSuppressed(closeError);
          }
        }

        throw e;
      }

      // The normal path also closes the parser, releasing it once the root value has been read.
      if (guards == null || parser != null) {
        parser.close();
      }
    } catch (StopParsing ignored) {
    }

    // A StopParsing from any nested reader arrives here unwrapped, because each reflective call
    // rethrows the target exception; parsing just stops and the sink is returned.
    return sink;
  }

  /**
   * Reads one object whose START_OBJECT is the current token. It asks the sink to begin it, reads
   * the fields or skips them, then asks the sink to end it and leaves the parser on the token
   * after END_OBJECT. A sink refusal throws StopParsing, and an unexpected token goes to the error
   * reporter.
   */
  private static void readObject(String name, JsonParser parser, JsonSink sink, long key) throws IOException {
    try {
      long beginKey = key ^ 0x1c2d00ffa951L;
      long fieldsKey = key ^ 0x6d2090dbdd00L;
      long endKey = key ^ 0x4a813fcf822cL;
      long errorKey = key ^ 0x43d648530d63L;
      // The error key is split into an int high half and a zero-extended low half, the shape
      // throwUnexpectedToken takes.
      int errorKeyHigh = (int)(errorKey >>> 32);
      long errorKeyLow = errorKey << 32 >>> 32;
      Guard[] guards = CacheStepRegistry.guards();
      JsonToken token = parser.currentToken();
      Guard[] checkGuards = guards;
      // Any token other than START_OBJECT skips to the error report at the end of the method.
      if (checkGuards != null && token == JsonToken.START_OBJECT) {
        Object[] args = ModelAccess.packArgs(beginKey, name);
        Method method = ModelAccess.findMethod(-9198601684257085714L, key);
        boolean accepted;

        try {
          // The begin callback runs on the sink with the begin key and the object's name (null for
          // the root); its Boolean result decides whether the fields are read.
          accepted = (Boolean)method.invoke(sink, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // When accepted the parser moves to the first FIELD_NAME or to END_OBJECT, and the field
        // reader is called with arguments shaped like readFields's parameters.
        if (accepted) {
          parser.nextToken();
          args = ModelAccess.packArgs(fieldsKey, parser, sink);
          method = ModelAccess.findMethod(-9198498459141626126L, key);

          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (checkGuards == null) {
            parser.skipChildren();
          }
        } else {
          // A refused object is skipped whole; skipChildren leaves the parser on the matching
          // END_OBJECT, so the end callback below still runs for it.
          parser.skipChildren();
        }

        // Re-reads the token after the fields; a well-formed object is now at END_OBJECT.
        token = parser.currentToken();
        if (key > 0L) {
          if (checkGuards != null && token == JsonToken.END_OBJECT) {
            args = ModelAccess.packArgs(endKey, name);
            method = ModelAccess.findMethod(-9198441846467590208L, key);

            try {
              accepted = (Boolean)method.invoke(sink, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // Only an accepted end callback advances past END_OBJECT and returns normally; a
            // refusal falls through to StopParsing and ends the whole parse.
            if (accepted) {
              parser.nextToken();
              if (checkGuards != null) {
                return;
              }
            }

            throw new StopParsing();
          }

          // Reached when the token after the fields is not END_OBJECT; the reporter receives the
          // token and the split error key.
          args = ModelAccess.packArgs(token, errorKeyHigh, errorKeyLow);
          method = ModelAccess.findMethod(-9198335586655575404L, key);

          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        if (checkGuards != null) {
          return;
        }
      }

      // Reached when the starting token was not START_OBJECT.
      Object[] args = ModelAccess.packArgs(token, errorKeyHigh, errorKeyLow);
      Method method = ModelAccess.findMethod(-9198335586655575404L, key);

      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads the fields of an object, starting at the first FIELD_NAME or at END_OBJECT. For each
   * field it reads the name, moves to the value and hands both to the value reader, then repeats
   * with the token that reader leaves.
   */
  private static void readFields(long key, JsonParser parser, JsonSink sink) throws IOException {
    try {
      long valueKey = key ^ 0x6ce3d26e7b84L;
      long errorKey = key ^ 0x2ef6d888d063L;
      int errorKeyHigh = (int)(errorKey >>> 32);
      long errorKeyLow = errorKey << 32 >>> 32;
      Guard[] guards = CacheStepRegistry.guards();
      Guard[] loopGuards;

      // Each value reader leaves the parser just past the value it consumed, so the next round
      // sees either another FIELD_NAME or the closing token.
      do {
        JsonToken token = parser.currentToken();
        handled: {
          if (token == JsonToken.FIELD_NAME) {
            // The name must be taken before nextToken, because after the move the current token is
            // the value.
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            // The argument order matches readValue's parameters: field name, parser, derived key,
            // sink.
            Object[] args = ModelAccess.packArgs(fieldName, parser, valueKey, sink);
            Method method = ModelAccess.findMethod(6727046150420135851L, key);

            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // With a positive key and guards present, control leaves the labelled block and loops
            // again for the next field.
            loopGuards = guards;
            if (key > 0L) {
              if (loopGuards == null) {
                return;
              }

              loopGuards = guards;
            }

            if (key <= 0L) {
              continue;
            }

            if (loopGuards != null) {
              break handled;
            }
          }

          JsonToken actual = token;
          JsonToken expected;
          checked: {
            expectation: {
              // With a positive key and guards present, END_OBJECT ends the loop first; END_ARRAY
              // is tested next and also ends it, and any other token goes to the reporter.
              expected = JsonToken.END_OBJECT;
              if (key < 0L || guards == null) {
                break expectation;
              }

              if (actual == expected) {
                return;
              }

              if (key < 0L) {
                break handled;
              }

              if (guards == null) {
                break checked;
              }

              expected = JsonToken.END_ARRAY;
            }

            if (actual == expected && guards != null) {
              return;
            }
          }

          // The reporter is called with the token and split error key; if it throws, the exception
          // ends the loop, otherwise the loop re-reads the current token.
          Object[] args = ModelAccess.packArgs(actual, errorKeyHigh, errorKeyLow);
          Method method = ModelAccess.findMethod(6726301571280584596L, key);

          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        loopGuards = guards;
      } while (loopGuards != null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads one value at the current token and routes it by type: scalars go straight to the sink,
   * START_OBJECT to the object reader, START_ARRAY to the array reader, and anything else to a
   * parse-error call whose message ends with the token's name.
   */
  private static void readValue(String name, JsonParser parser, long key, JsonSink sink) throws IOException {
    try {
      long scalarKey = key ^ 0x2f1b2d22fe43L;
      long objectKey = key ^ 0x1c342b5a684L;
      long arrayKey = key ^ 0x576a7e5a3ba7L;
      Guard[] guards = CacheStepRegistry.guards();
      JsonToken token = parser.currentToken();
      Guard[] checkGuards = guards;
      JsonToken actual = token;
      // Scalars cover strings, numbers, booleans and null, according to Jackson's isScalarValue.
      if (checkGuards != null && actual.isScalarValue()) {
        // The sink receives the name (null for an array element), the derived key and the raw
        // token text; numbers arrive as their textual form.
        Object[] args = ModelAccess.packArgs(name, scalarKey, parser.getText());
        Method method = ModelAccess.findMethod(2800509687349674105L, key);
        boolean accepted;

        try {
          accepted = (Boolean)method.invoke(sink, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (accepted) {
          parser.nextToken();
          if (checkGuards != null) {
            return;
          }
        }

        // A refused scalar stops the whole parse through StopParsing rather than skipping only
        // this value.
        throw new StopParsing();
      }

      dispatch: {
        JsonToken expected;
        arrayCheck: {
          expected = JsonToken.START_OBJECT;
          if (key <= 0L || checkGuards == null) {
            break arrayCheck;
          }

          // Nested objects are passed to the object reader with this value's name, so the sink
          // sees the field name on the nested begin and end callbacks.
          if (actual == expected) {
            Object[] args = ModelAccess.packArgs(name, parser, sink, objectKey);
            Method method = ModelAccess.findMethod(2800438790357073490L, key);

            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (checkGuards != null) {
              return;
            }
          }

          if (key < 0L) {
            return;
          }

          if (checkGuards == null) {
            break dispatch;
          }

          // With a positive key and guards present, a token that is not START_OBJECT is tested
          // against START_ARRAY next.
          expected = JsonToken.START_ARRAY;
        }

        // The argument order matches readArray's parameters: name, derived key, parser, sink.
        if (actual == expected) {
          Object[] args = ModelAccess.packArgs(name, arrayKey, parser, sink);
          Method method = ModelAccess.findMethod(2800594198738266073L, key);

          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (checkGuards != null) {
            return;
          }
        }
      }

      // Reached for tokens that are not values here, such as END_OBJECT or FIELD_NAME. The message
      // is a pooled prefix followed by the token's enum name, passed as a single String in the
      // shape throwParseError takes.
      String tokenName = actual.name();
      Object[] args = ModelAccess.packArgs(lookupString(16760265, 16763603, (int)key) + tokenName);
      Method method = ModelAccess.findMethod(2800616534352831589L, key);

      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads an array whose START_ARRAY is the current token. It asks the sink to begin it, reads
   * every element through the value reader with a null name or skips the array, then asks the sink
   * to end it and leaves the parser past END_ARRAY.
   */
  private static void readArray(String name, long key, JsonParser parser, JsonSink sink) throws IOException {
    try {
      long beginKey = key ^ 0x14bd89331708L;
      // Uses the same XOR constant that readValue applies before calling here, so elementKey
      // equals the key readValue itself received: (K ^ C) ^ C gives K.
      long elementKey = key ^ 0x576a7e5a3ba7L;
      long endKey = key ^ 0x6c32b1d311f0L;
      long errorKey = key ^ 0x157f74bc9040L;
      int errorKeyHigh = (int)(errorKey >>> 32);
      long errorKeyLow = errorKey << 32 >>> 32;
      Guard[] guards = CacheStepRegistry.guards();
      JsonToken token = parser.currentToken();
      Guard[] checkGuards = guards;
      // Any other starting token skips to the error report at the end of the method.
      if (checkGuards != null && token == JsonToken.START_ARRAY) {
        afterElements: {
          elementsDone: {
            readElements: {
              Object[] args = ModelAccess.packArgs(name, beginKey);
              Method method = ModelAccess.findMethod(2123517343635110286L, key);
              boolean accepted;

              try {
                accepted = (Boolean)method.invoke(sink, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // A refused begin skips the element loop and goes straight to skipChildren.
              if (!accepted) {
                break readElements;
              }

              // Moves onto the first element, or onto END_ARRAY for an empty array, in which case
              // the loop below makes no call.
              parser.nextToken();

              elements:
              while (true) {
                // Each element reader leaves the parser on the token after its value, so this test
                // sees either the next element or the closing END_ARRAY.
                if (parser.currentToken() != JsonToken.END_ARRAY) {
                  // A null name marks array elements, which have no field name.
                  args = ModelAccess.packArgs(null, parser, elementKey, sink);
                  method = ModelAccess.findMethod(2123587260560916360L, key);

                  try {
                    method.invoke(null, args);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }

                  // With guards present this re-enters the element loop; with a non-negative key
                  // and no guards it leaves for the end-of-array check.
                  while (true) {
                    Guard[] elementGuards = checkGuards;
                    if (key >= 0L) {
                      if (elementGuards == null) {
                        break afterElements;
                      }

                      elementGuards = checkGuards;
                    }

                    if (elementGuards != null) {
                      continue elements;
                    }

                    if (key > 0L) {
                      break elements;
                    }
                  }
                }

                break elementsDone;
              }
            }

            // Skips the whole array when the begin callback refuses it, leaving the parser on the
            // matching END_ARRAY so the end callback still runs.
            parser.skipChildren();
          }

          // Re-reads the token that the loop or skipChildren left; a well-formed array is now at
          // END_ARRAY.
          token = parser.currentToken();
        }

        if (key >= 0L) {
          // The end callback receives the name and end key. Only an accepted end advances past
          // END_ARRAY and returns; a refusal throws StopParsing.
          if (checkGuards != null && token == JsonToken.END_ARRAY) {
            Object[] args = ModelAccess.packArgs(name, endKey);
            Method method = ModelAccess.findMethod(2123667905048252357L, key);
            boolean accepted;

            try {
              accepted = (Boolean)method.invoke(sink, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (accepted) {
              parser.nextToken();
              if (checkGuards != null) {
                return;
              }
            }

            throw new StopParsing();
          }

          // Reached when the closing token is not END_ARRAY.
          Object[] args = ModelAccess.packArgs(token, errorKeyHigh, errorKeyLow);
          Method method = ModelAccess.findMethod(2124472166381584311L, key);

          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        if (checkGuards != null) {
          return;
        }
      }

      // Reached when the starting token was not START_ARRAY.
      Object[] args = ModelAccess.packArgs(token, errorKeyHigh, errorKeyLow);
      Method method = ModelAccess.findMethod(2124472166381584311L, key);

      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reports a token that does not fit where it was found, by building a message from a pooled
   * prefix and the token's enum name and passing it to a reflectively found one-String method.
   */
  private static void throwUnexpectedToken(JsonToken token, int keyHigh, long keyLow) throws IOException {
    try {
      // Rebuilds the key the callers split; as in readStringField, only the low 32 bits of keyLow
      // are kept.
      long key = (long)keyHigh << 32 | keyLow << 32 >>> 32;
      String tokenName = token.name();
      // Only the low 32 bits of the rebuilt key reach lookupString.
      Object[] args = ModelAccess.packArgs(lookupString(169416239, 169421469, (int)key) + tokenName);
      Method method = ModelAccess.findMethod(-8270143888429609086L, key);

      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Ends the current read with a ParseFailure carrying the given message.
   */
  private static void throwParseError(String message) throws IOException {
    throw new ParseFailure(message);
  }

  /**
   * Returns its argument as is.
   */
  private static Throwable unwrap(Throwable error) {
    return error;
  }

  /**
   * Returns the pool entry selected by id and key, decoding it on first use and serving the cached
   * String afterwards.
   */
  private static String lookupString(int id, int seedBits, int key) {
    // Only the low 16 bits of the three combined values matter, and the result must fall within
    // the bounds of pool and cache.
    int index = (id ^ key ^ 0xffff9f50) & 0xffff;
    if (cache[index] == null) {
      // Works on a copy of the encoded entry, so pool keeps the encoded form.
      char[] chars = pool[index].toCharArray();
      byte offset;
      // The low byte of the first encoded character selects a shift from a fixed 256-entry table.
      switch (chars[0] & 0xff) {
        case 0:
          offset = 32;
          break;
        case 1:
          offset = 64;
          break;
        case 2:
          offset = 99;
          break;
        case 3:
          offset = 125;
          break;
        case 4:
          offset = 13;
          break;
        case 5:
          offset = -122;
          break;
        case 6:
          offset = -47;
          break;
        case 7:
          offset = -65;
          break;
        case 8:
          offset = -52;
          break;
        case 9:
          offset = 62;
          break;
        case 10:
          offset = -91;
          break;
        case 11:
          offset = 78;
          break;
        case 12:
          offset = -44;
          break;
        case 13:
          offset = -94;
          break;
        case 14:
          offset = -90;
          break;
        case 15:
          offset = 94;
          break;
        case 16:
          offset = -101;
          break;
        case 17:
          offset = -26;
          break;
        case 18:
          offset = 70;
          break;
        case 19:
          offset = -117;
          break;
        case 20:
          offset = -100;
          break;
        case 21:
          offset = 106;
          break;
        case 22:
          offset = 34;
          break;
        case 23:
          offset = -6;
          break;
        case 24:
          offset = -68;
          break;
        case 25:
          offset = 124;
          break;
        case 26:
          offset = -104;
          break;
        case 27:
          offset = -48;
          break;
        case 28:
          offset = 113;
          break;
        case 29:
          offset = 119;
          break;
        case 30:
          offset = -118;
          break;
        case 31:
          offset = 87;
          break;
        case 32:
          offset = 77;
          break;
        case 33:
          offset = -119;
          break;
        case 34:
          offset = -75;
          break;
        case 35:
          offset = -16;
          break;
        case 36:
          offset = -1;
          break;
        case 37:
          offset = 54;
          break;
        case 38:
          offset = -15;
          break;
        case 39:
          offset = -99;
          break;
        case 40:
          offset = 74;
          break;
        case 41:
          offset = 110;
          break;
        case 42:
          offset = 29;
          break;
        case 43:
          offset = -59;
          break;
        case 44:
          offset = 40;
          break;
        case 45:
          offset = -24;
          break;
        case 46:
          offset = -74;
          break;
        case 47:
          offset = -45;
          break;
        case 48:
          offset = 52;
          break;
        case 49:
          offset = 120;
          break;
        case 50:
          offset = 105;
          break;
        case 51:
          offset = 69;
          break;
        case 52:
          offset = 59;
          break;
        case 53:
          offset = -127;
          break;
        case 54:
          offset = -69;
          break;
        case 55:
          offset = 100;
          break;
        case 56:
          offset = 58;
          break;
        case 57:
          offset = 107;
          break;
        case 58:
          offset = -61;
          break;
        case 59:
          offset = 33;
          break;
        case 60:
          offset = 76;
          break;
        case 61:
          offset = 60;
          break;
        case 62:
          offset = 90;
          break;
        case 63:
          offset = -56;
          break;
        case 64:
          offset = -53;
          break;
        case 65:
          offset = -81;
          break;
        case 66:
          offset = 127;
          break;
        case 67:
          offset = 1;
          break;
        case 68:
          offset = 28;
          break;
        case 69:
          offset = 89;
          break;
        case 70:
          offset = 61;
          break;
        case 71:
          offset = 115;
          break;
        case 72:
          offset = -50;
          break;
        case 73:
          offset = -82;
          break;
        case 74:
          offset = 50;
          break;
        case 75:
          offset = -38;
          break;
        case 76:
          offset = 53;
          break;
        case 77:
          offset = -33;
          break;
        case 78:
          offset = 112;
          break;
        case 79:
          offset = 5;
          break;
        case 80:
          offset = 7;
          break;
        case 81:
          offset = 71;
          break;
        case 82:
          offset = 2;
          break;
        case 83:
          offset = 66;
          break;
        case 84:
          offset = 85;
          break;
        case 85:
          offset = 27;
          break;
        case 86:
          offset = 68;
          break;
        case 87:
          offset = 15;
          break;
        case 88:
          offset = -67;
          break;
        case 89:
          offset = -124;
          break;
        case 90:
          offset = -28;
          break;
        case 91:
          offset = 51;
          break;
        case 92:
          offset = -43;
          break;
        case 93:
          offset = 67;
          break;
        case 94:
          offset = 117;
          break;
        case 95:
          offset = 39;
          break;
        case 96:
          offset = -79;
          break;
        case 97:
          offset = 6;
          break;
        case 98:
          offset = 49;
          break;
        case 99:
          offset = 73;
          break;
        case 100:
          offset = 123;
          break;
        case 101:
          offset = -70;
          break;
        case 102:
          offset = 116;
          break;
        case 103:
          offset = -77;
          break;
        case 104:
          offset = -89;
          break;
        case 105:
          offset = -71;
          break;
        case 106:
          offset = 18;
          break;
        case 107:
          offset = -114;
          break;
        case 108:
          offset = -121;
          break;
        case 109:
          offset = -11;
          break;
        case 110:
          offset = -2;
          break;
        case 111:
          offset = -96;
          break;
        case 112:
          offset = -23;
          break;
        case 113:
          offset = 11;
          break;
        case 114:
          offset = -36;
          break;
        case 115:
          offset = -80;
          break;
        case 116:
          offset = -128;
          break;
        case 117:
          offset = 23;
          break;
        case 118:
          offset = 38;
          break;
        case 119:
          offset = -49;
          break;
        case 120:
          offset = -41;
          break;
        case 121:
          offset = -7;
          break;
        case 122:
          offset = 111;
          break;
        case 123:
          offset = -126;
          break;
        case 124:
          offset = -109;
          break;
        case 125:
          offset = 22;
          break;
        case 126:
          offset = 95;
          break;
        case 127:
          offset = -95;
          break;
        case 128:
          offset = 41;
          break;
        case 129:
          offset = -30;
          break;
        case 130:
          offset = -113;
          break;
        case 131:
          offset = -111;
          break;
        case 132:
          offset = 19;
          break;
        case 133:
          offset = -46;
          break;
        case 134:
          offset = -3;
          break;
        case 135:
          offset = -87;
          break;
        case 136:
          offset = 102;
          break;
        case 137:
          offset = -25;
          break;
        case 138:
          offset = 83;
          break;
        case 139:
          offset = -12;
          break;
        case 140:
          offset = 97;
          break;
        case 141:
          offset = 103;
          break;
        case 142:
          offset = -9;
          break;
        case 143:
          offset = 37;
          break;
        case 144:
          offset = 109;
          break;
        case 145:
          offset = 101;
          break;
        case 146:
          offset = 80;
          break;
        case 147:
          offset = 48;
          break;
        case 148:
          offset = 16;
          break;
        case 149:
          offset = 3;
          break;
        case 150:
          offset = -88;
          break;
        case 151:
          offset = 8;
          break;
        case 152:
          offset = 17;
          break;
        case 153:
          offset = 20;
          break;
        case 154:
          offset = 98;
          break;
        case 155:
          offset = 92;
          break;
        case 156:
          offset = -62;
          break;
        case 157:
          offset = -106;
          break;
        case 158:
          offset = 4;
          break;
        case 159:
          offset = 96;
          break;
        case 160:
          offset = -14;
          break;
        case 161:
          offset = 82;
          break;
        case 162:
          offset = -57;
          break;
        case 163:
          offset = 36;
          break;
        case 164:
          offset = -17;
          break;
        case 165:
          offset = -78;
          break;
        case 166:
          offset = -29;
          break;
        case 167:
          offset = 57;
          break;
        case 168:
          offset = -76;
          break;
        case 169:
          offset = -86;
          break;
        case 170:
          offset = -37;
          break;
        case 171:
          offset = -13;
          break;
        case 172:
          offset = -72;
          break;
        case 173:
          offset = -55;
          break;
        case 174:
          offset = 10;
          break;
        case 175:
          offset = 65;
          break;
        case 176:
          offset = -85;
          break;
        case 177:
          offset = -105;
          break;
        case 178:
          offset = -31;
          break;
        case 179:
          offset = -22;
          break;
        case 180:
          offset = -98;
          break;
        case 181:
          offset = 25;
          break;
        case 182:
          offset = 12;
          break;
        case 183:
          offset = 55;
          break;
        case 184:
          offset = -40;
          break;
        case 185:
          offset = -58;
          break;
        case 186:
          offset = -8;
          break;
        case 187:
          offset = -92;
          break;
        case 188:
          offset = -93;
          break;
        case 189:
          offset = 122;
          break;
        case 190:
          offset = -39;
          break;
        case 191:
          offset = -64;
          break;
        case 192:
          offset = -19;
          break;
        case 193:
          offset = 108;
          break;
        case 194:
          offset = -63;
          break;
        case 195:
          offset = 44;
          break;
        case 196:
          offset = 21;
          break;
        case 197:
          offset = 91;
          break;
        case 198:
          offset = 45;
          break;
        case 199:
          offset = 121;
          break;
        case 200:
          offset = 84;
          break;
        case 201:
          offset = 9;
          break;
        case 202:
          offset = 42;
          break;
        case 203:
          offset = 81;
          break;
        case 204:
          offset = -18;
          break;
        case 205:
          offset = -108;
          break;
        case 206:
          offset = 126;
          break;
        case 207:
          offset = 31;
          break;
        case 208:
          offset = 47;
          break;
        case 209:
          offset = -110;
          break;
        case 210:
          offset = -115;
          break;
        case 211:
          offset = -21;
          break;
        case 212:
          offset = -42;
          break;
        case 213:
          offset = -84;
          break;
        case 214:
          offset = 35;
          break;
        case 215:
          offset = -97;
          break;
        case 216:
          offset = -34;
          break;
        case 217:
          offset = 24;
          break;
        case 218:
          offset = 63;
          break;
        case 219:
          offset = -112;
          break;
        case 220:
          offset = -27;
          break;
        case 221:
          offset = -51;
          break;
        case 222:
          offset = -66;
          break;
        case 223:
          offset = 75;
          break;
        case 224:
          offset = -123;
          break;
        case 225:
          offset = -83;
          break;
        case 226:
          offset = -103;
          break;
        case 227:
          offset = 79;
          break;
        case 228:
          offset = 93;
          break;
        case 229:
          offset = -60;
          break;
        case 230:
          offset = 30;
          break;
        case 231:
          offset = -120;
          break;
        case 232:
          offset = -107;
          break;
        case 233:
          offset = -20;
          break;
        case 234:
          offset = 72;
          break;
        case 235:
          offset = -102;
          break;
        case 236:
          offset = 26;
          break;
        case 237:
          offset = 46;
          break;
        case 238:
          offset = -73;
          break;
        case 239:
          offset = 43;
          break;
        case 240:
          offset = -32;
          break;
        case 241:
          offset = 88;
          break;
        case 242:
          offset = -10;
          break;
        case 243:
          offset = 118;
          break;
        case 244:
          offset = 14;
          break;
        case 245:
          offset = 0;
          break;
        case 246:
          offset = -35;
          break;
        case 247:
          offset = -116;
          break;
        case 248:
          offset = 56;
          break;
        case 249:
          offset = 104;
          break;
        case 250:
          offset = 86;
          break;
        case 251:
          offset = 114;
          break;
        case 252:
          offset = -5;
          break;
        case 253:
          offset = -125;
          break;
        case 254:
          offset = -54;
          break;
        default:
          offset = -4;
      }

      // The byte shift is read as unsigned, so negative table entries become 128 to 255.
      int shift = offset & 0xff;
      int seed;
      // The low byte of seedBits ^ key, minus the shift, wrapped into 0 to 255. For example, a low
      // byte of 10 with a shift of 32 gives -22, and adding 256 gives 234.
      int evenKey = ((seed = seedBits ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }

      // The second byte of the seed gives the starting key for odd positions, with the same wrap
      // into 0 to 255.
      int oddKey = ((seed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions are decoded with two separate running keys.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char)(chars[position] ^ evenKey);
          // After each character the key is rotated right by 3 within 8 bits and mixed with the
          // character just decoded. For example, 234 rotates to 93, since 29 OR 64 is 93, before
          // that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char)(chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      // Interning lets repeated lookups and equal strings share one instance.
      cache[index] = new String(chars).intern();
    }

    return cache[index];
  }

  /**
   * Rethrows any Throwable, checked or not, from methods that declare only IOException. The
   * unchecked cast to T is erased at run time, so the original exception passes through unchanged.
   * Callers write throw sneakyThrow(t) so the compiler treats the path as ending, and the method
   * never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}

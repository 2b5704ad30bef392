package com.selradex.util;

import java.math.BigInteger;

/**
 * A constant value of a Go expression or a debugger variable. Each getter gives the value in its
 * own kind, or null when the value is of another kind.
 */
public class Value<T> {
  private final T myValue;

  public Value(T value) {
    myValue = value;
  }

  public T get() {
    return myValue;
  }

  public String getString() {
    return myValue instanceof String ? (String)myValue : null;
  }

  /** Any number, read as a double. */
  public Double getDouble() {
    return myValue instanceof Number ? ((Number)myValue).doubleValue() : null;
  }

  public byte[] getBytes() {
    return myValue instanceof byte[] ? (byte[])myValue : null;
  }

  /** Whole numbers only; a BigInteger out of the long range gives null. */
  public Long getInteger() {
    if (myValue instanceof Long || myValue instanceof Integer || myValue instanceof Short || myValue instanceof Byte) {
      return ((Number)myValue).longValue();
    }
    if (myValue instanceof BigInteger && ((BigInteger)myValue).bitLength() < 64) return ((BigInteger)myValue).longValue();
    return null;
  }

  public Boolean getBool() {
    return myValue instanceof Boolean ? (Boolean)myValue : null;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Value && java.util.Objects.deepEquals(myValue, ((Value<?>)o).myValue);
  }

  @Override
  public int hashCode() {
    return java.util.Arrays.deepHashCode(new Object[]{myValue});
  }

  @Override
  public String toString() {
    return String.valueOf(myValue);
  }
}

package com.selradex.dlv.protocol;

import java.math.BigInteger;

/**
 * The data Delve's JSON-RPC API sends back. Field names follow the API; kind holds Go's
 * reflect.Kind number.
 */
public final class DlvApi {
  public static final int KIND_INTERFACE = 20;
  public static final int KIND_PTR = 22;
  public static final int KIND_STRING = 24;

  private DlvApi() {
  }

  public static class Variable {
    public String name = "";
    /** Address of the value; zero for a nil pointer or interface. */
    public BigInteger addr = BigInteger.ZERO;
    /** Only the address is known: the value has still to be loaded. */
    public boolean onlyAddr;
    public String type = "";
    public String realType = "";
    public int kind;
    /** The value as text; for a pointer or an interface it is empty and the value is the first child. */
    public String value = "";
    public long len;
    public long cap;
    public Variable[] children = new Variable[0];
    public String unreadable = "";

    public boolean isPtr() {
      return kind == KIND_PTR;
    }

    public boolean isString() {
      return kind == KIND_STRING;
    }

    public boolean isInterface() {
      return kind == KIND_INTERFACE;
    }
  }

  public static class Thread {
    public long id;
    public long goroutineID;
    /** Values returned by the last call made with a Call request. */
    public Variable[] returnValues;
  }

  public static class DebuggerState {
    public Thread currentThread;
    public boolean exited;
  }
}

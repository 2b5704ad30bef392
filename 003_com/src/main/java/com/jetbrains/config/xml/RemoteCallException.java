package com.jetbrains.config.xml;

public class RemoteCallException extends RuntimeException {
  public RemoteCallException(java.lang.String a0) {
  }
  public static java.lang.String[] flowState() {
    throw new UnsupportedOperationException();
  }
  public static java.lang.String[] flags() {
    throw new UnsupportedOperationException();
  }
  public static java.lang.String[] getFlags() {
    throw new UnsupportedOperationException();
  }
}

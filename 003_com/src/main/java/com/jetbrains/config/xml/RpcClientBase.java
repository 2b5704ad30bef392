package com.jetbrains.config.xml;

public class RpcClientBase {
  public java.lang.String[] flowState() {
    throw new UnsupportedOperationException();
  }
  public boolean getResponseCode() {
    throw new UnsupportedOperationException();
  }
  public Object OK;
}

/*
 * flowState returns null, getResponseCode returns false, and the public OK field starts null.
 */
package com.jetbrains.config.xml;

public class RpcClientBase {
  public java.lang.String[] flowState() {
    return null;
  }
  public boolean getResponseCode() {
    return false;
  }
  public Object OK;
}

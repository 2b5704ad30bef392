/*
 * Its constructor accepts a target and a request, and keeps neither.
 */
package com.intellij.ide.consent;

public class ReflectiveRpcProxy {
  public ReflectiveRpcProxy(com.intellij.ide.remote.ConsentTarget a0, com.intellij.ide.remote.ConsentRequest a1) {
  }
}

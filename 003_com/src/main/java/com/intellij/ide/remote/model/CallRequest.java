/*
 * Declares two constructors, one taking a project, scope, list and key, the other an int, a
 * project and a key. Neither constructor stores anything.
 */
package com.intellij.ide.remote.model;

public class CallRequest {
  public CallRequest(com.intellij.ide.consent2.ProjectHandle a0, com.intellij.ide.remote.model.RemoteScope a1, java.util.List a2, long a3) {
  }
  public CallRequest(int a0, com.intellij.ide.consent2.ProjectHandle a1, long a2) {
  }
}

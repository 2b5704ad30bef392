/*
 * An unchecked exception whose message is the single string passed to its constructor.
 */
package com.intellij.ide.remote;

public class ScriptError extends RuntimeException {
  public ScriptError(java.lang.String a0) {
    super(a0);
  }
}

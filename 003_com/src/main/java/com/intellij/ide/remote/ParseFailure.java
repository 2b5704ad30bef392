/*
 * An unchecked exception whose message is the single string passed to its constructor.
 */
package com.intellij.ide.remote;

public class ParseFailure extends RuntimeException {
  public ParseFailure(java.lang.String a0) {
    super(a0);
  }
}

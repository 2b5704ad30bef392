/*
 * A subclass of ConsentSettings whose constructor keeps neither of its arguments.
 */
package com.intellij.ide.consent2;

public class RemoteLabelProvider extends ConsentSettings {
  public RemoteLabelProvider(long a0, com.intellij.ide.consent2.Session a1) {
  }
}

/*
 * Its one method, performPrimaryAction, does no work and always returns null.
 */
package com.intellij.ide.remote.proxy;

public class HostParticipant {
  public Object performPrimaryAction() {
    return null;
  }
}

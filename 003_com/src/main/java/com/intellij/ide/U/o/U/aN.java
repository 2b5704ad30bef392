/*
 * Has one abstract no-argument method, so a lambda can implement it.
 */
package com.intellij.ide.U.o.U;

public interface aN {
  void L();
}

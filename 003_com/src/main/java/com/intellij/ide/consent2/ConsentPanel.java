package com.intellij.ide.consent2;

public class ConsentPanel {
  public ConsentPanel(com.intellij.ide.consent2.Session a0, long a1, com.intellij.ide.consent2.ConsentDialog a2) {
  }
}

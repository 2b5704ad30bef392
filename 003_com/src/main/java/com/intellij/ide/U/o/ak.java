package com.intellij.ide.U.o;

public interface ak {
  Object formatDate(java.util.Date a0);
  Object replaceMnemonicAmpersand(java.lang.String a0);
}

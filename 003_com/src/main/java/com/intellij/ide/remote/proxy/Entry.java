package com.intellij.ide.remote.proxy;

public interface Entry {
  Object ordinal();
  java.lang.String[] markers();
}

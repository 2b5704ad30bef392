package com.intellij.ide.remote.proxy;

/** A key of RemoteCallProxy's value store; its static flow flags are unset unless setFlags is called. */
public class KeyHolder<T> {
  private static String[] flags;

  public static String[] markers() {
    return flags;
  }

  public static String[] flags() {
    return flags;
  }

  public static void setFlags(String[] value) {
    flags = value;
  }
}

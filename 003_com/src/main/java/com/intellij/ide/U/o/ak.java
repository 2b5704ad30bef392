/*
 * Seven lookups, each returning a String and keyed by a long. Most also take a subject, and one
 * takes a separate int high part or an H context.
 */
package com.intellij.ide.U.o;

/** The licence texts aN gives for a licence subject. */
public interface ak {
  String a(long key, com.intellij.ide.U.H context);

  String U(com.intellij.a.o.d subject, int keyHigh, long keyLow);

  String g(com.intellij.a.o.d subject, long key);

  String a(com.intellij.a.o.d subject, long key);

  String o(com.intellij.a.o.d subject, long key);

  String d(com.intellij.a.o.d subject, long key);

  String a(com.intellij.a.o.d subject, long key, com.intellij.ide.U.H context);
}

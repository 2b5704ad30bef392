/*
 * A subclass of com.intellij.a.o.d that adds no members.
 */
package com.intellij.ide.U.g;

public class d extends com.intellij.a.o.d {
}

/*
 * An empty public class that other classes can extend or name.
 */
package com.intellij.a.o;

public class d {
}

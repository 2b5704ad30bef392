/*
 * An empty public class with only its default constructor.
 */
package com.intellij.ide.U.o;

public class aq {
}

/*
 * An empty public class with only its default constructor.
 */
package com.intellij.ide.U.f;

public class o {
}

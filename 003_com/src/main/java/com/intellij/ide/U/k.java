/*
 * A generic empty class, and no member uses its parameter T.
 */
package com.intellij.ide.U;

public class k<T> {
}

/*
 * An empty class with no fields or methods, only the implicit no-argument constructor.
 */
package com.intellij.ide.guard;

public class Session {
}

/*
 * An empty public class with only its default constructor.
 */
package com.intellij.ide.collab;

public class Handle {
}

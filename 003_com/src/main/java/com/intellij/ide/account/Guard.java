/*
 * An empty public class with only its default constructor.
 */
package com.intellij.ide.account;

public class Guard {
}

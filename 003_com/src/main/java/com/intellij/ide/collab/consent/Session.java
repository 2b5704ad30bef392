/*
 * An empty public class with only its default constructor.
 */
package com.intellij.ide.collab.consent;

public class Session {
}

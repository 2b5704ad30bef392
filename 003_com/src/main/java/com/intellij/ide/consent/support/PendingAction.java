/*
 * An empty public class with only its default constructor.
 */
package com.intellij.ide.consent.support;

public class PendingAction {
}

/*
 * A subclass of com.intellij.ide.remote.Guard that adds no members.
 */
package com.intellij.ide.collab;

public class Guard extends com.intellij.ide.remote.Guard {
}

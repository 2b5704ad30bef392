/*
 * An unchecked exception type that adds no members of its own.
 */
package com.intellij.ide.U.g;

public class U extends RuntimeException {
}

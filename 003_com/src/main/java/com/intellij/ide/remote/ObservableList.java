/*
 * An empty generic class; its type parameter is declared but appears nowhere in the body.
 */
package com.intellij.ide.remote;

public class ObservableList<T> {
}

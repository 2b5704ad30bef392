/*
 * An empty public class with only its default constructor.
 */
package com.intellij.ide.consent2;

public class EmptyResult {
}

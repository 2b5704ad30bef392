/*
 * An empty public class with no fields or methods.
 */
package com.jetbrains.config.xml;

public class VerificationKey {
}

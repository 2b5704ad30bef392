/*
 * An empty public class with no state or behaviour of its own.
 */
package com.jetbrains.config.xml;

public class PoolEntry {
}

// Stand-in for the IDE platform's cached value: only the members the project calls.
package com.intellij.psi.util

interface CachedValue<T> {
  /** The cached value, computed again when one of its dependencies has changed since. */
  val value: T?
}

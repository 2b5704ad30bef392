// Stand-in for the IDE platform's Producer: only the members the project calls.
package com.intellij.util

/** Gives a value when asked. */
fun interface Producer<T> {
  fun produce(): T
}

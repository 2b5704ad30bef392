// Stand-in for the IDE platform's Condition: only the members the project calls.
package com.intellij.openapi.util

fun interface Condition<T> {
  fun value(t: T): Boolean
}

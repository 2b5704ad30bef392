// Stand-in for the IDE platform's Processor: only the members the project calls.
package com.intellij.util

fun interface Processor<T> {
  fun process(t: T): Boolean
}

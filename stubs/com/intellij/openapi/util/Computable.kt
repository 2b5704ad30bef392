// Stand-in for the IDE platform's Computable: only the members the project calls.
package com.intellij.openapi.util

fun interface Computable<T> {
  fun compute(): T
}

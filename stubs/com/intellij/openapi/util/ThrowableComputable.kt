// Stand-in for the IDE platform's ThrowableComputable: only the members the project calls.
package com.intellij.openapi.util

fun interface ThrowableComputable<T, E : Throwable> {
  @Throws(Throwable::class)
  fun compute(): T
}

// Stand-in for the IDE platform's ThrowableRunnable.
package com.intellij.util

fun interface ThrowableRunnable<E : Throwable> {
  @Throws(Throwable::class)
  fun run()
}

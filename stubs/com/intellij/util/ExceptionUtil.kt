// Stand-in for the IDE platform's ExceptionUtil: only the members the project calls.
package com.intellij.util

object ExceptionUtil {
  /** The throwable's stack trace as text. */
  @JvmStatic
  fun getThrowableText(t: Throwable): String = t.stackTraceToString()
}

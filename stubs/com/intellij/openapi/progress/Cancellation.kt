// Stand-in for the IDE platform's Cancellation: only the members the project calls.
package com.intellij.openapi.progress

import com.intellij.openapi.application.AccessToken

object Cancellation {
  private val nonCancelable = ThreadLocal.withInitial { 0 }

  /** Whether the current thread is in a section that must not be cancelled. */
  @JvmStatic
  fun isInNonCancelableSection(): Boolean = nonCancelable.get() > 0

  /** Marks the current thread non-cancellable until the token is closed. */
  @JvmStatic
  fun withNonCancelableSection(): AccessToken {
    nonCancelable.set(nonCancelable.get() + 1)
    return object : AccessToken() {
      override fun finish() = nonCancelable.set(nonCancelable.get() - 1)
    }
  }
}

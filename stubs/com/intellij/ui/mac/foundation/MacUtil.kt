// Stand-in for the IDE platform's MacUtil: only the members the project calls.
package com.intellij.ui.mac.foundation

/** macOS helpers; the system's activity calls are not made here. */
object MacUtil {
  /** Asks macOS not to put the process to sleep (App Nap) for [reason]; running the result ends the request. */
  fun wakeUpNeo(reason: String): Runnable = Runnable {}
}

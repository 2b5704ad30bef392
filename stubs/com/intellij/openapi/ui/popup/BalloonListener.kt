// Stand-in for the IDE platform's BalloonListener: only the members the project calls.
package com.intellij.openapi.ui.popup

import com.intellij.util.messages.Topic

/** Hears that a balloon was shown. */
interface BalloonListener {
  fun balloonShown(balloon: Balloon)

  companion object {
    @JvmField
    val TOPIC: Topic<BalloonListener> = Topic("balloon shown", BalloonListener::class.java)
  }
}

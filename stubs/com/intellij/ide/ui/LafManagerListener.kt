// Stand-in for the IDE platform's look-and-feel listener: only the members the project calls.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic

fun interface LafManagerListener {
  /** The look and feel changed; [source] is the look-and-feel manager. */
  fun lookAndFeelChanged(source: Any)

  companion object {
    @JvmField
    val TOPIC: Topic<LafManagerListener> = Topic(LafManagerListener::class.java)
  }
}

package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import javax.swing.Timer

private const val DISPLAY_POLL_MS = 1000

/** What the displays look like now: each screen's bounds and scale. */
private fun displaysState(): List<Any> =
  if (GraphicsEnvironment.isHeadless()) emptyList()
  else GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.let { c -> c.bounds to c.defaultTransform.scaleX } }

/** Calls [listener] whenever a display is added, removed, moved or rescaled, until [lifetime] ends. */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  var last = displaysState()
  val timer = Timer(DISPLAY_POLL_MS) {
    val now = displaysState()
    if (now != last) {
      last = now
      listener()
    }
  }
  timer.start()
  lifetime.onTermination { timer.stop() }
}

@JvmName("addDisplayChangeListenerTo")
fun Lifetime.addDisplayChangeListener(listener: () -> Unit) = addDisplayChangeListener(this, listener)

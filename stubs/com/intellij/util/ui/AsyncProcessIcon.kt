// Stand-in for the IDE platform's AsyncProcessIcon: a spinner component that repaints on a timer while running.
package com.intellij.util.ui

import com.intellij.openapi.Disposable
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.Timer

open class AsyncProcessIcon(name: String) : JComponent(), Disposable {
  private val ticks = ArrayList<Runnable>()
  private val timer = Timer(125) { repaint(); ticks.forEach { it.run() } }
  @Volatile var isDisposed: Boolean = false
    private set

  init {
    this.name = name
    preferredSize = Dimension(16, 16)
  }

  val isRunning: Boolean get() = timer.isRunning

  fun addTickListener(listener: Runnable) { ticks.add(listener) }
  fun resume() { if (!isDisposed) timer.start() }
  fun suspend() { timer.stop() }
  override fun dispose() { isDisposed = true; timer.stop() }
}

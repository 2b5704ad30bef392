// Stand-in for the IDE platform's Alarm: only the members the project calls.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import javax.swing.Timer

/** Runs requests on the Swing thread after their delay, until it is disposed (with [parentDisposable]). */
open class Alarm(parentDisposable: Disposable) : Disposable {
  private val timers = CopyOnWriteArrayList<Timer>()

  @Volatile
  var isDisposed: Boolean = false
    private set

  init {
    Disposer.register(parentDisposable, this)
  }

  fun addRequest(request: () -> Unit, delayMillis: Int, modalityState: ModalityState?) {
    if (isDisposed) return
    SwingUtilities.invokeLater {
      if (isDisposed) return@invokeLater
      val timer = Timer(delayMillis, null)
      timer.addActionListener {
        timers.remove(timer)
        if (!isDisposed) request()
      }
      timer.isRepeats = false
      timers.add(timer)
      timer.start()
    }
  }

  override fun dispose() {
    isDisposed = true
    timers.forEach { it.stop() }
    timers.clear()
  }
}

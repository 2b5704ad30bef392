package com.selradex.configuration

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.ui.AsyncProcessIcon

object GoUIUtil {
  /** A progress icon disposed with [parentDisposable] that calls [repaint] on each tick while it runs. */
  @JvmStatic
  fun createProcessIcon(name: String, parentDisposable: Disposable, repaint: Runnable?): AsyncProcessIcon {
    val icon = AsyncProcessIcon(name)
    repaint?.let { icon.addTickListener(it) }
    Disposer.register(parentDisposable, icon)
    return icon
  }
}

// Stand-in for the IDE platform's scheduler of the UI thread: only the members the project calls.
package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.IScheduler
import javax.swing.SwingUtilities

object EdtScheduler : IScheduler {
  override val isActive: Boolean get() = SwingUtilities.isEventDispatchThread()
  override fun queue(action: () -> Unit) = SwingUtilities.invokeLater(action)
}

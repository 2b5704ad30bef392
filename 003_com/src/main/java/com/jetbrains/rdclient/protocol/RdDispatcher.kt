package com.jetbrains.rdclient.protocol

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import javax.swing.SwingUtilities

/** The frontend protocol's scheduler: runs its actions on the UI thread while [lifetime] lasts. */
class RdDispatcher(private val lifetime: Lifetime) : IScheduler {
  override fun queue(action: () -> Unit) {
    if (lifetime.isAlive) SwingUtilities.invokeLater { if (lifetime.isAlive) action() }
  }

  override val isActive: Boolean get() = SwingUtilities.isEventDispatchThread()
}

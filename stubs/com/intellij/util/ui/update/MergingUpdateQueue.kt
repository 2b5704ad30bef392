// Stand-in for the IDE platform's MergingUpdateQueue: runs the queued updates after a quiet time span, merged, on the Swing thread.
package com.intellij.util.ui.update

import javax.swing.JComponent
import javax.swing.Timer

class MergingUpdateQueue(val name: String, mergingTimeSpan: Int, isActive: Boolean, modalityStateComponent: JComponent?) {
  private val pending = ArrayList<Update>()
  private val timer = Timer(mergingTimeSpan) { flush() }.apply { isRepeats = false }

  fun setMergingTimeSpan(timeSpan: Int) {
    timer.initialDelay = timeSpan
    timer.delay = timeSpan
  }

  /** Queues [update] (dropping queued ones it eats, or itself where a queued one eats it) and restarts the quiet time. */
  fun queue(update: Update) {
    synchronized(pending) {
      if (pending.any { it.canEat(update) && it !== update }) pending.removeAll { update.canEat(it) }
      if (pending.none { it.canEat(update) }) pending.add(update)
    }
    timer.restart()
  }

  private fun flush() {
    val updates = synchronized(pending) { pending.toList().also { pending.clear() } }
    updates.forEach { it.run() }
  }

  companion object {
    @JvmField
    val ANY_COMPONENT: JComponent? = null
  }
}

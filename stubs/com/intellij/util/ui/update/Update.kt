// Stand-in for the IDE platform's Update: a task for a MergingUpdateQueue, merged with equal ones.
package com.intellij.util.ui.update

abstract class Update(val identity: Any) : Runnable {
  /** Whether this update makes [update] needless, so that the queue drops it. */
  open fun canEat(update: Update): Boolean = false
}

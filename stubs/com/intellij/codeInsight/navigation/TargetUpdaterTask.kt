// Stand-in for the IDE platform's TargetUpdaterTask: adds items, in order, to an open navigation popup.
package com.intellij.codeInsight.navigation

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import java.util.Comparator

abstract class TargetUpdaterTask(val project: Project, val title: String) {
  /** The popup's items in their shown order. */
  val items: MutableList<ItemWithPresentation> = ArrayList()

  abstract fun getCaption(size: Int): String

  open fun run(indicator: ProgressIndicator) {}

  fun updateComponent(item: ItemWithPresentation, comparator: Comparator<in ItemWithPresentation>?): Boolean {
    synchronized(items) {
      items.add(item)
      if (comparator != null) items.sortWith(comparator)
    }
    return true
  }
}

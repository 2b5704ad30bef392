// Stand-in for the IDE platform's PriorityAction: only the members the project calls.
package com.intellij.codeInsight.intention

/** An intention placed in the menu by its [priority]. */
interface PriorityAction {
  val priority: Priority

  enum class Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }
}

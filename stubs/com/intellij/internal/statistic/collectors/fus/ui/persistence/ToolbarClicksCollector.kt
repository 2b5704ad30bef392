// Stand-in for the IDE platform's ToolbarClicksCollector (usage statistics): clicks are counted in memory only.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import java.awt.event.InputEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object ToolbarClicksCollector {
  private val clicks = ConcurrentHashMap<String, AtomicInteger>()

  @JvmStatic
  fun record(action: AnAction, place: String, event: InputEvent?, dataContext: DataContext) {
    clicks.computeIfAbsent("$place/${action.javaClass.name}") { AtomicInteger() }.incrementAndGet()
  }
}

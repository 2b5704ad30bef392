// Stand-in for the IDE platform's rd UI model class BeListPopup: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Signal

/** A list popup a client shows: the client fires [chosen] with the chosen rows, or [closed]. */
class BeListPopup(val title: String?, val items: List<String>, val adText: String?, val resizable: Boolean, val movable: Boolean) : BeControl() {
  val chosen: Signal<List<Int>> = Signal()
  val closed: Signal<Unit> = Signal()
}

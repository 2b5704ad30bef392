// Stand-in for the IDE platform's rd UI model class BeLink: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Signal

/** A clickable text: a click from the client fires [clicked]. */
class BeLink(val text: String) : BeControl() {
  val clicked: Signal<Unit> = Signal()
}

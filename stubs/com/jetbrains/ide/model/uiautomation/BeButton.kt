// Stand-in for the IDE platform's rd UI model class BeButton: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Signal

/** A button: a press from the client fires [pressed]. */
class BeButton(val text: String) : BeControl() {
  val pressed: Signal<Unit> = Signal()
}

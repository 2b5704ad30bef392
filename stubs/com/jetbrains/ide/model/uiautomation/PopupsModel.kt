// Stand-in for the IDE platform's rd UI model class PopupsModel: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableList

/** The popups a client shows for the backend. */
class PopupsModel {
  val popups: ViewableList<BeControl> = ViewableList()
  /** The balloons the client shows, by the backend's ids. */
  val beBalloons: com.jetbrains.rd.util.reactive.ViewableMap<Int, com.jetbrains.rd.ide.model.BeBalloon> = com.jetbrains.rd.util.reactive.ViewableMap()
}

val IProtocol.popupsModel: PopupsModel get() = getOrCreateExtension(PopupsModel::class) { PopupsModel() }

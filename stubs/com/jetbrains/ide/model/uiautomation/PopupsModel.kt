// Stand-in for the IDE platform's rd UI model class PopupsModel: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableList

/** The popups a client shows for the backend. */
class PopupsModel {
  val popups: ViewableList<BeControl> = ViewableList()
}

val IProtocol.popupsModel: PopupsModel get() = getOrCreateExtension(PopupsModel::class) { PopupsModel() }

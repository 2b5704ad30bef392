// Stand-in for the IDE platform's RemoteTransferUIManager: only the members the project calls.
package com.intellij.ui

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import javax.swing.JComponent

/** What the UI says about being shown on a remote client as controls rather than drawn. */
object RemoteTransferUIManager {
  /** User data / client property (true) of what must stay drawn; client property (true) of what converts well to controls. */
  @JvmField val FORBID_IN_LUX: Key<Boolean> = Key.create("RemoteTransferUIManager.forbidBeControlizationInLux")
  const val FORBID_IN_LUX_PROPERTY: String = "RemoteTransferUIManager.forbidBeControlizationInLux"
  const val WELL_BE_CONTROLIZABLE_PROPERTY: String = "RemoteTransferUIManager.wellBeControlizable"

  @JvmStatic fun isBeControlizationForbiddenInLux(holder: UserDataHolder): Boolean = holder.getUserData(FORBID_IN_LUX) == true

  @JvmStatic fun isBeControlizationForbiddenInLux(component: JComponent): Boolean = component.getClientProperty(FORBID_IN_LUX_PROPERTY) == true

  @JvmStatic fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE_PROPERTY) == true
}

package com.intellij.cwm.plugin.toolbar

import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import java.awt.Color
import javax.swing.Icon

/** The host's session popup in the new UI: the guests' permission modes and the colours of its "link copied" button. */
object CWMHostPopupHandlerNewUI {
  /** What guests may do, as the popup offers it. */
  enum class PermissionMode(val text: String, val icon: Icon) {
    ReadOnly("Read-only", AllIcons.General.InspectionsPause),
    EditFiles("Edit files", AllIcons.Actions.Execute),
  }

  val GREEN_BUTTON_BG: Color = Color(0x5FB865)
  val GREEN_BUTTON_FG: Color = Color.WHITE

  fun toMode(model: ClientPermissionManager): PermissionMode =
    if (model.hasFileWriteAccess()) PermissionMode.EditFiles else PermissionMode.ReadOnly

  /** The modes to choose from; the chosen one applies to the guests from then on. */
  fun createPermissionsCombobox(event: AnActionEvent, project: Project): ComboBox<Any?> {
    val permissions = CwmSharedPermissionManager.getInstance(project)
    val combobox = ComboBox<Any?>()
    PermissionMode.entries.forEach { combobox.addItem(it) }
    combobox.selectedItem = if (permissions.grantFileWriteAccess) PermissionMode.EditFiles else PermissionMode.ReadOnly
    combobox.addActionListener { permissions.grantFileWriteAccess = combobox.selectedItem == PermissionMode.EditFiles }
    return combobox
  }
}

package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

/** A whole-number setting, shown with the unit word [suffix] after it. */
class ConnectionConfigIntProperty(name: String, defaultValue: String, val suffix: String) :
  ConnectionConfigProperty<Int?>(name, defaultValue) {
  override fun entry(): Int? = value.value.toIntOrNull()
}

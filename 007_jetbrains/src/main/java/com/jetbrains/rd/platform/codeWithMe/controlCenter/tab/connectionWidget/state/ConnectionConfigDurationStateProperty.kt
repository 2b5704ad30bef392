package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state

import com.intellij.openapi.components.BaseState
import kotlin.time.DurationUnit

/** A duration setting as the widget stores it: the number and its unit. */
class ConnectionConfigDurationStateProperty : BaseState() {
  var value: Long by property(0L)
  var unit: DurationUnit by enum(DurationUnit.MILLISECONDS)
}

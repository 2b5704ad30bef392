package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey

/** Port-forwarding data of an action's context. */
object PortForwardingDataKeys {
  val SUGGESTION: DataKey<Suggestion> = DataKey.create("portForwarding.suggestion")
}

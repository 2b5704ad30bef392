/*
 * Persisted state of the connection widget, built on BaseState so each field is a tracked property
 * with a default. Each duration field starts at zero milliseconds, and the three panel flags start
 * expanded.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state

import com.intellij.openapi.components.BaseState

/** What the connection widget keeps: the values of its settings and which of its panels are open. */
class ConnectionConfigurationWidgetState : BaseState() {
  /**
   * Each line builds its own state object, so editing one duration never touches another.
   */
  var delayPingDirect: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty())
  var delayPingUi: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty())
  var connectionIdleTimeout: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty())
  var pingsInterval: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty())
  var transportLifetimeTerminationDelay: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty())

  /**
   * The panels start open until stored state says otherwise.
   */
  var pingPanelExpanded: Boolean by property(true)
  var connectionStatePanelExpanded: Boolean by property(true)
  var connectionConfigPanelExpanded: Boolean by property(true)
}

/*
 * Holds one forwarded port whose target number, labels, configuration and presentation are fixed
 * when [create] builds it. The counterpart port number and the validity flag change later, and
 * both are volatile so other threads see new values.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

/** A port the backend forwards; it stays valid until it is removed. */
class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  @Volatile
  override var counterpartPortNumber: Int? = null

  @Volatile
  var isValid: Boolean = true
    private set

  /**
   * Public way to change isValid, whose setter is private; a new port starts valid.
   */
  fun setValid(valid: Boolean) {
    isValid = valid
  }

  override fun toString(): String = "ForwardedPort($targetPortNumber -> $counterpartPortNumber, ${configuration.javaClass.simpleName})"

  companion object {
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl =
      ForwardedPortImpl(portNumber, labels, configuration, presentation)
  }
}

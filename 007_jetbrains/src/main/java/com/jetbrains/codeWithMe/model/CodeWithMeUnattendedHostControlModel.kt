package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The licensing part of the model an unattended host shares with its client: the client asks, the host answers and is told. */
class CodeWithMeUnattendedHostControlModel {
  /** Whether the host's licence covers the session. */
  val checkLicense: RdCall<Unit, Boolean> = RdCall()
  /** Whether the host has the plug-in of the given id enabled. */
  val isPluginEnabled: RdCall<String, Boolean> = RdCall()
  /** The client's licensing facade, as JSON. */
  val licensingFacadeJson: Property<String?> = Property(null)
}

/** The protocol's unattended-host control model, made on first use. */
val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class) { CodeWithMeUnattendedHostControlModel() }

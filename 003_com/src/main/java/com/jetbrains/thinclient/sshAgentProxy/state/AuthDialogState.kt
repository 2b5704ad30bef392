package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType

/** The access dialog's values, kept so that the next dialog starts from the last answer. */
class AuthDialogState(
  var connectionParams: ConnectionParams = ConnectionParams(),
  var provideAccess: ProvideAccessType = ProvideAccessType.AllowForThisRequest,
) {
  val accessType: ProvideAccessType get() = provideAccess
}

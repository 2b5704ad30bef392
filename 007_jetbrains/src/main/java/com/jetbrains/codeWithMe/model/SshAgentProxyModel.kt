package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The ssh-agent forwarding part of the model a host shares with a client: the host asks, the client's agent answers. */
class SshAgentProxyModel {
  /** Whether the client lets the host use its agent. */
  val enabled: Property<Boolean> = Property(false)
  val requestIdentities: RdCall<RequestIdentitiesArg, List<SshKeyIdentity>> = RdCall()
  val signRequest: RdCall<SignRequestArg, SignRequestResult> = RdCall()
}

/** The protocol's ssh-agent forwarding model, made on first use. */
val IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }

/*
 * Passes the host's identity and signing requests to a local agent through a jsch AgentProxy and
 * converts the answers into the model's types.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the host's ssh-agent requests from a local agent reached through [proxy]. */
class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  /**
   * Each identity's key blob and comment are copied into a SshKeyIdentity.
   */
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyIdentity> =
    proxy.identities.map { SshKeyIdentity(it.blob, it.comment) }

  override fun sign(arg: SignRequestArg): SignRequestResult {
    val signature = proxy.sign(arg.identityBlob, arg.dataForSign)
    // A null or empty signature becomes a failure result with a fixed message instead of a success
    // with no bytes.
    return if (signature == null || signature.isEmpty()) FailureSignRequestResult("The agent refused to sign") else SuccessSignRequestResult(signature)
  }
}

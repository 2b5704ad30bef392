package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/** Where the keys that the host may use come from: the user's running agent, or one key file. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long an access the user grants holds. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }

/** What the user chose in the access dialog: the agent to use and, for a key file, its path. */
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var keyPath: String = "",
  var autodetectedKeyPath: String? = null,
) {
  val filePath: String get() = keyPath

  /** The key file to load: the one typed in, else the one found in the user's ssh folder. */
  val resolvedKeyPath: String get() = filePath.nullize(nullizeSpaces = true) ?: autodetectedKeyPath.orEmpty()

  override fun toString(): String = "ConnectionParams($forwardingType, keyPath=$keyPath, autodetected=$autodetectedKeyPath)"
}

package com.jetbrains.codeWithMe.model

/** The local process that asked the forwarded ssh-agent, where it is known. */
data class SshRequesterProcessInfo(
  val processId: Long?,
  val executablePath: String?,
  val processTree: String? = null,
  val fullCommandLine: String? = null,
) {
  val pid: Long? get() = processId
  val executable: String? get() = executablePath
}

/** A request for the keys the client's agent holds. */
data class RequestIdentitiesArg(val requesterProcessInfo: SshRequesterProcessInfo?) {
  /** The requester, with no details where the host could not tell it. */
  val requesterProcess: SshRequesterProcessInfo get() = requesterProcessInfo ?: SshRequesterProcessInfo(null, null)
}

/** A request that the client's agent sign [dataForSign] with the key [identityBlob]. */
class SignRequestArg(
  val identityBlob: ByteArray,
  val dataForSign: ByteArray,
  val flags: UInt,
  val requesterProcessInfo: SshRequesterProcessInfo?,
  val operationComment: String?,
) {
  /** The requester, with no details where the host could not tell it. */
  val requesterProcess: SshRequesterProcessInfo get() = requesterProcessInfo ?: SshRequesterProcessInfo(null, null)
}

/** A key of the client's agent: its public blob and its comment, as the ssh-agent protocol carries them. */
class SshKeyIdentity(val keyBlob: ByteArray, val comment: ByteArray) {
  operator fun component1(): ByteArray = keyBlob
  operator fun component2(): ByteArray = comment
}

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult(val message: String? = null) : SignRequestResult()

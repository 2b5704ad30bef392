package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

/** Sent with a client's RPC call: the last document request it queued, which the backend applies first. */
@Serializable
data class PatchEngineSynchronizationData(val lastQueuedRequest: Long)

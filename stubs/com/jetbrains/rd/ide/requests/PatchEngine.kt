// Stand-in for the IDE platform's rd PatchEngine: only the members the project calls.
package com.jetbrains.rd.ide.requests

/** Collects backend changes for a client into patches, one open session at a time. */
abstract class PatchEngine {
  abstract val hasActivePatch: Boolean
  /** Where changes go now: the innermost open session's scope. */
  abstract val currentChangeScope: ChangeScope?
  abstract fun softAssertThereIsNoActivePatch(reason: String)
  abstract fun openAccumulatingSession(isRetry: Boolean, name: String): RdPatchEngine.ChangeAccumulatingSessionToken
  abstract fun closeCurrentSession(reason: String)
  abstract suspend fun awaitNoPatches()
}

// Stand-in for the IDE platform's rd patch engine: sessions stacked in memory; closing the last one ends the patch.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdPatch
import kotlinx.coroutines.delay
import java.util.ArrayDeque

open class RdPatchEngine : PatchEngine() {
  private val sessions = ArrayDeque<ChangeSession>()

  /** The changes of one session. */
  class ChangeSession(val name: String) {
    private val changes = ArrayList<Any>()
    val changeScope: ChangeScope = ChangeScope(changes)
    val patch: RdPatch get() = RdPatch(changes.toList())
  }

  /** An open session; closing it closes the session. */
  inner class ChangeAccumulatingSessionToken(val session: ChangeSession) : AutoCloseable {
    override fun close() = closeCurrentSession(session.name)
  }

  override val hasActivePatch: Boolean get() = synchronized(sessions) { sessions.isNotEmpty() }

  override val currentChangeScope: ChangeScope? get() = synchronized(sessions) { sessions.peekFirst()?.changeScope }

  override fun softAssertThereIsNoActivePatch(reason: String) {
    if (hasActivePatch) Logger.getInstance(PatchEngine::class.java).warn("A patch is active: $reason")
  }

  override fun openAccumulatingSession(isRetry: Boolean, name: String): ChangeAccumulatingSessionToken =
    ChangeAccumulatingSessionToken(ChangeSession(name).also { synchronized(sessions) { sessions.push(it) } })

  override fun closeCurrentSession(reason: String) {
    synchronized(sessions) { sessions.pollFirst() }
  }

  override suspend fun awaitNoPatches() {
    while (hasActivePatch) delay(10)
  }
}

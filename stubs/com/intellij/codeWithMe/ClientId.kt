// Stand-in for the IDE platform's ClientId (which client a piece of work runs for): only the members the project calls.
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    private val currentId = ThreadLocal<ClientId?>()

    @JvmStatic
    val localId: ClientId = ClientId("Host")

    /** The client the current thread works for; the local one unless set. */
    @JvmStatic
    val current: ClientId get() = currentId.get() ?: localId

    @JvmStatic
    val currentOrNull: ClientId? get() = currentId.get()

    @JvmStatic
    val isCurrentlyUnderLocalId: Boolean get() = current == localId

    @JvmStatic
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val old = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(old)
      }
    }

    @JvmStatic
    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T = withClientId(clientId, action)

    internal fun set(clientId: ClientId?): ClientId? = currentId.get().also { currentId.set(clientId) }
  }
}

val ClientId.isLocal: Boolean get() = this == ClientId.localId

/** Carries the client id into a coroutine: threads running it work for that client. */
fun ClientId.asContextElement(): CoroutineContext.Element = ClientIdElement(this)

private class ClientIdElement(val clientId: ClientId) : AbstractCoroutineContextElement(Key), ThreadContextElement<ClientId?> {
  companion object Key : CoroutineContext.Key<ClientIdElement>

  override fun updateThreadContext(context: CoroutineContext): ClientId? = ClientId.set(clientId)
  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId?) { ClientId.set(oldState) }
}

package com.jetbrains.rdserver.core

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.protocol.AppExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * A client session's end of the protocol: the models it shares with the client, made on first use, for as long as the
 * session lasts. The connection that serves the client binds to these same models.
 */
class ClientProtocol(private val session: ClientSession) : IProtocol, Disposable {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()
  private val lifetimeDefinition = LifetimeDefinition()

  override val name: String get() = "Protocol of ${session.name}"
  override val lifetime: Lifetime get() = lifetimeDefinition

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T {
    var created = false
    val model = extensions.computeIfAbsent(clazz) { created = true; create() } as T
    // the listeners of its extension models hear of them once, when the model is made
    if (created && session is ClientAppSession) AppExtListener.fireCreated(lifetime, session, model)
    return model
  }

  override fun dispose() {
    lifetimeDefinition.terminate()
  }
}

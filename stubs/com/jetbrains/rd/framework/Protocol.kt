// Stand-in for the rd framework's Protocol: only the members the project calls.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** A protocol over [wire]: the models both sides share, made on first use, for as long as [lifetime] lasts. */
class Protocol(
  override val name: String,
  val serializers: Serializers,
  val identity: Identities,
  override val scheduler: IScheduler,
  val wire: IWire,
  override val lifetime: Lifetime,
) : IProtocol {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  /** Fires each extension model once, when it is made. */
  val extensionCreated: Signal<Any> = Signal()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T {
    var created = false
    val model = extensions.computeIfAbsent(clazz) { created = true; create() } as T
    if (created) extensionCreated.fire(model)
    return model
  }
}

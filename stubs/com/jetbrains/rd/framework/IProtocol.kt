// Stand-in for the rd framework's IProtocol: only the members the project calls.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.reflect.KClass

/** A connection's root: the models (extensions) both sides share, for as long as [lifetime] lasts. */
interface IProtocol {
  val name: String
  val lifetime: Lifetime

  /** The extension model of this type, made by [create] on first use. */
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T

  /** Where the models of this protocol change: the Swing thread. */
  val scheduler: com.jetbrains.rd.util.reactive.IScheduler get() = SwingThreadScheduler
}

private object SwingThreadScheduler : com.jetbrains.rd.util.reactive.IScheduler {
  override fun queue(action: () -> Unit) = javax.swing.SwingUtilities.invokeLater(action)
  override val isActive: Boolean get() = javax.swing.SwingUtilities.isEventDispatchThread()
}

// Stand-in for the host's rd reactive model: only the members the project calls.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IOptPropertyView<out T : Any> : ISource<T> {
  val valueOrNull: T?
  val change: ISource<T>
}

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(newValue: T)
}

/** A property that may have no value yet; subscribers hear only values that are set. */
open class OptProperty<T : Any>() : IOptProperty<T> {
  constructor(initial: T) : this() { set(initial) }

  private val changes = Signal<T>()
  override val change: ISource<T> get() = changes

  @Volatile final override var valueOrNull: T? = null
    private set

  override fun set(newValue: T) {
    if (newValue == valueOrNull) return
    valueOrNull = newValue
    changes.fire(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.onTerminationIfAlive {}) return
    changes.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}

val <T : Any> IOptPropertyView<T>.hasValue: Boolean get() = valueOrNull != null
val <T : Any> IOptPropertyView<T>.valueOrThrow: T get() = valueOrNull ?: throw IllegalStateException("No value")
fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

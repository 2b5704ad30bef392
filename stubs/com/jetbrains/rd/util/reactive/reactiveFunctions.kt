// Stand-in for the host's rd reactive model: only the members the project calls.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import kotlin.reflect.KProperty

fun <T> IPropertyView<T>.valueOrDefault(default: T): T = value ?: default

operator fun <T> IProperty<T>.setValue(thisRef: Any?, property: KProperty<*>, newValue: T) { value = newValue }

/** Holds the value while the lifetime lasts; then the property gets back the value it had. */
fun <T> IProperty<T>.setValue(lifetime: Lifetime, newValue: T) {
  val previous = value
  value = newValue
  lifetime.onTermination { if (value == newValue) value = previous }
}

/** Keeps the target map holding the source's entries, each value converted. */
fun <K : Any, V : Any, R> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, converter: (V) -> R) = advise(lifetime) { event ->
  when (event) {
    is IViewableMap.Event.Add -> target[event.key] = converter(event.newValue)
    is IViewableMap.Event.Update -> target[event.key] = converter(event.newValue)
    is IViewableMap.Event.Remove -> target.remove(event.key)
  }
}
operator fun <T> IPropertyView<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

/** Keeps the target equal to this property (converted) for the lifetime. */
fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.value = it }

fun <T, R> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<R>, converter: (T) -> R) =
  advise(lifetime) { target.value = converter(it) }

/** Keeps the target list the converted copy of this list for the lifetime. */
fun <T, R> IViewableList<T>.flowInto(lifetime: Lifetime, target: MutableList<R>, converter: (T) -> R) = advise(lifetime) { event ->
  when (event) {
    is IViewableList.Event.Add -> target.add(event.index, converter(event.newValue))
    is IViewableList.Event.Remove -> target.removeAt(event.index)
    is IViewableList.Event.Update -> target[event.index] = converter(event.newValue)
  }
}

/** Calls [handler] with each new value and the one before it (none for the first). */
fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: com.jetbrains.rd.util.Maybe<T>, cur: T) -> Unit) {
  var prev: com.jetbrains.rd.util.Maybe<T> = com.jetbrains.rd.util.Maybe.None
  advise(lifetime) { cur ->
    handler(prev, cur)
    prev = com.jetbrains.rd.util.Maybe.Just(cur)
  }
}

fun <T> ISource<T>.adviseNotNull(lifetime: Lifetime, handler: (T & Any) -> Unit) = advise(lifetime) { if (it != null) handler(it) }

/** Calls the handler until it answers true. */
fun <T> ISource<T>.adviseUntil(lifetime: Lifetime, handler: (T) -> Boolean) {
  val nested = lifetime.createNested()
  advise(nested) { if (nested.status == com.jetbrains.rd.util.lifetime.LifetimeStatus.Alive && handler(it)) nested.terminate() }
}

fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) = adviseUntil(lifetime) { handler(it); true }

fun ISource<Boolean>.whenTrue(lifetime: Lifetime, handler: (Lifetime) -> Unit) = view(lifetime) { lt, v -> if (v) handler(lt) }
fun ISource<Boolean>.whenFalse(lifetime: Lifetime, handler: (Lifetime) -> Unit) = view(lifetime) { lt, v -> if (!v) handler(lt) }

/** Calls the handler for each value with a lifetime that ends at the next value. */
fun <T> ISource<T>.view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  val lifetimes = SequentialLifetimes(lifetime)
  advise(lifetime) { handler(lifetimes.next(), it) }
}

fun <T> ISource<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T & Any) -> Unit) {
  val lifetimes = SequentialLifetimes(lifetime)
  advise(lifetime) { v -> val lt = lifetimes.next(); if (v != null) handler(lt, v) }
}

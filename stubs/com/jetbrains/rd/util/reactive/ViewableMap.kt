// Stand-in for the host's rd reactive model: only the members the project calls.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
  sealed class Event<K, V>(val key: K) {
    class Add<K, V>(key: K, val newValue: V) : Event<K, V>(key)
    class Remove<K, V>(key: K, val oldValue: V) : Event<K, V>(key)
    class Update<K, V>(key: K, val oldValue: V, val newValue: V) : Event<K, V>(key)

    val newValueOpt: V? get() = when (this) { is Add -> newValue; is Update -> newValue; is Remove -> null }
  }

  /** Calls the handler for each entry there is and each one added or removed later. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) = advise(lifetime) { event ->
    when (event) {
      is Event.Add -> handler(AddRemove.Add, event.key, event.newValue)
      is Event.Remove -> handler(AddRemove.Remove, event.key, event.oldValue)
      is Event.Update -> {
        handler(AddRemove.Remove, event.key, event.oldValue)
        handler(AddRemove.Add, event.key, event.newValue)
      }
    }
  }

  /** Calls the handler for each entry with a lifetime that ends when the entry is removed or replaced. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entries = java.util.concurrent.ConcurrentHashMap<K, com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    adviseAddRemove(lifetime) { kind, key, value ->
      when (kind) {
        AddRemove.Add -> handler(lifetime.createNested().also { entries[key] = it }, key, value)
        AddRemove.Remove -> entries.remove(key)?.terminate()
      }
    }
  }

  /** As [view], with the entry handed as one. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) =
    view(lifetime) { entryLifetime: Lifetime, key: K, value: V -> handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(key, value)) }
}

interface IMutableViewableMap<K : Any, V : Any> : IViewableMap<K, V>, MutableMap<K, V>

/** A map whose subscribers hear each entry there is, then each change. */
class ViewableMap<K : Any, V : Any>(private val storage: MutableMap<K, V> = LinkedHashMap()) : java.util.AbstractMap<K, V>(), IMutableViewableMap<K, V> {
  private val changes = Signal<IViewableMap.Event<K, V>>()

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = object : java.util.AbstractSet<MutableMap.MutableEntry<K, V>>() {
      override val size: Int get() = storage.size
      override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        val inner = storage.entries.toList().iterator()
        var last: MutableMap.MutableEntry<K, V>? = null
        return object : MutableIterator<MutableMap.MutableEntry<K, V>> {
          override fun hasNext() = inner.hasNext()
          override fun next() = inner.next().also { last = it }
          override fun remove() { this@ViewableMap.remove(last!!.key) }
        }
      }
    }

  override fun put(key: K, value: V): V? {
    val old = storage.put(key, value)
    when {
      old == null -> changes.fire(IViewableMap.Event.Add(key, value))
      old != value -> changes.fire(IViewableMap.Event.Update(key, old, value))
    }
    return old
  }

  override fun remove(key: K): V? = storage.remove(key)?.also { changes.fire(IViewableMap.Event.Remove(key, it)) }

  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    if (!lifetime.onTerminationIfAlive {}) return
    changes.advise(lifetime, handler)
    storage.toMap().forEach { (k, v) -> handler(IViewableMap.Event.Add(k, v)) }
  }
}

// Stand-in for the host's rd reactive model: only the members the project calls.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableList<T> : List<T>, ISource<IViewableList.Event<T>> {
  sealed class Event<T>(val index: Int) {
    class Add<T>(index: Int, val newValue: T) : Event<T>(index)
    class Remove<T>(index: Int, val oldValue: T) : Event<T>(index)
    class Update<T>(index: Int, val oldValue: T, val newValue: T) : Event<T>(index)
  }

  /** Calls [handler] for each element (index, value) with a lifetime that ends when the element leaves the list. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val elementLifetimes = mutableListOf<com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    advise(lifetime) { event ->
      when (event) {
        is Event.Add -> {
          val definition = lifetime.createNested()
          elementLifetimes.add(event.index, definition)
          handler(definition, event.index, event.newValue)
        }
        is Event.Remove -> elementLifetimes.removeAt(event.index).terminate()
        is Event.Update -> {
          elementLifetimes[event.index].terminate()
          val definition = lifetime.createNested()
          elementLifetimes[event.index] = definition
          handler(definition, event.index, event.newValue)
        }
      }
    }
  }

  /** Calls the handler for each element there is and each one added or removed later. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, T) -> Unit) = advise(lifetime) { event ->
    when (event) {
      is Event.Add -> handler(AddRemove.Add, event.index, event.newValue)
      is Event.Remove -> handler(AddRemove.Remove, event.index, event.oldValue)
      is Event.Update -> {
        handler(AddRemove.Remove, event.index, event.oldValue)
        handler(AddRemove.Add, event.index, event.newValue)
      }
    }
  }
}

interface IMutableViewableList<T> : IViewableList<T>, MutableList<T>

/** A list whose subscribers hear each element there is, then each change. */
class ViewableList<T>(private val storage: MutableList<T> = mutableListOf()) : java.util.AbstractList<T>(), IMutableViewableList<T> {
  private val changes = Signal<IViewableList.Event<T>>()

  override val size: Int get() = storage.size
  override fun get(index: Int): T = storage[index]

  override fun add(index: Int, element: T) {
    storage.add(index, element)
    changes.fire(IViewableList.Event.Add(index, element))
  }

  override fun removeAt(index: Int): T {
    val old = storage.removeAt(index)
    changes.fire(IViewableList.Event.Remove(index, old))
    return old
  }

  override fun set(index: Int, element: T): T {
    val old = storage.set(index, element)
    changes.fire(IViewableList.Event.Update(index, old, element))
    return old
  }

  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
    if (!lifetime.onTerminationIfAlive {}) return
    changes.advise(lifetime, handler)
    storage.toList().forEachIndexed { i, v -> handler(IViewableList.Event.Add(i, v)) }
  }
}

// Stand-in for the IDE platform's MultiMap: several values under one key, in the collection kind it was created with.
package com.intellij.util.containers

class MultiMap<K, V> private constructor(private val newCollection: () -> MutableCollection<V>) {
  private val map = LinkedHashMap<K, MutableCollection<V>>()

  /** Keys in insertion order, each with a list of its values. */
  constructor() : this({ ArrayList() })

  fun putValue(key: K, value: V) {
    map.getOrPut(key, newCollection).add(value)
  }

  operator fun get(key: K): Collection<V> = map[key] ?: emptyList()

  /** Removes one value from under the key (and the key when no value is left). */
  fun remove(key: K, value: V): Boolean {
    val values = map[key] ?: return false
    val removed = values.remove(value)
    if (values.isEmpty()) map.remove(key)
    return removed
  }

  fun entrySet(): Set<Map.Entry<K, Collection<V>>> = map.entries

  fun keySet(): Set<K> = map.keys

  companion object {
    /** Keys and the values under each key in insertion order; a value already under the key is not added again. */
    @JvmStatic
    fun <K, V> createLinkedSet(): MultiMap<K, V> = MultiMap { LinkedHashSet() }

    /** Keys in insertion order, each with a list of its values. */
    @JvmStatic
    fun <K, V> create(): MultiMap<K, V> = MultiMap { ArrayList() }
  }
}

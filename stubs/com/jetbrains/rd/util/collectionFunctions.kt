// Stand-in for the host's rd utilities: only the members the project calls.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds the value for the lifetime; it is removed when the lifetime ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  lifetime.bracketIfAlive({ require(!contains(value)) { "Duplicate: $value" }; add(value) }, { remove(value) })
}

fun <K, V> MutableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  lifetime.bracketIfAlive({ require(!containsKey(key)) { "Duplicate key: $key" }; put(key, value) }, { remove(key) })
}

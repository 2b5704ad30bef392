/*
 * Map helpers: one assigns the same value to every key, and the other joins two maps key by key.
 */
package com.selradex.dfa.symbolicExecution

fun <K, V> createDefaultMutableMap(keys: Collection<K>, o: V): MutableMap<K, V> {
  val result = mutableMapOf<K, V>()
  for (element in keys) {
    result[element] = o
  }
  return result
}

fun <K, V> merge(m1: Map<K, V>, m2: Map<K, V>, f: (V, V) -> V): Map<K, V> {
  val result = mutableMapOf<K, V>()
  for (key in m1.keys + m2.keys) {
    val l = m1[key]
    val r = m2[key]
    // A key found in only one map keeps that map's value; f runs only when both maps hold a
    // non-null value.
    result[key] = if (l == null) r!! else if (r == null) l else f(l, r)
  }
  return result
}

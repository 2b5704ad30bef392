// Stand-in for the IDE platform's collection helpers: only the members the project calls.
package com.intellij.util.containers

object ContainerUtil {
  @JvmStatic
  fun <T> createConcurrentList(): MutableList<T> = java.util.concurrent.CopyOnWriteArrayList()

  /** A set that does not keep its elements alive. */
  @JvmStatic
  fun <T> createWeakSet(): MutableSet<T> = java.util.Collections.newSetFromMap(java.util.WeakHashMap())

  /** The single element, or null when there are none or several. */
  @JvmStatic
  fun <T> getOnlyItem(items: Collection<T>?): T? = if (items != null && items.size == 1) items.first() else null

  @JvmStatic
  fun <T> and(iterable: Iterable<T>, condition: com.intellij.openapi.util.Condition<in T>): Boolean = iterable.all { condition.value(it) }

  @JvmStatic
  fun <T> all(iterable: Iterable<T>, condition: com.intellij.openapi.util.Condition<in T>): Boolean = iterable.all { condition.value(it) }

  @JvmStatic
  fun <T> exists(array: Array<T>, condition: com.intellij.openapi.util.Condition<in T>): Boolean = array.any { condition.value(it) }

  @JvmStatic
  fun <T> exists(iterable: Iterable<T>, condition: com.intellij.openapi.util.Condition<in T>): Boolean = iterable.any { condition.value(it) }

  @JvmStatic
  fun <T> find(iterable: Iterable<T>, condition: com.intellij.openapi.util.Condition<in T>): T? = iterable.firstOrNull { condition.value(it) }

  @JvmStatic
  fun <T, V> map(iterable: Iterable<T>, mapping: java.util.function.Function<in T, out V>): List<V> = iterable.map { mapping.apply(it) }

  /**
   * The set keeps the mapped values in iteration order here, while the platform's set is not bound
   * to keep any order.
   */
  @JvmStatic
  fun <T, V> map2Set(collection: Collection<T>, mapping: java.util.function.Function<in T, out V>): Set<V> =
    collection.mapTo(LinkedHashSet()) { mapping.apply(it) }

  @JvmStatic
  fun <T, V> map2Array(collection: Collection<T>, aClass: Class<V>, mapping: java.util.function.Function<in T, out V>): Array<V> {
    @Suppress("UNCHECKED_CAST")
    val array = java.lang.reflect.Array.newInstance(aClass, collection.size) as Array<V>
    collection.forEachIndexed { i, item -> array[i] = mapping.apply(item) }
    return array
  }

  @JvmStatic
  fun <T> getFirstItem(items: Collection<T>?): T? = if (items.isNullOrEmpty()) null else items.first()

  @JvmStatic
  fun <T> reverse(list: List<T>): List<T> = list.asReversed()

  @JvmStatic
  fun <T> emptyList(): List<T> = java.util.Collections.emptyList()

  @JvmStatic
  fun <T> addIfNotNull(result: MutableCollection<in T>, element: T?) {
    if (element != null) result.add(element)
  }
}

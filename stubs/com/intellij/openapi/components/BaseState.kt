// Stand-in for the IDE platform's BaseState: properties by delegate, with a modification count.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  /**
   * Counts only assignments of a different value; the platform's count also adds changes made
   * inside nested states, lists and maps, which leave this one unchanged.
   */
  var modificationCount: Long = 0
    private set

  private inner class Prop<T>(private var value: T) : ReadWriteProperty<BaseState, T>, StoredProperty<T> {
    private val defaultValue = value
    override var name: String? = null
    override fun isEqualToDefault(): Boolean = (value as? BaseState)?.__getProperties()?.all { it.isEqualToDefault() } ?: (value == defaultValue)
    override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value
    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      if (this.value != value) { this.value = value; modificationCount++ }
    }
  }

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = Prop(defaultValue)
  protected fun property(defaultValue: Boolean): ReadWriteProperty<BaseState, Boolean> = Prop(defaultValue)
  protected fun property(defaultValue: Int): ReadWriteProperty<BaseState, Int> = Prop(defaultValue)
  protected fun property(defaultValue: Long): ReadWriteProperty<BaseState, Long> = Prop(defaultValue)
  protected fun <T : Enum<*>> enum(defaultValue: T): ReadWriteProperty<BaseState, T> = Prop(defaultValue)
  protected fun <T : BaseState?> property(): ReadWriteProperty<BaseState, T?> = Prop(null)
  protected fun <T : BaseState?> property(initialValue: T): ReadWriteProperty<BaseState, T> = Prop(initialValue)
  protected fun <T> list(): ReadWriteProperty<BaseState, MutableList<T>> = Prop(ArrayList())
  protected fun <K, V> map(): ReadWriteProperty<BaseState, MutableMap<K, V>> = Prop(LinkedHashMap())

  /** The delegated properties of this state, named after the fields that hold them. */
  @Suppress("FunctionName", "UNCHECKED_CAST")
  fun __getProperties(): List<StoredProperty<Any?>> =
    generateSequence<Class<*>>(javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
      .filter { it.name.endsWith("\$delegate") }
      .mapNotNull { field -> field.isAccessible = true; (field.get(this) as? Prop<*>)?.also { it.name = field.name.removeSuffix("\$delegate") } }
      .map { it as StoredProperty<Any?> }
      .toList()
}

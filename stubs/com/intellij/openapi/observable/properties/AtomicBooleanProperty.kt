// Stand-in for the IDE platform's AtomicBooleanProperty: a boolean that calls listeners after each change.
package com.intellij.openapi.observable.properties

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class AtomicBooleanProperty(initial: Boolean) {
  private val value = AtomicBoolean(initial)
  private val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

  fun get(): Boolean = value.get()

  fun set(newValue: Boolean) {
    value.set(newValue)
    listeners.forEach { it(newValue) }
  }

  fun afterChange(listener: (Boolean) -> Unit) { listeners.add(listener) }
}

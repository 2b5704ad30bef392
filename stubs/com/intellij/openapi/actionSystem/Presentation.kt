// Stand-in for the IDE platform's Presentation: only the members the project calls.
package com.intellij.openapi.actionSystem

class Presentation {
  var text: String? = null
  var description: String? = null
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
  var icon: javax.swing.Icon? = null
  private val clientProperties = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: com.intellij.openapi.util.Key<T>): T? = clientProperties[key] as T?

  fun <T> putClientProperty(key: com.intellij.openapi.util.Key<T>, value: T?) {
    if (value == null) clientProperties.remove(key) else clientProperties[key] = value
  }
  private val listeners = java.beans.PropertyChangeSupport(this)

  /** The text, called the Java way ("" while none is set). */
  @JvmName("getTextValue")
  fun getText(): String = text.orEmpty()

  fun addPropertyChangeListener(listener: java.beans.PropertyChangeListener) = listeners.addPropertyChangeListener(listener)

  /** Tells the listeners that [name] changed (the setters here don't). */
  fun firePropertyChange(name: String, oldValue: Any?, newValue: Any?) = listeners.firePropertyChange(name, oldValue, newValue)

  var isEnabledAndVisible: Boolean
    get() = isEnabled && isVisible
    set(value) { isEnabled = value; isVisible = value }
}

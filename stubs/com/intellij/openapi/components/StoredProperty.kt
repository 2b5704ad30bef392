// Stand-in for the IDE platform's StoredProperty: only the members the project calls.
package com.intellij.openapi.components

/** One delegated property of a [BaseState]. */
interface StoredProperty<T> {
  val name: String?
  fun isEqualToDefault(): Boolean
}

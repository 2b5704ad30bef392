// Stand-in for the IDE platform's ComponentPredicate: a boolean that UI rows can follow.
package com.intellij.ui.layout

abstract class ComponentPredicate : () -> Boolean {
  abstract override fun invoke(): Boolean
  abstract fun addListener(listener: (Boolean) -> Unit)

  companion object {
    @JvmField
    val TRUE: ComponentPredicate = constant(true)

    @JvmStatic
    fun constant(value: Boolean): ComponentPredicate = object : ComponentPredicate() {
      override fun invoke(): Boolean = value
      override fun addListener(listener: (Boolean) -> Unit) {}
    }
  }
}

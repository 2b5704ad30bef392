// Stand-in for the IDE platform's bindable UI helpers: only the members the project calls.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.awt.Component
import java.awt.event.HierarchyEvent

/** Whether the component is showing on the screen, kept current. */
fun Component.showingProperty(): IPropertyView<Boolean> {
  val showing = Property(isShowing)
  addHierarchyListener { event ->
    if (event.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L) showing.set(isShowing)
  }
  return showing
}

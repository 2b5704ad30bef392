package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Carries a Swing component's state to its converted control, and, if the options ask for it, each later change. */
object ComponentPropertiesTrackerUtil {
  /** The component's visibility, enabled state and tooltip, followed for the lifetime when [TrackOptions.componentChangeTrack] is set. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    fun update() {
      control.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
      control.enabled.set(component.isEnabled)
      control.tooltip.set(component.toolTipText)
    }
    update()
    if (!trackOptions.componentChangeTrack) return
    val propertyListener = PropertyChangeListener { update() }
    val visibilityListener = object : ComponentAdapter() {
      override fun componentShown(e: ComponentEvent?) = update()
      override fun componentHidden(e: ComponentEvent?) = update()
    }
    lifetime.bracketIfAlive({
      component.addPropertyChangeListener("enabled", propertyListener)
      component.addPropertyChangeListener(JComponent.TOOL_TIP_TEXT_KEY, propertyListener)
      component.addComponentListener(visibilityListener)
    }) {
      component.removePropertyChangeListener("enabled", propertyListener)
      component.removePropertyChangeListener(JComponent.TOOL_TIP_TEXT_KEY, propertyListener)
      component.removeComponentListener(visibilityListener)
    }
  }

  /** Hands [onChange] the component's client property [name] now and, when tracking component changes, each new value for the lifetime. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, onChange: (Any?) -> Unit) {
    onChange(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { onChange(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) }) { component.removePropertyChangeListener(name, listener) }
  }
}

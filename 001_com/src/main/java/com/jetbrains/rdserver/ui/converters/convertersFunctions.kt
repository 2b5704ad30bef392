package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeOrientation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import java.beans.PropertyChangeListener
import java.lang.reflect.ParameterizedType
import javax.swing.JComponent
import javax.swing.JLabel

/** The converters for component classes (see [RdConverter]). */
val RD_CONVERTER_EP: ExtensionPointName<RdConverter<*>> = ExtensionPointName("com.jetbrains.rdserver.rdConverter")

/** The component class a converter is made for: the type argument it hands [RdConverter]. */
private fun RdConverter<*>.componentClass(): Class<*>? {
  var cls: Class<*>? = javaClass
  while (cls != null) {
    for (type in cls.genericInterfaces) {
      if (type is ParameterizedType && type.rawType == RdConverter::class.java) {
        return when (val argument = type.actualTypeArguments[0]) {
          is Class<*> -> argument
          is ParameterizedType -> argument.rawType as? Class<*>
          else -> null
        }
      }
    }
    cls = cls.superclass
  }
  return null
}

/** The registered converter made for the nearest class of [component]. */
@Suppress("UNCHECKED_CAST")
private fun converterFor(component: Component): RdConverter<Component>? {
  val converters = RD_CONVERTER_EP.extensionList.mapNotNull { converter -> converter.componentClass()?.let { it to converter } }
  var cls: Class<*>? = component.javaClass
  while (cls != null) {
    converters.firstOrNull { it.first == cls }?.let { return it.second as RdConverter<Component> }
    cls = cls.superclass
  }
  return null
}

/**
 * The control model of [component]: made by the converter registered for its class; without one, a label for a [JLabel],
 * a column of its visible children's models for a component that holds others, else a plain control.
 */
fun toBeModel(component: Component, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  converterFor(component)?.let { return it.convert(component, trackOptions, lifetime) }
  val control = when {
    component is JLabel -> BeLabel(component.text ?: "").also { label ->
      if (trackOptions.componentChangeTrack) {
        val listener = PropertyChangeListener { label.text.set(component.text ?: "") }
        lifetime.bracketIfAlive({ component.addPropertyChangeListener("text", listener) }) {
          component.removePropertyChangeListener("text", listener)
        }
      }
    }
    component is JComponent && component.componentCount > 0 -> BeGrid(BeOrientation.Vertical).also { grid ->
      component.components.filter { it.isVisible }.forEach { grid.items.add(toBeModel(it, trackOptions, lifetime)) }
    }
    else -> BeControl()
  }
  if (component is JComponent) {
    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, control, lifetime)
  }
  return control
}

fun JComponent.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl = toBeModel(this as Component, trackOptions, lifetime)

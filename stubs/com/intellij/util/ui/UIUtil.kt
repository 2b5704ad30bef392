// Stand-in for the IDE platform's UIUtil: only the members the project calls.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Component
import javax.swing.SwingUtilities

object UIUtil {
  @JvmStatic
  fun setCursor(component: java.awt.Component, cursor: java.awt.Cursor?) {
    if (component.cursor != cursor) component.cursor = cursor
  }

  /** The font to draw with; plain AWT fonts fall back on their own, so it is [font] itself. */
  @JvmStatic
  fun getFontWithFallback(font: java.awt.Font): java.awt.Font = font

  /** Runs [runnable] on the Swing thread and waits for it. */
  @JvmStatic
  fun invokeAndWaitIfNeeded(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  }

  /** Walks the Swing tree under [component]. */
  @JvmStatic
  fun uiTraverser(component: Component?): com.intellij.util.containers.JBTreeTraverser<Component> =
    com.intellij.util.containers.JBTreeTraverser(component) { c -> (c as? java.awt.Container)?.components?.asList() ?: emptyList() }

  /** Lays out [component] and everything under it. */
  @JvmStatic
  fun layoutRecursively(component: Component) {
    component.doLayout()
    (component as? java.awt.Container)?.components?.forEach { layoutRecursively(it) }
  }

  /** [color] with the given alpha (0..255). */
  @JvmStatic
  fun toAlpha(color: Color, alpha: Int): Color = Color(color.red, color.green, color.blue, alpha.coerceIn(0, 255))

  @JvmStatic
  fun getErrorForeground(): Color = Color(0xC7, 0x22, 0x2D)

  @JvmStatic
  fun getLabelForeground(): Color = Color.BLACK

  @JvmStatic
  fun getLabelInfoForeground(): Color = Color.GRAY

  @JvmStatic
  fun getLabelDisabledForeground(): Color = Color.GRAY

  /** A `<style>` block giving HTML text [font] and [foreground], links [linkColor] and list items the bullet image [liImg]. */
  @JvmStatic
  fun getCssFontDeclaration(font: java.awt.Font, foreground: Color?, linkColor: Color?, liImg: String?): String {
    fun hex(color: Color) = String.format("#%06x", color.rgb and 0xFFFFFF)
    val css = StringBuilder("<style>body, div, td, p {font-family: ").append(font.family).append("; font-size: ").append(font.size).append("pt;")
    foreground?.let { css.append(" color: ").append(hex(it)).append(';') }
    css.append('}')
    linkColor?.let { css.append(" a {color: ").append(hex(it)).append(";}") }
    liImg?.let { css.append(" li {list-style-image: url(\"").append(it).append("\");}") }
    return css.append("</style>").toString()
  }

  @JvmStatic
  fun getRootPane(component: Component?): javax.swing.JRootPane? = javax.swing.SwingUtilities.getRootPane(component)

  @JvmStatic
  fun getContextHelpForeground(): Color = Color.GRAY

  @JvmStatic
  fun <T> findComponentOfType(parent: javax.swing.JComponent?, cls: Class<T>): T? =
    parent?.let { findComponentsOfType(it, cls).firstOrNull() }

  @JvmStatic
  fun <T> findComponentsOfType(parent: javax.swing.JComponent?, cls: Class<T>): List<T> {
    val result = ArrayList<T>()
    fun walk(c: Component) {
      if (cls.isInstance(c)) result.add(cls.cast(c))
      if (c is java.awt.Container) c.components.forEach { walk(it) }
    }
    parent?.let { walk(it) }
    return result
  }

  @JvmStatic
  fun <T> getParentOfType(cls: Class<T>, component: Component?): T? =
    if (component == null) null else if (cls.isInstance(component)) cls.cast(component) else cls.cast(SwingUtilities.getAncestorOfClass(cls, component))

  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  }

  /** The index the mnemonic character will have once the '&' before it is taken out, or -1. */
  @JvmStatic
  fun getDisplayMnemonicIndex(text: String): Int {
    val index = text.indexOf('&')
    return if (index >= 0 && index < text.length - 1) index else -1
  }

  /** The text without the '&' that marks its mnemonic. */
  @JvmStatic
  fun removeMnemonic(text: String): String {
    val index = getDisplayMnemonicIndex(text)
    return if (index < 0) text else text.removeRange(index, index + 1)
  }

  private const val FOSTER_PARENT = "Component.fosterParent"

  /** Makes [parent] stand as the parent of [window] for whoever asks (a window shown for a component elsewhere). */
  @JvmStatic
  fun setFosterParent(window: java.awt.Window, parent: Component?) {
    (window as? javax.swing.RootPaneContainer)?.rootPane?.putClientProperty(FOSTER_PARENT, parent)
  }
}

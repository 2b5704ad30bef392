// Stand-in for the IDE platform's GotItComponentBuilder: a Swing popup with a header, the text, its links and a "Got it" button.
package com.intellij.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonBuilder
import com.intellij.ui.awt.RelativePoint
import javax.swing.BoxLayout
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JPopupMenu

class GotItComponentBuilder(textSupplier: GotItTextBuilder.() -> String) {
  private val links = ArrayList<Pair<String, () -> Unit>>()
  private val text: String = object : GotItTextBuilder {
    override fun link(text: String, action: () -> Unit): String {
      links.add(text to action)
      return text
    }
  }.textSupplier()
  private var header: String? = null
  private var showButton = true

  fun withHeader(header: String): GotItComponentBuilder = apply { this.header = header }

  fun showButton(show: Boolean): GotItComponentBuilder = apply { showButton = show }

  /**
   * parentDisposable is ignored here, unlike the platform, which disposes the balloon together
   * with it.
   */
  fun build(parentDisposable: Disposable, additionalSettings: BalloonBuilder.() -> BalloonBuilder = { this }): Balloon {
    val settings = object : BalloonBuilder {
      var hideOnClickOutside = false
      var hideOnLinkClick = false
      override fun setHideOnClickOutside(hide: Boolean): BalloonBuilder = apply { hideOnClickOutside = hide }
      // The callout flag is ignored, unlike the platform balloon, which drops its pointer when it
      // is false.
      override fun setShowCallout(show: Boolean): BalloonBuilder = this
      override fun setHideOnLinkClick(hide: Boolean): BalloonBuilder = apply { hideOnLinkClick = hide }
    }
    settings.additionalSettings()
    return object : Balloon {
      override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
        val popup = JPopupMenu()
        val content = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
        header?.let { content.add(JLabel(it)) }
        if (links.none { it.first == text }) content.add(JLabel(text))
        for ((linkText, action) in links) {
          content.add(JButton(linkText).apply {
            addActionListener {
              action()
              if (settings.hideOnLinkClick) popup.isVisible = false
            }
          })
        }
        if (showButton) content.add(JButton("Got it").apply { addActionListener { popup.isVisible = false } })
        popup.add(content)
        val point = target ?: return
        popup.show(point.originalComponent, point.originalPoint.x, point.originalPoint.y)
      }
    }
  }
}

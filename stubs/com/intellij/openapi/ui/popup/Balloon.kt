// Stand-in for the IDE platform's Balloon: only the members the project calls.
package com.intellij.openapi.ui.popup

interface Balloon : com.intellij.openapi.Disposable {
  enum class Position { below, above, atLeft, atRight }

  fun show(target: com.intellij.ui.awt.RelativePoint?, preferredPosition: Position?)

  /** Shows the balloon where [tracker] points now. */
  fun show(tracker: com.intellij.util.ui.PositionTracker<Balloon>?, preferredPosition: Position?) =
    show(tracker?.recalculateLocation(this), preferredPosition)

  fun show(pane: javax.swing.JLayeredPane?) = show(com.intellij.ui.awt.RelativePoint(pane!!, java.awt.Point(0, 0)), Position.above)

  fun showInCenterOf(component: javax.swing.JComponent?) =
    show(com.intellij.ui.awt.RelativePoint(component!!, java.awt.Point(component.width / 2, component.height / 2)), Position.above)

  fun getPreferredSize(): java.awt.Dimension = java.awt.Dimension(0, 0)
  fun setBounds(bounds: java.awt.Rectangle?) {}
  fun addListener(listener: JBPopupListener) {}
  fun hide() = hide(false)
  fun hide(ok: Boolean) {}
  override fun dispose() = hide()
  fun setAnimationEnabled(enabled: Boolean) {}
  fun wasFadedIn(): Boolean = false
  fun wasFadedOut(): Boolean = false
  /**
   * Always false here, even after dispose(); the platform's balloon reports true once disposed.
   */
  fun isDisposed(): Boolean = false
  fun setTitle(title: String?) {}
  fun revalidate() {}
  fun revalidate(tracker: com.intellij.util.ui.PositionTracker<Balloon>) = revalidate()
}

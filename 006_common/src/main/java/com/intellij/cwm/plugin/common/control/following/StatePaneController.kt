package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.control.getBackgroundColor
import com.intellij.cwm.plugin.common.toolbar.startFullSync
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.rd.fill2DRect
import com.intellij.ui.awt.RelativeRectangle
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.ComponentListener

import javax.swing.JComponent
import javax.swing.JLayeredPane

// Shows the pane for the current follow / full-sync state over a component, together with a colored border.
class StatePaneController(
  val userManager: UserManager,
  val state: IProperty<State>,
  val getTabThickness: () -> Int,
  private val userForResume: IProperty<RdUserModel?>) {
  private val statePane = Property<StatePane?>(null)
  private val followingStoppedPane = FollowingStoppedPane { followTarget ->
    if (userManager.users.contains(followTarget)) {
      userManager.startFollowing(followTarget)
    }
  }
  private val fullSyncStoppedPane = FullSyncStoppedPane { toSync ->
    if (userManager.users.contains(toSync)) {
      userManager.startFullSync(toSync)
    }
  }
  private val followingPane = FollowingPane { userManager.stopFollowingOrSync() }
  private val top = createBorderLine()
  private val bottom = createBorderLine()
  private val left = createBorderLine()
  private val right = createBorderLine()
  private val fullSyncPane = FullSyncPane { userManager.stopFollowingOrSync() }
  private val followedByPane = FollowedByPane()
  private val layeredPane = Property<JLayeredPane?>(null)

  private fun createBorderLine(): JComponent {
    return object : JComponent() {
      override fun paint(g: Graphics) {
        super.paint(g)
        g as Graphics2D
        g.fill2DRect(Rectangle(0, 0, width, height), background)
      }
    }
  }

  fun start(component: JComponent, lifetime: Lifetime) {
    val parentLayeredPane = layeredPane.value
    val newLayeredPane = UIUtil.getRootPane(component)?.layeredPane
    if (parentLayeredPane != newLayeredPane) {
      layeredPane.set(newLayeredPane)
    }

    // 1. Keep the current state pane in sync with the state.
    state.view(lifetime) { _, st -> statePane.set(paneFor(st)) }
    // 2. Once the layered pane is known, show the pane for each state over the component;
    //    in the follow and full-sync states a colored border is drawn around the component as well.
    layeredPane.view(lifetime) { _, layer -> if (layer != null) state.view(lifetime) { stLT, st -> showPane(st, stLT, component, layer) } }
  }

  // Bounds of the component relative to the layered pane, shrunk by the border thickness.
  private fun getBounds(component: JComponent, layer: JLayeredPane): Rectangle {
    val rectangle = RelativeRectangle(component).getRectangleOn(layer)
    rectangle.width -= borderThickness
    rectangle.height -= borderThickness
    return rectangle
  }

  internal fun updatePaneBounds(component: JComponent, layer: JLayeredPane, view: JComponent) {
    val bounds = getBounds(component, layer)
    val prefSize = view.preferredSize
    view.bounds = Rectangle((bounds.maxX - prefSize.width + borderThickness).toInt(),
                            (bounds.maxY - prefSize.height + borderThickness).toInt(),
                            prefSize.width, prefSize.height)
  }

  internal fun updateBorderBounds(component: JComponent, layer: JLayeredPane) {
    val bounds = getBounds(component, layer)
    top.setBounds(bounds.x, bounds.y, bounds.width, borderThickness)
    bottom.setBounds(bounds.x, bounds.y + bounds.height, bounds.width, borderThickness)
    left.setBounds(bounds.x, bounds.y, borderThickness, bounds.height)
    right.setBounds(bounds.x + bounds.width, bounds.y, borderThickness, bounds.height)
  }

  // Returns the state pane corresponding to the given `State`:
  private fun paneFor(st: State): StatePane? {
    return when (st) {
      State.FOLLOWING_STOPPED -> followingStoppedPane
      State.FULL_SYNC_STOPPED -> fullSyncStoppedPane
      State.FULL_SYNC -> fullSyncPane
      State.FOLLOWING -> followingPane
      State.FOLLOWED_BY -> followedByPane
      else -> null
    }
  }

  // Show the view of the state pane over the `component` as long as the given `Lifetime` is alive.
  // The view is kept in the bottom-right corner of the `component` and follows its size and position changes.
  private fun showPane(st: State, stLT: Lifetime, component: JComponent, layer: JLayeredPane) {
    val pane = paneFor(st) ?: return
    val view = pane.view
    val listener = object : ComponentAdapter() {
      override fun componentResized(e: ComponentEvent) {
        updatePaneBounds(component, layer, view)
        updateBorderBounds(component, layer)
      }

      override fun componentMoved(e: ComponentEvent) {
        updatePaneBounds(component, layer, view)
        updateBorderBounds(component, layer)
      }
    }
    stLT.bracket({
                   bindPane(st, stLT, layer, view, pane, component, listener)
                 }, {
                   component.removeComponentListener(listener)
                   layer.remove(view)
                   layer.repaint()
                 })
  }

  private fun bindPane(st: State, stLT: Lifetime, layer: JLayeredPane, view: JComponent, pane: StatePane, component: JComponent, listener: ComponentListener) {
    var index = 12

    when (st) {
      // Border lines are added on layers starting at 12, so the view added after them is painted above them.
      State.FOLLOWING, State.FULL_SYNC -> userManager.lead.view(stLT) { leadLT, lead ->
        if (lead != null) {
          top.background = getBackgroundColor(lead)
          bottom.background = getBackgroundColor(lead)
          left.background = getBackgroundColor(lead)
          right.background = getBackgroundColor(lead)
          layer.add(top, index as Any)
          layer.add(bottom, index as Any)
          index++
          layer.add(left, index as Any)
          index++
          layer.add(right, index as Any)
          index++

          updateBorderBounds(component, layer)
          leadLT.onTermination {
            layer.remove(top)
            layer.remove(bottom)
            layer.remove(left)
            layer.remove(right)
          }
        }
      }
      else -> Unit
    }

    // Add 'view' on the next layer so that it is painted on top of the border lines.
    layer.add(view, index as Any)
    index++

    when (pane) {
      is FollowingPane -> userManager.lead.advise(stLT) { pane.setUser(userManager.lead.value); updatePaneBounds(component, layer, view) }
      is FollowedByPane -> userManager.followers.advise(stLT) { pane.followers = userManager.followers; updatePaneBounds(component, layer, view) }
      is FollowingStoppedPane -> userForResume.advise(stLT) { pane.setUser(it); updatePaneBounds(component, layer, view) }
      is FullSyncStoppedPane -> userForResume.advise(stLT) { pane.setUser(it); updatePaneBounds(component, layer, view) }
    }

    component.addComponentListener(listener)
  }

  private val borderThickness = JBUI.scale(3)
}

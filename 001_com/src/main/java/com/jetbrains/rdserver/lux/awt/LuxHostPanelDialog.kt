package com.jetbrains.rdserver.lux.awt

import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import java.awt.Component
import java.awt.Container
import java.awt.Window
import javax.swing.JDialog

/** A dialog of [owner] holding [component] (taken from [originalParent], if any) for a client, laid out by [layoutSource]. */
class LuxHostPanelDialog(lifetime: Lifetime, owner: Window?, component: Component, originalParent: Container?, layoutSource: LuxLayoutSource)
  : JDialog(owner), LuxWindowWithAdapter {
  override val adapter: LuxPanelAdapter

  init {
    contentPane.add(component)
    adapter = LuxPanelAdapter(lifetime, LxPanel(layoutSource, "${component.javaClass.simpleName} from ${originalParent?.javaClass?.simpleName}"), this)
  }
}

package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent

object LuxBackendLocalBindingManager {
  /**
   * Walks the adapter's window: each component a registered binder accepts is bound and added to the client's local components
   * for the lifetime, and its subtree is not walked.
   */
  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    val binders = LuxBackendLocalBinder.EP_NAME.extensionList
    if (binders.isEmpty()) return

    fun visit(component: Component) {
      if (component is JComponent) {
        val binder = binders.firstOrNull { it.accept(component, adapter) == LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE }
        if (binder != null) {
          binder.bind(lifetime, component, adapter)?.let { adapter.addLocalComponent(lifetime, it.localComponent) }
          return
        }
      }
      (component as? Container)?.components?.forEach(::visit)
    }
    visit(adapter.window)
  }
}

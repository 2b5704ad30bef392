/*
 * Decides which Swing components in a Lux adapter's window become local backend controls, and
 * binds them. accept is asked per component and returns ACCEPT_SKIP_SUBTREE for well-controlizable
 * components, consoles, JCEF panels and qualifying editors, and DO_NOT_ACCEPT otherwise. bind then
 * converts the component to a Be model under the LUX context, suppresses its editor painting for
 * the binding lifetime, and names the host component.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.util.UserDataHolder
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  companion object {
    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)
  }

  /**
   * Rejects editors forbidden via their user data, diff editors and editors in the settings host
   * window. Any other editor passes only if no window up its owner chain is modal and no
   * JScrollPane lies on its path to the root.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    if ((component.editor as? UserDataHolder)?.let {
        RemoteTransferUIManager.isBeControlizationForbiddenInLux(it)
      } == true) return false
    // Diff editors are not accepted
    if (component.editor.editorKind == EditorKind.DIFF) return false
    val window = adapter.window as? RootPaneContainer
    // Editors inside the settings host window are not accepted
    val isInsideAdapterSettingsEditor = (window?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true)
    if (isInsideAdapterSettingsEditor) return false
    return !isWindowOrItsAncestorModal(adapter.window) &&
           !isInsideScrollPane(component.editor.component)
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  private fun isInsideScrollPane(component: Component) = TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }

  /**
   * The first matching branch wins, so a well-controlizable editor is accepted even when
   * shouldAcceptEditor would reject it.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    return when {
      RemoteTransferUIManager.isWellBeControlizable(component) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
      component is ConsoleViewImpl && shouldAcceptComponent(component) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
      component is EditorComponentImpl && shouldAcceptEditor(component, adapter) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
      component is JBCefBrowser.MyPanel -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
      else -> LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
    }
  }

  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    // TrackOptions needs the session, so without one the adapter is logged as an error and no
    // binding is made.
    val session = adapter.session ?: run {
      logger.error("$adapter")
      return null
    }

    val controlOptions = TrackOptions(session, conversionContext = BeConversionContext.LUX)
    val control = component.toBeModel(controlOptions, lifetime)
    // Painting stays suppressed until lifetime terminates.
    suppressPainting(component, lifetime)
    val hostComponent = getHostComponent(component)

    return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(control), hostComponent)
  }

  /**
   * A LanguageConsoleImpl is matched before ConsoleViewImpl, and both its output editor and its
   * input consoleEditor are suppressed. JCEF panels need nothing, and any other type only logs a
   * warning.
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) = when (component) {
    is EditorComponentImpl -> suppressEditorPainting(component.editor, lifetime)
    is LanguageConsoleImpl -> {
      suppressEditorPainting(component.editor as EditorImpl, lifetime)
      suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
    }
    is ConsoleViewImpl -> suppressEditorPainting(component.editor as EditorImpl, lifetime)
    is JBCefBrowser.MyPanel -> {}
    else -> logger.warn("$component")
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // bracketIfAlive runs the first action only while the lifetime is alive and restores painting
    // when it terminates.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  private fun getHostComponent(component: JComponent) = if (component is EditorComponentImpl) component.editor.scrollPane else component

  /**
   * Recurses through owners: for example, a non-modal dialog owned by a modal dialog gives true,
   * while an ownerless window that is not a modal Dialog gives false.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    return if (window is Dialog && window.isModal) {
      true
    }
    else {
      val owner = window.owner
      owner != null && isWindowOrItsAncestorModal(owner)
    }
  }
}

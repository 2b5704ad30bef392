package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPosition
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rdserver.editors.BackendEditorHost
import javax.swing.SwingUtilities

/** Tells a client where a point of the backend's UI is, in terms of what the client shows. */
object BeBackendContextProvider {
  /** The place in the client's editor for a point in one of its editors; null where the client shows nothing for the point. */
  fun getPointContext(session: ClientAppSession, point: RelativePoint, position: BePopupPosition?): BePopupPositionContext? {
    val component = point.originalComponent
    val editorComponent = component as? EditorComponentImpl
                          ?: SwingUtilities.getAncestorOfClass(EditorComponentImpl::class.java, component) as? EditorComponentImpl
                          ?: return null
    val synchronizer = BackendEditorHost.getInstance(session).tryGetSynchronizer(editorComponent.editor) ?: return null
    val logical = editorComponent.editor.xyToLogicalPosition(SwingUtilities.convertPoint(component, point.originalPoint, editorComponent))
    return BePopupPositionEditorAnchorContext(BeEditorAnchor(logical.line, logical.column, logical.leansForward), synchronizer.textControlId, position)
  }
}

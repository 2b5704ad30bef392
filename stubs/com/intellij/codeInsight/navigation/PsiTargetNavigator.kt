// Stand-in for the IDE platform's PsiTargetNavigator: one target opens at once; several are listed in a Swing popup
// (there is none in a headless session, where the list is only kept).
package com.intellij.codeInsight.navigation

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.psi.PsiElement
import java.awt.GraphicsEnvironment
import java.awt.event.MouseEvent
import java.util.function.Supplier
import javax.swing.JList
import javax.swing.JPopupMenu
import javax.swing.JScrollPane

class PsiTargetNavigator<T : PsiElement>(private val supplier: Supplier<Collection<T>>) {
  private var presentationProvider: TargetPresentationProvider<T>? = null
  private var updater: TargetUpdaterTask? = null
  var tabTitle: String? = null
    private set
  var lastShown: List<String> = emptyList()
    private set

  private class Builder<T> : IPopupChooserBuilder<T> {
    var resizable = false; var movable = false; var selectionMode = 0
    override fun setResizable(resizable: Boolean) = apply { this.resizable = resizable }
    override fun setMovable(movable: Boolean) = apply { this.movable = movable }
    override fun setSelectionMode(selectionMode: Int) = apply { this.selectionMode = selectionMode }
  }

  fun presentationProvider(provider: TargetPresentationProvider<T>) = apply { presentationProvider = provider }
  fun tabTitle(title: String) = apply { tabTitle = title }
  /**
   * The consumer runs at once on a builder that no popup ever reads, so resizable, movable and
   * selection mode have no effect here. The platform applies them to the popup it builds.
   */
  fun builderConsumer(consumer: (IPopupChooserBuilder<T?>) -> Unit) = apply { consumer(Builder()) }
  fun updater(updater: TargetUpdaterTask) = apply { this.updater = updater }

  /**
   * No mouse event is passed, so with several targets no popup appears and only whether there are
   * any is returned. The platform shows the popup at the editor instead.
   */
  fun navigate(editor: Editor, title: String?): Boolean = show(editor.project, title, null)

  fun navigate(mouseEvent: MouseEvent, title: String?, project: Project): Boolean = show(project, title, mouseEvent)

  private fun show(project: Project?, title: String?, event: MouseEvent?): Boolean {
    val elements = supplier.get().toList()
    updater?.let { task -> Thread { task.run(EmptyProgressIndicator()) }.apply { isDaemon = true }.start() }
    lastShown = elements.map { presentationProvider?.getPresentation(it)?.presentableText ?: it.toString() }
    if (elements.size == 1 && updater == null) {
      val file = elements[0].containingFile?.virtualFile ?: return false
      if (project != null) FileEditorManager.getInstance(project).openFile(file, true)
      return true
    }
    if (GraphicsEnvironment.isHeadless() || event == null) return elements.isNotEmpty()
    val popup = JPopupMenu(title)
    popup.add(JScrollPane(JList(lastShown.toTypedArray())))
    popup.show(event.component, event.x, event.y)
    return true
  }
}

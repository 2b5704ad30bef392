// Stand-in for the lessons framework's TaskRuntimeContext: the project, editor and focus a check runs with.
package training.dsl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.awt.Component
import java.awt.KeyboardFocusManager

open class TaskRuntimeContext(val lessonContext: LessonContext, val taskContext: TaskContext?) {
  val project: Project get() = lessonContext.project
  val editor: Editor get() = lessonContext.editor
  val focusOwner: Component? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
  val previous: PreviousTaskInfo get() = lessonContext.previousTaskInfo
  val virtualFile: com.intellij.openapi.vfs.VirtualFile
    get() = com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().getFile(editor.document) ?: error("The lesson editor has no file")

  /** Whether an in-place rename is running in the editor (the stand-in has no template engine, so never). */
  fun hasInplaceRename(): Boolean = false

  fun requestEditorFocus() { editor.contentComponent.requestFocusInWindow() }

  /** Whether the component can carry a highlight: it is on screen with a size. */
  fun highlightingAppropriate(component: Component): Boolean = component.width > 0 && component.height > 0
  fun highlightingAppropriateAndVisible(component: Component): Boolean = highlightingAppropriate(component) && component.isShowing
}


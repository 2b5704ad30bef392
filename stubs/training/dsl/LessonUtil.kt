// Stand-in for the lessons framework's LessonUtil: only the members the project calls.
package training.dsl

import com.intellij.openapi.application.ApplicationNamesInfo
import com.intellij.openapi.project.Project
import java.awt.Point
import java.awt.event.KeyEvent

object LessonUtil {
  val productName: String get() = ApplicationNamesInfo.getInstance().getFullProductName()

  fun actionName(actionId: String): String = "<strong>$actionId</strong>"
  fun rawEnter(): String = rawKeyStroke(KeyEvent.VK_ENTER)
  fun rawKeyStroke(keyCode: Int): String = "<raw_shortcut>${KeyEvent.getKeyText(keyCode)}</raw_shortcut>"
  fun getHelpLink(topic: String): String = "help:$topic"

  /**
   * Empty here, so nothing is restored when the sample is modified.
   */
  fun restoreIfModified(sample: LessonSample?) {}

  @JvmName("restoreIfModifiedOrMovedOf")
  fun restoreIfModifiedOrMoved(task: TaskContext? = null, sample: LessonSample? = null) { task?.restoreIfModifiedOrMoved(sample) }

  fun TaskContext.restoreIfModifiedOrMoved(sample: LessonSample? = null) {
    proposeRestore { checkExpectedStateOfEditor(previous.sample) }
  }

  fun TaskRuntimeContext.checkExpectedStateOfEditor(sample: LessonSample, checkPosition: Boolean = true,
                                                    checkModification: ((String) -> Boolean)? = { it.isEmpty() }): TaskContext.RestoreNotification? =
    checkExpectedStateOfEditor(this, sample, checkPosition, checkModification)

  /** A restore notice when the editor text no longer holds the sample text. */
  @JvmName("checkExpectedStateOfEditorOf")
  fun checkExpectedStateOfEditor(context: TaskRuntimeContext, sample: LessonSample, checkPosition: Boolean = true,
                                 checkModification: ((String) -> Boolean)? = { it.isEmpty() }): TaskContext.RestoreNotification? {
    // checkPosition is ignored here: only the editor text is compared, never the caret.
    val text = context.editor.document.text
    return if (text == sample.text || checkModification?.invoke(text) == false) null
    else TaskContext.RestoreNotification("The editor text changed") {}
  }

  /** The lesson being built or run last; its editor is the lesson editor. */
  @Volatile
  internal var activeLesson: LessonContext? = null

  /** Whether the lesson editor's text at the sample position [modificationPositionId] now reads [needChange] (spaces aside). */
  fun checkEditorModification(sample: LessonSample, modificationPositionId: Int, needChange: String): Boolean {
    val offset = sample.getPosition(modificationPositionId).startOffset
    val text = activeLesson?.editor?.document?.text ?: return false
    val tail = if (offset <= text.length) text.substring(offset).replace(" ", "") else ""
    return tail.startsWith(needChange.replace(" ", ""))
  }

  /**
   * Empty here, so no tool windows are hidden.
   */
  fun hideStandardToolwindows(project: Project) {}
  /**
   * Always false here: no popup is moved.
   */
  fun adjustPopupPosition(project: Project, popup: Any?): Boolean = false
  fun adjustSearchEverywherePosition(context: TaskRuntimeContext, popup: Any?, text: String): Boolean = false
  fun restorePopupPosition(project: Project, key: String, location: Point?) {}
}

// Stand-in for the lessons framework's LessonContext: builds the list of a lesson's tasks; runtime steps are kept,
// not run (the lesson runner is the host's and is not rebuilt).
package training.dsl

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl

open class LessonContext(val project: Project = ProjectImpl(null, "learning")) {
  init {
    LessonUtil.activeLesson = this
  }

  /** The tasks built so far, in order. */
  val tasks: MutableList<TaskContext> = ArrayList()
  val runtimeSteps: MutableList<TaskRuntimeContext.() -> Unit> = ArrayList()
  var sample: LessonSample = LessonSample("", 0)
    private set
  val editor: Editor by lazy { EditorImpl(Document(sample.text), project) }
  val previousTaskInfo: PreviousTaskInfo get() = PreviousTaskInfo(tasks.lastOrNull()?.texts?.lastOrNull() ?: "", 0, sample, null)

  fun task(taskContent: TaskContext.() -> Unit) {
    val task = TaskContext(this)
    tasks.add(task)
    task.taskContent()
  }

  fun task(action: String, taskContent: TaskContext.(action: String) -> Unit) = task { taskContent(action) }

  fun actionTask(action: String, getText: TaskContext.(action: String) -> String) = task {
    text(getText(action))
    trigger(action)
  }

  fun prepareRuntimeTask(modalityState: ModalityState? = ModalityState.any(), preparation: TaskRuntimeContext.() -> Unit) {
    runtimeSteps.add(preparation)
  }

  fun prepareSample(sample: LessonSample, checkSdkConfiguration: Boolean = true) { this.sample = sample }
  fun setSample(sample: LessonSample) { this.sample = sample }

  fun caret(offset: Int) = prepareRuntimeTask { editor.caretModel.moveToOffset(offset) }
  fun caret(line: Int, column: Int) = prepareRuntimeTask {
    editor.caretModel.moveToLogicalPosition(com.intellij.openapi.editor.LogicalPosition(line - 1, column - 1))
  }
  /**
   * The select flag is ignored: the caret only moves to where the text starts, or to 0 when it is
   * absent, and no text is selected.
   */
  fun caret(text: String, select: Boolean = false) = prepareRuntimeTask {
    editor.caretModel.moveToOffset(editor.document.text.indexOf(text).coerceAtLeast(0))
  }
  fun caret(position: LessonSamplePosition) = caret(position.startOffset)

  /**
   * Only the caret moves to the start position here; no range is selected.
   */
  fun select(startLine: Int, startColumn: Int, endLine: Int, endColumn: Int) = caret(startLine, startColumn)

  /**
   * The delay is ignored: an empty step is recorded and nothing waits.
   */
  fun waitBeforeContinue(delayMillis: Int) = prepareRuntimeTask { }

  /** A task that only shows [text]. */
  fun text(text: String) = task { text(text) }

  private val texts = TaskContext(this)
  fun action(actionId: String): String = texts.action(actionId)
  fun code(sourceSample: String): String = texts.code(sourceSample)
  fun strong(text: String): String = texts.strong(text)
  fun icon(icon: javax.swing.Icon): String = texts.icon(icon)
}

// Stand-in for the lessons framework's TaskContext: records a task's texts, triggers and checks.
package training.dsl

import com.intellij.openapi.util.Key
import java.util.concurrent.CompletableFuture
import javax.swing.Icon

open class TaskContext(val lessonContext: LessonContext) {
  class TaskId(val idx: Int)

  class RestoreNotification(val message: String, val restoreLinkText: String = "", val callback: () -> Unit)

  val taskId: TaskId = TaskId(lessonContext.tasks.size)

  /** The texts shown by this task, in order. */
  val texts: MutableList<String> = ArrayList()
  val triggers: MutableList<String> = ArrayList()
  val checks: MutableList<TaskRuntimeContext.() -> Any?> = ArrayList()
  val steps: MutableList<CompletableFuture<Boolean>> = ArrayList()
  val highlightings: MutableList<HighlightingTriggerMethods> = ArrayList()

  private val runtime get() = TaskRuntimeContext(lessonContext, this)
  val project get() = runtime.project
  val editor get() = runtime.editor
  val focusOwner get() = runtime.focusOwner

  /**
   * The balloon config is ignored; the text is only recorded, not shown.
   */
  fun text(text: String, useBalloon: LearningBalloonConfig? = null) { texts.add(text) }

  fun before(preparation: TaskRuntimeContext.() -> Unit) { checks.add(preparation) }

  fun trigger(actionId: String) { triggers.add(actionId) }
  fun trigger(actionId: String, checkState: TaskRuntimeContext.() -> Boolean) { triggers.add(actionId); checks.add(checkState) }
  fun <T : Any?> trigger(actionId: String, calculateState: TaskRuntimeContext.() -> T, checkState: TaskRuntimeContext.(T, T) -> Boolean) {
    // checkState is dropped and only calculateState is kept, so no comparison of the state before
    // and after the action is recorded.
    triggers.add(actionId); checks.add(calculateState)
  }
  fun triggers(vararg actionIds: String) { triggers.addAll(actionIds) }
  fun trigger(checkId: (String) -> Boolean) { triggers.add("<by id check>") }

  /** Whether the previous task's highlighting is shown again while this one runs. */
  var rehighlightPreviousUi: Boolean? = null

  fun stateCheck(checkState: TaskRuntimeContext.() -> Boolean): CompletableFuture<Boolean> {
    checks.add(checkState)
    // The future goes into steps, but nothing here ever completes it.
    return CompletableFuture<Boolean>().also { steps.add(it) }
  }

  /**
   * The delay is ignored; this only records the check, as stateCheck does.
   */
  fun timerCheck(delayMillis: Int = 200, checkState: TaskRuntimeContext.() -> Boolean): CompletableFuture<Boolean> = stateCheck(checkState)

  fun addStep(step: CompletableFuture<Boolean>) { steps.add(step) }
  fun addFutureStep(p: (CompletableFuture<Boolean>) -> Unit) { CompletableFuture<Boolean>().also { steps.add(it); p(it) } }

  fun restoreState(restoreId: TaskId? = null, delayMillis: Int = 0, checkByTimer: Int? = null, restoreRequired: TaskRuntimeContext.() -> Boolean) {
    checks.add(restoreRequired)
  }

  fun restoreByUi(restoreId: TaskId? = null, delayMillis: Int = 0) {}

  fun proposeRestore(restoreCheck: TaskRuntimeContext.() -> RestoreNotification?) { checks.add(restoreCheck) }

  fun showWarning(text: String, restoreTaskWhenResolved: Boolean = false, warningRequired: TaskRuntimeContext.() -> Boolean) {
    checks.add(warningRequired)
  }

  fun triggerUI(parameters: HighlightTriggerParametersContext.() -> Unit = {}): HighlightingTriggerMethods = highlighting(parameters)

  fun triggerAndBorderHighlight(parameters: HighlightTriggerParametersContext.() -> Unit = {}): HighlightingTriggerMethods =
    highlighting { highlightBorder = true; parameters() }

  fun triggerAndFullHighlight(parameters: HighlightTriggerParametersContext.() -> Unit = {}): HighlightingTriggerMethods =
    highlighting { highlightBorder = true; highlightInside = true; parameters() }

  private fun highlighting(parameters: HighlightTriggerParametersContext.() -> Unit) =
    HighlightingTriggerMethods(this, HighlightTriggerParametersContext().apply(parameters)).also { highlightings.add(it) }

  /**
   * Empty here, so test bodies are never run.
   */
  fun test(waitEditorToBeReady: Boolean = true, action: TaskTestContext.() -> Unit) {}

  /** An action's name with its shortcut, as lesson texts show it. */
  fun action(actionId: String): String = "<action>$actionId</action>"
  fun code(sourceSample: String): String = "<code>${sourceSample.replace("<", "&lt;")}</code>"
  fun strong(text: String): String = "<strong>$text</strong>"
  fun icon(icon: Icon): String = "<icon>$icon</icon>"
  fun shortcut(key: String): String = "<shortcut>$key</shortcut>"

  /**
   * Empty here: the value is not stored anywhere.
   */
  fun <T> putData(key: Key<T>, value: T) {}
}

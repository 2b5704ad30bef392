// Stand-in for the lessons framework's DSL helper functions: steps are recorded on the task, UI work is left to the
// runner (the host's, not rebuilt).
package training.dsl

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.ui.popup.Balloon
import training.learn.course.KLesson
import training.util.LessonEndInfo
import java.awt.Component
import javax.swing.JComponent

/**
 * Several helpers below ignore arguments or do nothing, while the lessons framework acts on them.
 */
const val defaultRestoreDelay: Int = 500

private val MARK = Regex("""<caret(?: id=(\d+))?/?>|<select>|</select>""")

/**
 * A sample whose text has its marks taken out and kept as positions: carets (`<caret>`, `<caret id=2/>`) and one
 * selection (`<select>...</select>`, for position 0).
 */
fun parseLessonSample(text: String): LessonSample {
  val positions = LinkedHashMap<Int, LessonSamplePosition>()
  val out = StringBuilder()
  var last = 0
  var selectionStart = -1
  var selection: Pair<Int, Int>? = null
  for (m in MARK.findAll(text)) {
    out.append(text, last, m.range.first)
    when (m.value) {
      "<select>" -> selectionStart = out.length
      "</select>" -> selection = selectionStart to out.length
      else -> {
        val id = m.groupValues[1].ifEmpty { "0" }.toInt()
        positions[id] = LessonSamplePosition(id, out.length)
      }
    }
    last = m.range.last + 1
  }
  out.append(text, last, text.length)
  val start = positions[0]?.startOffset ?: selection?.first ?: 0
  positions[0] = LessonSamplePosition(0, start, selection)
  return LessonSample(out.toString(), positions)
}

/** The text without its mnemonic marks ("_" or "&"). */
fun dropMnemonic(s: String): String = s.replace("_", "").replace("&", "")

@JvmName("dropMnemonicOf")
fun String.dropMnemonic(): String = dropMnemonic(this)

fun TaskContext.checkToolWindowState(toolWindowId: String, isShowing: Boolean) {
  stateCheck { com.intellij.openapi.wm.ToolWindowManager.getInstance(project).getToolWindow(toolWindowId)?.isVisible == isShowing }
}

fun TaskContext.waitSmartModeStep() { stateCheck { !com.intellij.openapi.project.DumbService.getInstance(project).isDumb } }

/**
 * additionalAbove is ignored here, while the framework shows a link to proceed.
 */
fun TaskContext.proceedLink(additionalAbove: Int = 0) { addFutureStep { } }

fun TaskContext.triggerOnQuickDocumentationPopup() { triggerUI().component { _: JComponent -> true } }

/**
 * text, centerOffset and firstOccurrence are ignored here, while the framework highlights that
 * text in the editor.
 */
fun TaskContext.triggerOnEditorText(text: String, centerOffset: Int? = null, highlightBorder: Boolean = false, firstOccurrence: Boolean = false) {
  triggerUI { this.highlightBorder = highlightBorder }
}

fun TaskContext.restoreAfterStateBecomeFalse(restoreId: TaskContext.TaskId? = null, stateRequired: TaskRuntimeContext.() -> Boolean) {
  restoreState(restoreId) { !stateRequired() }
}

fun TaskContext.proposeRestoreForInvalidText(needToType: String) {
  proposeRestore { if (editor.document.text.contains(needToType)) null else TaskContext.RestoreNotification("Type $needToType") {} }
}

fun TaskContext.showBalloonOnHighlightingComponent(text: String, position: Balloon.Position = Balloon.Position.below,
                                                   cornerToPointerDistance: Int = -1,
                                                   chooser: (List<JComponent>) -> JComponent? = { it.firstOrNull() }) {
  // chooser is ignored here, while the framework points the balloon at the component it picks.
  text(text, LearningBalloonConfig(position, 0, cornerToPointerDistance = cornerToPointerDistance))
}

inline fun <reified T : Component> LessonContext.highlightAllFoundUi(clearPreviousHighlights: Boolean = true, highlightInside: Boolean = true,
                                                                   usePulsation: Boolean = false, noinline finderFunction: (T) -> Boolean) {
  task {
    triggerUI { this.clearPreviousHighlights = clearPreviousHighlights; this.highlightInside = highlightInside; this.usePulsation = usePulsation }
      .explicitComponentDetection(T::class.java) { finderFunction(it) }
  }
}

/**
 * Empty here, while the framework closes the Find tabs.
 */
fun TaskRuntimeContext.closeAllFindTabs() {}

fun TaskRuntimeContext.lineWithBreakpoints(): Set<Int> =
  com.intellij.xdebugger.XDebuggerManager.getInstance(project).breakpointManager.lines

fun TaskRuntimeContext.addNewRunConfigurationFromContext(editConfiguration: (RunConfiguration) -> Unit) {
  val settings = com.intellij.execution.RunManager.getInstance(project).createConfigurationFromContext(editor) ?: return
  editConfiguration(settings.configuration)
  com.intellij.execution.RunManager.getInstance(project).addConfiguration(settings)
}

/**
 * Passes at once here, while the framework checks the project SDK.
 */
fun LessonContext.sdkConfigurationTasks() { task { stateCheck { true } } }

fun LessonContext.showWarningIfInplaceRefactoringsDisabled() { task { } }

fun LessonContext.restoreRefactoringOptionsInformer() { prepareRuntimeTask { } }

fun LessonContext.showInvalidDebugLayoutWarning() { task { } }

fun LessonContext.highlightButtonById(actionId: String, clearHighlights: Boolean = true, highlightInside: Boolean = true,
                                      usePulsation: Boolean = false) {
  // actionId is ignored here, while the framework highlights that action's toolbar button.
  task { triggerUI { this.clearPreviousHighlights = clearHighlights; this.highlightInside = highlightInside; this.usePulsation = usePulsation } }
}

fun LessonContext.highlightRunToolbar(highlightInside: Boolean = true, usePulsation: Boolean = true) = highlightButtonById("Run", true, highlightInside, usePulsation)

fun LessonContext.highlightDebugActionsToolbar(highlightInside: Boolean = true, usePulsation: Boolean = true) =
  highlightButtonById("XDebugger.ToolWindow.TopToolbar", true, highlightInside, usePulsation)

fun LessonContext.gotItStep(position: Balloon.Position, width: Int, text: String, cornerToPointerDistance: Int = -1,
                            duplicateMessage: Boolean = true) {
  task { text(text, LearningBalloonConfig(position, width, duplicateMessage, cornerToPointerDistance)); addFutureStep { } }
}

fun showEndOfLessonDialogAndFeedbackForm(onboardingLesson: KLesson, lessonEndInfo: LessonEndInfo, project: com.intellij.openapi.project.Project) {}

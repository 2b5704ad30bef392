/*
 * Defines an interactive lesson that guides the user through fixing generic Go code and then
 * generating a test for a generic function. The lesson content is an ordered chain of tasks. When
 * the project SDK is older than 1.18, the first tasks have the user configure a newer SDK, and
 * extra tasks wait for the download and indexing. The later tasks cover two intention quick fixes,
 * a jump to the next error, and the Generate popup for creating a test. The helpers at the bottom
 * read the project's current SDK through GoSdkService.
 */
package com.selradex.training.learn.lesson.generics

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkVersion
import com.selradex.sdk.download.GoDownloadingSdk
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.CommonBundle
import com.intellij.codeInsight.CodeInsightBundle
import com.intellij.idea.ActionsBundle
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.project.Project
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.ui.tabs.impl.TabLabel
import javax.swing.JButton
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.LessonUtil.checkExpectedStateOfEditor
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.defaultRestoreDelay
import training.dsl.waitSmartModeStep
import training.learn.js.textAtCaretEqualsTo
import training.ui.LearningUiHighlightingManager
import training.util.isToStringContains

class GoGeneratingTestsForGenerics :
  GoLesson("Go.Generating.Tests.For.Generics",
           GoLessonsBundle.message("go.generics.test.generation.module", LessonUtil.productName)) {

  /**
   * Starts as true and is overwritten inside the first task's body. It is read afterwards to
   * decide whether the download and indexing wait tasks are added to the lesson.
   */
  private var goVersionLessThan118 = true

  override val lessonContent: LessonContext.() -> Unit = {
    val sample = loadSample("Generics.generate.tests.sample")

    prepareSample(sample, false)
    caret(9, 17)

    task("ShowIntentionActions") {
      val version = getSdk(project).majorVersion
      goVersionLessThan118 = isGoLessThan118(project)

      // When the SDK is 1.18 or newer, this task gets no text or triggers.
      if (isGoLessThan118(project)) {
        val downloadOrPickMessage = GoBundle.message("go.fix.configure.go.sdk.text")
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.quickfix", version, action("ShowIntentionActions"),
                                     strong(downloadOrPickMessage)))
        // The triggers fire in order: first the configure-SDK fix in the intention list, then the
        // Add SDK button in the dialog it opens.
        triggerAndBorderHighlight().listItem { item -> item.isToStringContains(GoBundle.message("go.fix.configure.go.sdk.text")) }
        triggerAndFullHighlight { usePulsation = true }.component { button: JButton ->
          button.toolTipText.isToStringContains("Add SDK")
        }
      }
    }

    task {
      if (isGoLessThan118(project)) {
        val downloadGo118 = GoSdkVersion.GO_1_18
        // The tooltip is formatted with an empty argument and its parentheses are stripped, so
        // only the plain wording is shown in bold.
        val downloadGo118TooltipPart = GoBundle.message("go.settings.sdk.add.button.tooltip", "").replace("(", "").replace(")", "")
        val downloadAction = GoBundle.message("go.settings.sdk.download.action.name").replace("…", "")
        val localSdk = GoBundle.message("go.settings.sdk.add.action.name").replace("…", "")
        val ok = CommonBundle.message("button.ok")
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.download.or.local", downloadGo118, strong(downloadGo118TooltipPart),
                                     strong(downloadAction), strong(localSdk), strong(ok)))

        // The task completes only once the configured SDK reports major version 1.18 or later.
        stateCheck {
          getSdk(project).majorVersion.isAtLeast(GoSdkVersion.GO_1_18)
        }
      }
    }

    if (goVersionLessThan118) {
      // These tasks block until the new SDK has finished downloading and indexing, before any code
      // fix is attempted.
      waitIndexingTasks()
    }

    task("ShowIntentionActions") {
      // The argument "t" is the lowercase type parameter that the fix renames.
      val message = GoBundle.message("go.fix.uppercase.type.parameter.text", "t")
      text(GoLessonsBundle.message("go.generics.change.casing",
                                   code("t"), action(it), strong(message)))
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(message) }
      // The task completes when the signature uses the uppercase type parameter T.
      stateCheck {
        checkStringExists("func PrintSlice[T any](s []T) {")
      }

      // Offers to restore the previous state when the editor no longer matches the sample expected
      // by the earlier task.
      proposeRestore { checkExpectedStateOfEditor(previous.sample) }
      test { actions(it) }
    }

    actionTask("GotoNextError") {
      GoLessonsBundle.message("go.goto.next.error", action(it))
    }

    task("ShowIntentionActions") {
      // Unlike the fix name, this error text is a literal string and is not taken from a bundle.
      val message1 = "Invalid recursive type"
      val message2 = GoBundle.message("go.fix.replace.field.type.with.pointer", 1, "m")
      text(GoLessonsBundle.message("go.generics.fix.type",
                                   strong(message1), action(it), strong(message2)))
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(message2) }

      stateCheck {
        // Completes once field m has been changed to a pointer, which breaks the recursive type.
        checkStringExists("type MyType struct {\n\tm *MyType\n}")
      }
    }

    lateinit var rightClickElement: TaskContext.TaskId
    task {
      // Stores this task's id so the Generate task can roll back to it.
      rightClickElement = taskId
      text(GoLessonsBundle.message("go.generics.right.click.function", code("PrintSlice")))
      stateCheck { textAtCaretEqualsTo("PrintSlice") }
    }

    task {
      val generate = ActionsBundle.message("action.Generate.text")
      val popupTitle = CodeInsightBundle.message("generate.list.popup.title")
      val createTestCaption = GoBundle.message("go.test.creator.test.for.function.name")
      text(GoLessonsBundle.message("go.generics.click.function",
                                   strong(generate), strong(popupTitle), strong(createTestCaption)))
      // The task stays valid only while the caret remains on PrintSlice.
      stateCheck { textAtCaretEqualsTo("PrintSlice") }
      triggerAndFullHighlight { usePulsation = true }.component { ui: ActionMenuItem ->
        ui.text.isToStringContains(ActionsBundle.message("action.Generate.text"))
      }
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(GoBundle.message("go.test.creator.test.for.function.name")) }

      // All visual highlighting is turned off here, so this trigger only detects the opened
      // _test.go tab.
      triggerAndFullHighlight { usePulsation = false; highlightBorder = false; highlightInside = false }
        .component { ui: TabLabel -> ui.isToStringContains("_test.go") }

      // Restores back to the right-click task if editor focus returns before the steps finish,
      // waiting twice the default delay.
      restoreState(rightClickElement, delayMillis = 2 * defaultRestoreDelay) { focusOwner is EditorComponentImpl }
    }
  }

  /**
   * Performs a plain substring check on the whole document text.
   */
  fun TaskRuntimeContext.checkStringExists(string: String): Boolean {
    return editor.document.text.isToStringContains(string)
  }

  private fun LessonContext.waitIndexingTasks() {
    task {
      // The progress panel is matched by class name.
      triggerAndBorderHighlight().component { progress: NonOpaquePanel -> progress.javaClass.name.contains("InlineProgressPanel") }
    }

    task {
      text(GoLessonsBundle.message("go.generics.running.code.missing.go118.downloading"))

      // Polls until the SDK is no longer a downloading placeholder and is at least version 1.18.
      timerCheck {
        val sdk = getSdk(project)
        sdk !is GoDownloadingSdk && !isGoLessThan118(project)
      }
    }

    task {
      text(GoLessonsBundle.message("go.generics.running.code.missing.go118.indexing"))
      // Waits until indexing finishes and the IDE is back in smart mode.
      waitSmartModeStep()
    }

    prepareRuntimeTask {
      // Removes the highlight left on the progress panel by the first wait task.
      LearningUiHighlightingManager.clearHighlights()
    }
  }

  private fun isGoLessThan118(project: Project): Boolean =
    getSdk(project).majorVersion.isLessThan(GoSdkVersion.GO_1_18)

  private fun getSdk(project: Project): GoSdk = GoSdkService.getInstance(project).getSdk(null)
}

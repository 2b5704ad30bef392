/*
 * Runs an interactive lesson on Go generics inspections over a sample file. When the project SDK
 * is older than Go 1.18, the first two tasks guide the user to configure a newer SDK, and extra
 * steps then wait for the download and reindexing. Later tasks each ask for one edit and pass once
 * the editor text contains the expected signature. The SDK is looked up again through the project
 * service on every check, so a change made mid-lesson is picked up.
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
import com.intellij.openapi.project.Project
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.usages.UsagePresentation
import javax.swing.JButton
import javax.swing.JTable
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.TaskRuntimeContext
import training.dsl.waitSmartModeStep
import training.ui.LearningUiHighlightingManager
import training.util.isToStringContains

class GoGenericsInspections : GoLesson("Go.Generics.Inspections", GoLessonsBundle.message("go.generics.inspections.title")) {

  /**
   * Assigned in the first task from the current SDK and read below to decide whether the download
   * and indexing wait steps are added.
   */
  private var goVersionLessThan118: Boolean = true

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Generics.inspections.go.sample"))
    caret(11, 15)

    task("ShowIntentionActions") {
      // Shown in the message so the user sees which version is too old.
      val goVersion = getSdk(project).majorVersion
      goVersionLessThan118 = (isGoLessThan118(project))
      if (isGoLessThan118(project)) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.quickfix",
                                     goVersion,
                                     action(it),
                                     strong(GoBundle.message("go.fix.configure.go.sdk.text"))))
        // Highlights the quick-fix entry whose text contains the configure-SDK label, then pulses
        // the button whose tooltip mentions adding an SDK.
        triggerAndBorderHighlight().listItem { item -> item.isToStringContains(GoBundle.message("go.fix.configure.go.sdk.text")) }
        triggerAndFullHighlight { usePulsation = true }.component { button: JButton ->
          button.toolTipText.isToStringContains("Add SDK")
        }
      }
    }
    task {
      if (isGoLessThan118(project)) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.download.or.local",
                                     GoSdkVersion.GO_1_18,
                                     strong(GoBundle.message("go.settings.sdk.add.button.tooltip", "").replace("(", "").replace(")", "")),
                                     strong(GoBundle.message("go.settings.sdk.download.action.name").replace("…", "")),
                                     strong(GoBundle.message("go.settings.sdk.add.action.name").replace("…", "")),
                                     strong(CommonBundle.message("button.ok")))
        )
        stateCheck {
          // The task completes as soon as the project SDK reports 1.18 or newer.
          getSdk(project).majorVersion.isAtLeast(GoSdkVersion.GO_1_18)
        }
      }
    }
    if (goVersionLessThan118) {
      waitIndexingTasks()
    }

    task {
      val itemInPopupForPrintInt = GoBundle.message("go.fix.delete.type.parameters.name")
      text(GoLessonsBundle.message("go.generics.inspections.delete.type.parameters", code("printInt"), action("ShowIntentionActions"), strong(itemInPopupForPrintInt)))
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(itemInPopupForPrintInt) }
      // Fires only when the intention action runs and the type parameters have been removed from
      // printInt.
      trigger("ShowIntentionActions") { checkStringExists("func printInt(i int) {") }
    }

    actionTask("GotoNextError") {
      GoLessonsBundle.message("go.goto.next.error", action(it))
    }
    select(15, 10, 15, 32)
    task {
      text(GoLessonsBundle.message("go.generics.inspections.union.interfaces.with.methods", "https://github.com/golang/go/issues/45346#issuecomment-862505803", code("InterfaceWithMethod")))
      // Restores the earlier state if the user edits elsewhere or moves the caret away.
      LessonUtil.restoreIfModifiedOrMoved(this)
      // Passes once the method-bearing union constraint has been replaced by an empty interface.
      stateCheck { checkStringExists("func m[T interface{}](xs string) {") }
    }

    val itemInPopupForString = GoBundle.message("go.fix.replace.with.text", "any")
    task {
      text(GoLessonsBundle.message("go.generics.inspections.change.interface.to.any", code("any"), action("ShowIntentionActions"), strong(itemInPopupForString)))
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(itemInPopupForString) }
      stateCheck { checkStringExists("func m[T any](xs string) {") }
    }

    select(15, 18, 15, 24)
    task {
      text(GoLessonsBundle.message("go.generics.inspections.unused.type.parameter", code("string"), code("T")))
      // Passes when the parameter xs uses the type parameter T, so T is no longer unused.
      stateCheck { checkStringExists("func m[T any](xs T) {") }
    }
  }

  // Waits until the newly selected SDK is downloaded and the project is indexed again
  private fun LessonContext.waitIndexingTasks() {
    task {
      // Matches the progress panel by a substring of its class name.
      triggerAndBorderHighlight().component { p: NonOpaquePanel -> p.javaClass.name.contains("InlineProgressPanel") }
    }
    task {
      text(GoLessonsBundle.message("go.generics.running.code.missing.go118.downloading"))
      // Polled on a timer. Both conditions must hold: the SDK is no longer the downloading
      // placeholder, and its version is at least 1.18.
      timerCheck { !(getSdk(project) is GoDownloadingSdk) && !isGoLessThan118(project) }
    }
    // Pauses for 300 ms before the indexing step.
    waitBeforeContinue(300)
    task {
      text(GoLessonsBundle.message("go.generics.running.code.missing.go118.indexing"))
      waitSmartModeStep()
    }
    prepareRuntimeTask {
      // Clears the highlights left by the wait steps before the inspection tasks start.
      LearningUiHighlightingManager.clearHighlights()
    }
  }

  private fun isGoLessThan118(project: Project): Boolean = getSdk(project).majorVersion.isLessThan(GoSdkVersion.GO_1_18)
  private fun getSdk(project: Project): GoSdk = GoSdkService.getInstance(project).getSdk(null)

  /**
   * Plain substring search over the whole document. Any occurrence counts, wherever it is.
   */
  fun TaskRuntimeContext.checkStringExists(string: String): Boolean = editor.document.text.contains(string)

  /**
   * Scans rows from the bottom up and does a case-insensitive match on the first column's plain
   * text. Cells that are not UsagePresentation are skipped. If rows 1 and 3 of five match, it
   * returns 3. It returns -1 when no row matches or the table is empty.
   */
  private fun JTable.findLastRowIndexOfItemWithText(textToFind: String): Int {
    for (ind in rowCount - 1 downTo 0) {
      if ((getValueAt(ind, 0) as? UsagePresentation)?.plainText?.contains(textToFind, true) == true) {
        return ind
      }
    }
    return -1
  }
}

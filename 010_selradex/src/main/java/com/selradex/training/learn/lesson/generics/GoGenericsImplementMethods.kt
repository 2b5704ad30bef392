/*
 * Builds a Go generics lesson that first makes sure the SDK is at least 1.18, then has the user
 * jump to an error and apply a quick fix that adds missing methods. The lesson first checks the
 * SDK version. If it is too old, the user is guided to configure an SDK, and the lesson waits for
 * the download and for indexing. After that, the lesson moves the caret to the next error and
 * waits until the generated method appears in the file.
 */
package com.selradex.training.learn.lesson.generics

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkVersion
import com.selradex.sdk.download.GoDownloadingSdk
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.selradex.training.learn.lesson.completion.checkStringExists
import com.intellij.CommonBundle
import com.intellij.openapi.project.Project
import com.intellij.ui.components.panels.NonOpaquePanel
import javax.swing.JButton
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.waitSmartModeStep
import training.ui.LearningUiHighlightingManager
import training.util.isToStringContains

class GoGenericsImplementMethods : GoLesson("Go.Generics.Implement.Missing.Methods", GoLessonsBundle.message("go.generics.implement.methods.name", LessonUtil.productName)) {
  /**
   * Starts true, is set by the first task from the current SDK, and is read when deciding whether
   * to add the waiting steps.
   */
  private var goVersionLessThan118: Boolean = true

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Generics.implement.methods.sample"))
    caret(7, 21)

    task("ShowIntentionActions") {
      val goVersion = getSdk(project).majorVersion
      goVersionLessThan118 = isGoLessThan118(project)
      // With an SDK of 1.18 or later this task shows no text, so the lesson moves straight on.
      if (isGoLessThan118(project)) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.quickfix",
                                     goVersion, action(it), strong(GoBundle.message("go.fix.configure.go.sdk.text"))))
        // Highlights both the configure-SDK list item and the button whose tooltip contains "Add
        // SDK".
        triggerAndBorderHighlight().listItem {
          ui -> isToStringContains(ui, GoBundle.message("go.fix.configure.go.sdk.text"))
        }
        triggerAndFullHighlight { usePulsation = true }.explicitComponentDetection(JButton::class.java) { it -> isToStringContains(it.toolTipText, "Add SDK") }
      }
    }

    task {
      if (isGoLessThan118(project)) {
        // Parentheses and the ellipsis character are removed from the bundle labels before they
        // are shown in bold.
        text(GoLessonsBundle.message(
          "go.generics.running.code.missing.go118.download.or.local",
          GoSdkVersion.GO_1_18,
          strong(GoBundle.message("go.settings.sdk.add.button.tooltip", "").replace("(", "").replace(")", "")),
          strong(GoBundle.message("go.settings.sdk.download.action.name").replace("\u2026", "")),
          strong(GoBundle.message("go.settings.sdk.add.action.name").replace("\u2026", "")),
          strong(CommonBundle.message("button.ok"))
        ))
        // Passes once the configured SDK's major version reaches 1.18, for example after the user
        // adds a downloaded or local SDK.
        stateCheck { getSdk(project).majorVersion.isAtLeast(GoSdkVersion.GO_1_18) }
      }
    }

    if (goVersionLessThan118) {
      waitIndexingTasks()
    }
    actionTask("GotoNextError") {
      GoLessonsBundle.message("go.goto.next.error", action(it))
    }

    task {
      val implementMissingMethodsText = GoBundle.message("go.fix.implement.missing.methods.name")
      text(GoLessonsBundle.message("go.press.and.apply.fix", action("ShowIntentionActions"), strong(implementMissingMethodsText)))
      // Accepts either of the two action ids from the tooltip's action row.
      trigger { id ->
        id == "com.intellij.codeInsight.daemon.impl.DaemonTooltipWithActionRenderer\$addActionsRow\$2" ||
        id == "com.intellij.codeInsight.daemon.impl.DaemonTooltipWithActionRenderer\$addActionsRow\$1"
      }
      triggerAndBorderHighlight().listItem {
        isToStringContains(it, implementMissingMethodsText)
      }
      // The lesson finishes only when the method stub is present in the file.
      stateCheck {
        checkStringExists("func (m MyType) DoSomething() {")
      }
    }
  }

  /**
   * Adds these steps in order: highlight the inline progress panel, wait for the download and the
   * version, pause 300 ms, wait for indexing, then clear the highlights.
   */
  private fun LessonContext.waitIndexingTasks() {
    // Highlights the inline progress panel
    task {
      // The panel is recognised by its class name.
      triggerAndBorderHighlight().explicitComponentDetection(NonOpaquePanel::class.java) { progress ->
        progress.javaClass.name.contains("InlineProgressPanel")
      }
    }

    task {
      text(GoLessonsBundle.message("go.generics.running.code.missing.go118.downloading"))
      timerCheck {
        // wait until the sdk is not the GoDownloadingSdk and the version is >= 1.18
        getSdk(project) !is GoDownloadingSdk && !isGoLessThan118(project)
      }
    }

    waitBeforeContinue(300)

    task {
      text(GoLessonsBundle.message("go.generics.running.code.missing.go118.indexing"))
      // Completes when indexing has finished and the IDE is back in smart mode.
      waitSmartModeStep()
    }

    // Runs at runtime and clears the progress-panel highlight added earlier.
    prepareRuntimeTask {
      LearningUiHighlightingManager.clearHighlights()
    }
  }

  /**
   * Compares major versions only, so 1.17.x counts as less and 1.18.x does not.
   */
  private fun isGoLessThan118(project: Project) = getSdk(project).majorVersion.isLessThan(GoSdkVersion.GO_1_18)

  /**
   * Queries the service on every call, so each check sees the current SDK.
   */
  private fun getSdk(project: Project): GoSdk = GoSdkService.getInstance(project).getSdk(null)
}

/*
 * Builds a training lesson that has the user run a Go generics sample and then share it in the Go
 * Playground. The lesson content is an ordered list of tasks, and each task's trigger, stateCheck
 * or timerCheck holds the lesson until it is met. A runtime reset first stops the running process
 * and deletes the sample's run configurations. The SDK version is then checked, and if it is below
 * 1.18 extra tasks guide adding an SDK and wait for download and indexing. The
 * goVersionLessThan118 flag is written in the version-check task and read to decide whether the
 * waiting tasks are added.
 */
package com.selradex.training.learn.lesson.running

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkVersion
import com.selradex.sdk.download.GoDownloadingSdk
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.CommonBundle
import com.intellij.execution.ExecutionBundle
import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.progress.impl.BackgroundableProcessIndicator
import com.intellij.openapi.progress.impl.CoreProgressManager
import com.intellij.openapi.project.Project
import com.intellij.ui.components.panels.NonOpaquePanel
import java.awt.datatransfer.StringSelection
import javax.swing.JButton
import javax.swing.JEditorPane
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.checkToolWindowState
import training.dsl.defaultRestoreDelay
import training.dsl.dropMnemonic
import training.dsl.waitSmartModeStep
import training.ui.LearningUiHighlightingManager
import training.util.getActionById
import training.util.invokeActionForFocusContext
import training.util.isToStringContains

class GoGenericsRunCode
  : GoLesson(
  "Go.Using.Generics",
  GoLessonsBundle.message("go.generics.running.code.name", LessonUtil.productName)
) {

  // Starts as true, is overwritten by the version-check task, and is read when deciding whether
  // waitIndexingTasks steps join the lesson.
  private var goVersionLessThan118: Boolean = true

  override val lessonContent: LessonContext.() -> Unit = {

      val sample = loadSample("Generics.in.go.files.sample")

      prepareSample(sample)

      prepareRuntimeTask {
        // Stops any running process and removes earlier sample configurations, so the run step
        // starts from a freshly created configuration.
        invokeActionForFocusContext(getActionById("Stop"))
        // Any configuration whose name contains "main" or the module name matches, not only the
        // sample's own.
        configurations().forEach { runManager().removeConfiguration(it) }
        CopyPasteManager.getInstance().setContents(StringSelection(""))
      }
      caret(3, 17)

      // check that `go` is available and of version 1.18
      task("ShowIntentionActions") {
        // Both the version and the check read the SDK live, and action(it) shows the shortcut for
        // this task's action id.
        val goVersion = getSdk(project).majorVersion
        goVersionLessThan118 = isGoLessThan118(project)
        if (isGoLessThan118(project)) {
          text(GoLessonsBundle.message(
            "go.generics.running.code.missing.go118.quickfix",
            goVersion,
            action(it),
            strong(GoBundle.message("go.fix.configure.go.sdk.text"))
          ))
          // The user is led first to the quick-fix list item whose text matches the configure-SDK
          // fix, then to the button whose tooltip contains "Add SDK".
          triggerAndBorderHighlight().listItem { item ->
            item.isToStringContains(GoBundle.message("go.fix.configure.go.sdk.text"))
          }
          triggerAndFullHighlight { usePulsation = true }.component { button: JButton ->
            button.toolTipText.isToStringContains("Add SDK")
          }
        }
      }

      // If Go is below 1.18, they can either:
      //  (a) download Go 1.18 via the built-in installer
      //  (b) install it manually, then create a local sdk there.
      task {
        if (isGoLessThan118(project)) {
          text(GoLessonsBundle.message(
            "go.generics.running.code.missing.go118.download.or.local",
            GoSdkVersion.GO_1_18,
            // The reused bundle messages are shown without their parentheses and ellipses.
            strong(GoBundle.message("go.settings.sdk.add.button.tooltip", "").replace("(", "").replace(")", "")),
            strong(GoBundle.message("go.settings.sdk.download.action.name").replace("…", "")),
            strong(GoBundle.message("go.settings.sdk.add.action.name").replace("…", "")),
            strong(CommonBundle.message("button.ok"))
          ))
          // Completes as soon as the project SDK reports a major version of 1.18 or higher,
          // whichever way it was added.
          stateCheck { getSdk(project).majorVersion.isAtLeast(GoSdkVersion.GO_1_18) }
        }
      }

      if (goVersionLessThan118) {
        waitIndexingTasks()
      }

      val runItem = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build ${DEMO_FILE_NAME}'"
      val runItemMainContext = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build learn-go-pr...'"

      lateinit var runElementId: TaskContext.TaskId
      task {
        // Saved so that a later task can return the user to this context-menu step.
        runElementId = taskId
        text(GoLessonsBundle.message("go.running.code.context.menu"))
        triggerAndFullHighlight { usePulsation = true }.component { item: ActionMenuItem ->
          item.text == runItem || item.text == runItemMainContext
        }
      }

      task {
        text(GoLessonsBundle.message("go.running.code.run.sample", strong(runItem), strong(ExecutionBundle.message("tool.window.name.run"))))
        checkToolWindowState("Run", true)
        // Goes back to the context-menu step after twice the default delay if the menu has closed
        // and no compiling task is running, i.e. the user dismissed the menu without starting a
        // run.
        restoreByUiAndBackgroundTask(GoBundle.message("go.background.task.compiling.title"),
                                     2 * defaultRestoreDelay, runElementId)
      }

      task {
        text(GoLessonsBundle.message("go.generics.running.code.playground", strong("The Go Playground"), action("GoShareInPlaygroundAction"), strong(CommonBundle.message("button.ok"))))
        trigger("GoShareInPlaygroundAction")
      }

      task {
        text(GoLessonsBundle.message("go.generics.running.code.click.link", strong("Run")))
        // Completes only when the focused component is an editor pane whose text contains the
        // Playground share notice.
        stateCheck { focusOwner is JEditorPane && (focusOwner as JEditorPane).text.isToStringContains("File shared in the Go Playground") }
      }

    }

  // Restores once the previous task's UI is gone and no matching background task is running.
  private fun TaskContext.restoreByUiAndBackgroundTask(taskTitleRegex: String,
                                                       delayMillis: Int = 0,
                                                       restoreId: TaskContext.TaskId? = null) {
    val taskRegex = taskTitleRegex.toRegex()
    restoreState(restoreId, delayMillis) {
      // The lambda returns true, meaning restore, only when the previous task's UI is gone and no
      // background task with a matching title is running.
      val lastUi = previous.ui
      !(lastUi != null && lastUi.isShowing) && !isBackgroundableTaskRunning(taskRegex)
    }
  }

  private fun isBackgroundableTaskRunning(titleRegex: Regex): Boolean {
    // Checks every current indicator; find matches any part of the title, and regex metacharacters
    // in the bundle title are interpreted as such.
    return CoreProgressManager.getCurrentIndicators().any {
      it is BackgroundableProcessIndicator && it.isRunning && titleRegex.find(it.title) != null
    }
  }

  private fun LessonContext.waitIndexingTasks() {
    task {
      // The panel is matched by class name, since no typed reference to the inline progress panel
      // is used here.
      triggerAndBorderHighlight().component { panel: NonOpaquePanel ->
        panel.javaClass.name.contains("InlineProgressPanel")
      }
    }
    task {
      text(GoLessonsBundle.message("go.generics.running.code.missing.go118.downloading"))
      // Polls until the SDK is no longer a downloading placeholder and reports 1.18 or higher, so
      // a finished download of an older version does not pass.
      timerCheck {
        getSdk(project) !is GoDownloadingSdk && !isGoLessThan118(project)
      }
    }
    // A 300 ms pause separates the download step from the indexing message.
    waitBeforeContinue(300)
    task {
      text(GoLessonsBundle.message("go.generics.running.code.missing.go118.indexing"))
      waitSmartModeStep()
    }
    prepareRuntimeTask {
      // Removes the progress-panel highlight left over from the first waiting task.
      LearningUiHighlightingManager.clearHighlights()
    }
  }

  private fun isGoLessThan118(project: Project): Boolean {
    return getSdk(project).majorVersion.isLessThan(GoSdkVersion.GO_1_18)
  }

  private fun TaskRuntimeContext.runManager() = RunManager.getInstance(project)

  private fun TaskRuntimeContext.configurations(): List<RunnerAndConfigurationSettings> = runManager().allSettings.filter { it.name.contains(DEMO_CONFIG_NAME) || it.name.contains(DEMO_MODULE_NAME) }

  // Fetches the SDK from the service on every call, so each check sees the SDK currently set.
  private fun getSdk(project: Project): GoSdk = GoSdkService.getInstance(project).getSdk(null)

  private val DEMO_CONFIG_NAME = "main"
  // Gives "main.go", which matches sampleFilePath and the run menu label built above.
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"
  private val DEMO_MODULE_NAME = "learn-go-project"

  override val sampleFilePath: String = "main.go"

}

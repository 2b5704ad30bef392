/*
 * Defines an interactive lesson on a Go sample: the learner sets a breakpoint, starts debugging,
 * opens the goroutine dump from the Debug tool window's overflow menu, filters it by a word and
 * stops the session. Tasks run in declared order, and each waits on its trigger, state check or
 * future before the next one shows. The breakpoint task reads the project SDK version to choose
 * whether to add a warning. The debug-start task relies on hitBreakpoint, which completes a future
 * when the new session pauses. The overflow-click task's id is shared with the dump task so the
 * lesson can step back to it.
 */
package com.selradex.training.learn.lesson.debugging

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoIFTDisposable
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.idea.ActionsBundle
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.SystemInfo
import com.intellij.ui.UIBundle
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.XDebuggerBundle
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.XDebuggerManagerListener
import java.util.Locale
import java.util.concurrent.CompletableFuture
import javax.swing.text.JTextComponent
import training.dsl.LessonContext
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.highlightButtonById
import training.dsl.restoreAfterStateBecomeFalse
import training.ui.LearningUiHighlightingManager
import training.util.isToStringContains

class GoDumpGoroutines : GoLesson("Go.Dump.Goroutines", GoLessonsBundle.message("go.dump.goroutines.name")) {
  private val DEMO_CONFIG_NAME = "main" //NON-NLS
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Dump.goroutines.go.sample"))

    task("ToggleLineBreakpoint") {
      caret(18, 5)
      // Go 1.11 or newer counts as supporting function calls; this value, read while the task is
      // built, decides versionWarning below.
      var supportsFunctionCalls = GoSdkService.getInstance(project).getSdk(null).majorVersion.isAtLeast(GoSdkVersion.GO_1_11)
      before {
        supportsFunctionCalls = debuggerSupportsFunctionCalls(this)
      }
      // Empty when supported; otherwise the warning goes on its own line after the instruction
      // text.
      val versionWarning = if (supportsFunctionCalls) "" else "\n" + GoLessonsBundle.message("go.debug.function.calls.version.warning")
      text(GoLessonsBundle.message("go.dump.goroutines.toggle.breakpoint",
                                   code("go"), action(it),
                                   versionWarning)
      )
      trigger("ToggleLineBreakpoint")
    }

    val debugText: String = dropMnemonic(XDebuggerBundle.message("debugger.runner.start.action.text"))
    val debugItem: String = debugText + " 'go build $DEMO_FILE_NAME'"
    val debugItemMainContext: String = debugText + " 'go build learn-go-pr...'"

    task {
      val strongDebug = dropMnemonic(XDebuggerBundle.message("debugger.runner.start.action.text"))
      val macNote = if (SystemInfo.isMac) " " + GoLessonsBundle.message("go.debug.function.calls.mac.note") else ""
      text(GoLessonsBundle.message("go.debug.function.context.menu",
                                   strong(strongDebug),
                                   strong(debugItemMainContext),
                                   code("main"),
                                   strong(debugItem))
             + "\n" +
             GoLessonsBundle.message("go.debug.run.sample",
                                     strong(dropMnemonic(XDebuggerBundle.message("debugger.runner.start.action.text"))),
                                     action("DebugClass")) + macNote
      )
      // The task passes only once the Debug tool window is open and the future from hitBreakpoint
      // has completed.
      checkToolWindowState("Debug", true)
      hitBreakpoint(this)
    }

    lateinit var clickMoreButton: TaskContext.TaskId

    task {
      clickMoreButton = taskId
      text(GoLessonsBundle.message("go.debug.function.more.menu",
                                   strong(ActionsBundle.message("group.MoreActionGroup.text")),
                                   strong(UIBundle.message("tool.window.name.debug")),
                                   strong(GoBundle.message("action.DlvDumpAction.text"))))
      // The button must match both the accessible name and that exact index among its siblings, so
      // another button with the same name elsewhere does not count.
      triggerAndFullHighlight().component { ui: ActionButton ->
        val accessibleName = ui.accessibleContext.accessibleName
        accessibleName.isToStringContains(ActionsBundle.message("group.MoreActionGroup.text") )&&
        ui.accessibleContext.accessibleIndexInParent == 9
      }
      // The menu entry is then border-highlighted, and picking it satisfies this task's second
      // trigger.
      triggerAndBorderHighlight().listItem {
        it.isToStringContains(GoBundle.message("action.DlvDumpAction.text"))
      }
    }

    task("DlvDumpAction") {
      val strongText = strong(GoBundle.message("action.DlvDumpAction.text"))
      text(GoLessonsBundle.message("go.dump.goroutines.click.button.more", strongText) +
           "\n" + GoLessonsBundle.message("go.dump.goroutines.dump.tab", strongText))
      trigger(it)
      // If the popup opened in the previous task is no longer showing, the lesson returns to
      // clickMoreButton so the learner can reopen the menu.
      restoreAfterStateBecomeFalse(clickMoreButton) {
        previous.ui?.isShowing != true
      }
    }

    highlightButtonById("DlvFilterGoroutinesAction")
    actionTask("DlvFilterGoroutinesAction") {
      trigger("DlvFilterGoroutinesAction")
      GoLessonsBundle.message("go.dump.goroutines.click.button.DlvFilterGoroutinesAction", strong("Dump"), strong("Filter"))
    }

    task {
      val filterString = "print"
      text(GoLessonsBundle.message("go.dump.goroutines.filter.goroutines", strong("Filter"), code(filterString)))
      // Passes only while the focused component is a text field holding the filter word.
      stateCheck {
        checkWordInTextField(this, filterString)
      }
    }

    task {
      // Drops the button highlight added by highlightButtonById so it does not stay on screen
      // during the final step.
      LearningUiHighlightingManager.clearHighlights()
    }

    task("Stop") {
      text(GoLessonsBundle.message("go.debug.stop.debug", action(it)))
      trigger("Stop")
    }
  }

  /**
   * Spaces and case are ignored on both sides, so "Pr int" matches "print"; a null or non-text
   * focus owner yields null and compares false.
   */
  private fun checkWordInTextField(runtimeContext: TaskRuntimeContext, expected: String): Boolean =
    (runtimeContext.focusOwner as? JTextComponent)?.text?.replace(" ", "")?.lowercase(Locale.getDefault()) ==
    expected.lowercase(Locale.getDefault()).replace(" ", "")

  private fun debuggerSupportsFunctionCalls(runtimeContext: TaskRuntimeContext): Boolean =
    GoSdkService.getInstance(runtimeContext.project).getSdk(null)
      .majorVersion.isAtLeast(GoSdkVersion.GO_1_11)

  private fun hitBreakpoint(taskContext: TaskContext) {
    val future = CompletableFuture<Boolean>()
    // This disposable owns both the message bus connection and the session listener; registering
    // it under the project service releases them even if no pause ever happens.
    val disposable = Disposer.newDisposable("Go IFT debug process started listener")
    taskContext.before {
      val disposableInstance = project.service<GoIFTDisposable>()
      Disposer.register(disposableInstance, disposable)
      @Suppress("UnstableApiUsage")
      val connection = project.messageBus.connect(disposable)
      connection.subscribe(XDebuggerManager.TOPIC, object : XDebuggerManagerListener {
        // Fires for every debug process started while the lesson runs, not only one launched from
        // the sample.
        override fun processStarted(debugProcess: XDebugProcess) {
          // The step completes once the started session stops at a breakpoint
          debugProcess.session.addSessionListener(object : XDebugSessionListener {
            override fun sessionPaused() {
              // Completing first and then disposing means only the first pause counts; the
              // listener and connection are removed right after it.
              future.complete(true)
              Disposer.dispose(disposable)
            }
          }, disposable)
        }
      })
    }
    // The task cannot finish until the future completes, which happens on the first pause after a
    // session starts.
    taskContext.addStep(future)
  }
}

/*
 * Defines an interactive lesson that walks the user through a Go playground workflow. The user
 * opens the selected sample in a playground scratch file, runs it remotely and copies a link. They
 * then load code from a URL into a scratch file and run it locally. Tasks run strictly in
 * declaration order, and each one finishes on an action trigger, a detected UI component or a
 * state check. The first task's id is kept so a later task can send the user back to it, and two
 * helpers read the focused text field and the current editor for the state checks.
 */
package com.selradex.training.learn.lesson.running

import com.selradex.i18n.GoBundle
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.CommonBundle
import com.intellij.idea.ActionsBundle
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.actionSystem.impl.ActionMenu
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.application.ApplicationNamesInfo
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBTextField
import com.intellij.ui.tabs.impl.TabLabel
import java.util.Locale
import javax.swing.JDialog
import javax.swing.JRadioButton
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.checkToolWindowState
import training.dsl.restoreAfterStateBecomeFalse
import training.util.isToStringContains

class GoPlaygroundFromScratchFiles : GoLesson(moduleId = "Go.Run.Debug.Playground",
                                              name = GoLessonsBundle.message("go.playground.module.name")) {
  /**
   * Tasks declared in this lambda run one after another, and the select calls between them reset
   * the editor selection before the following task starts.
   */
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Playground.In.Scratch.Files.sample"))
    val openIn = ActionsBundle.message("group.RevealGroup.text")
    val openInPlaygroundAction = GoBundle.message("action.GoOpenInPlaygroundAction.text")
    select(1, 1, 29, 2)
    lateinit var beginningID: TaskContext.TaskId
    task {
      // Captured so the guard task after this one can restore the lesson to this step.
      beginningID = taskId
      val internetNote =  GoLessonsBundle.message("go.playground.note") + "\n"
      text(internetNote + GoLessonsBundle.message("go.playground.select.open.in.playground", strong(openIn),
                                                  strong(openInPlaygroundAction)))
      // The menu, the menu item and the scratch tab are each detected here, so the task advances
      // only after the sample has been opened in a scratch tab.
      triggerAndFullHighlight().explicitComponentDetection(ActionMenu::class.java) { ui: ActionMenu ->
        ui.text == openIn
      }
      triggerAndFullHighlight().explicitComponentDetection(ActionMenuItem::class.java) { ui: ActionMenuItem ->
        ui.text == openInPlaygroundAction
      }
      // With pulsation, border and inside highlighting all off, the scratch tab still serves as a
      // completion trigger but gets no visible emphasis.
      triggerAndFullHighlight { usePulsation = false; highlightBorder = false; highlightInside = false }
        .explicitComponentDetection(TabLabel::class.java) { tab: TabLabel -> tab.isToStringContains("scratch") }
      LessonUtil.restoreIfModifiedOrMoved(this)
    }
    task {
      // This task has no text and only guards state: if the active file's name stops containing
      // "scratch", the lesson returns to beginningID.
      restoreAfterStateBecomeFalse(beginningID) {
        virtualFile.name.contains("scratch")
      }
    }
    task {
      text(GoLessonsBundle.message("go.playground.run.code.in.playground", strong(GoBundle.message("go.playground.actions.run.text"))))
      // The run button is matched by comparing its action's class against a class name given as a
      // string, not by a type reference.
      triggerAndFullHighlight { usePulsation = true; highlightBorder = true; highlightInside = true }
        .explicitComponentDetection(ActionButton::class.java) { ui: ActionButton ->
          ui.action.javaClass.isToStringContains("com.selradex.playground.actions.GoRunPlaygroundAction")
        }
      // Completes only when an editor component holds the expected output and its accessible role
      // mentions text. For example, 6 must print "6 fizzbuzz", and the trailing newline requires
      // the "10 fizz" line to be complete.
      triggerAndFullHighlight { usePulsation = false; highlightBorder = false; highlightInside = false }
        .explicitComponentDetection(EditorComponentImpl::class.java) { ui: EditorComponentImpl ->
          ui.text.isToStringContains("1\n" +
                                          "2 fizz\n" +
                                          "3 buzz\n" +
                                          "4 fizz\n" +
                                          "5\n" +
                                          "6 fizzbuzz\n" +
                                          "7\n" +
                                          "8 fizz\n" +
                                          "9 buzz\n" +
                                          "10 fizz\n") &&
          (ui.accessibleContext.accessibleRole.isToStringContains("textarea")
           || ui.accessibleContext.accessibleRole.isToStringContains("text"))
        }
    }
    select(7, 4, 7, 37)
    task("EditorCopy") {
      // Here it is the task id "EditorCopy", so trigger(it) completes the task when that action is
      // invoked.
      text(GoLessonsBundle.message("go.playground.run.copy.link", action(it)))
      trigger(it)
      LessonUtil.restoreIfModifiedOrMoved(this)
    }
    task("EditorCopy") {
      text(GoLessonsBundle.message("go.playground.run.copy.link", strong(GoBundle.message("go.playground.actions.load.text"))))
      triggerAndFullHighlight { usePulsation = true; highlightBorder = true; highlightInside = true }
        .explicitComponentDetection(ActionButton::class.java) {
        // The load button is found by its accessible name, not by its action class.
        ui: ActionButton -> ui.accessibleContext.accessibleName.isToStringContains(GoBundle.message("go.playground.actions.load.text"))
      }
      // triggerUI only detects the component without highlighting it; the dialog title must
      // contain the product name filled into the bundle message.
      triggerUI().explicitComponentDetection(JDialog::class.java) {
        ui: JDialog -> ui.title.isToStringContains(GoBundle.message("go.load.to.playground.dialog.title",
                                                                    ApplicationNamesInfo.getInstance().getFullProductName()))
      }
    }
    task {
      text(GoLessonsBundle.message("go.playground.select.url",
                                   strong(GoBundle.message("go.playground.actions.load.text")),
                                   strong(GoBundle.message("go.load.file.dialog.radio.url"))
      ))
      triggerAndFullHighlight { usePulsation = true; highlightBorder = true; highlightInside = true }
        .explicitComponentDetection(JRadioButton::class.java) {
          ui: JRadioButton -> ui.accessibleContext.accessibleName.isToStringContains(GoBundle.message("go.load.file.dialog.radio.url"))
        }
    }
    task {
      // This task has no text; it finishes once the URL radio button reports a checked accessible
      // state.
      triggerAndFullHighlight { usePulsation = true; highlightBorder = true; highlightInside = true }
        .explicitComponentDetection(JRadioButton::class.java) {
          ui: JRadioButton -> ui.accessibleContext.accessibleName.isToStringContains(GoBundle.message("go.load.file.dialog.radio.url")) &&
                              ui.accessibleContext.accessibleStateSet.isToStringContains("checked")
        }
    }
    task("EditorPaste") {
      text(GoLessonsBundle.message("go.playground.paste.url",
                                   strong(GoBundle.message("go.load.file.dialog.radio.url")), action("EditorPaste"), strong(CommonBundle.message("button.ok"))))
      // Invoking paste alone is not enough, because the stateCheck below must also hold.
      trigger(it)
      stateCheck {
        checkWordInTextField(this, "https://go.dev/play/p/-MKUWeDBml7")
      }
    }
    task {
      stateCheck {
        // The check requires focus in an editor whose document contains the expected text, so the
        // loaded code must be open and focused.
        focusOwner is EditorComponentImpl && checkStringExists(this, "Hello, 世界")
      }
    }
    task {
      text(GoLessonsBundle.message("go.playground.select.run.locally",
                                   strong(GoBundle.message("go.playground.actions.run.locally.text"))))
      triggerAndFullHighlight { usePulsation = true; highlightBorder = true; highlightInside = true }
        .explicitComponentDetection(JBCheckBox::class.java) {
          ui: JBCheckBox -> (ui.text.isToStringContains(GoBundle.message("go.playground.actions.run.locally.text")))
        }
      triggerAndFullHighlight { usePulsation = true; highlightBorder = true; highlightInside = true }
        .explicitComponentDetection(JBCheckBox::class.java) {
            ui: JBCheckBox ->
          ui.text.isToStringContains(GoBundle.message("go.playground.actions.run.locally.text")) &&
          ui.accessibleContext.accessibleStateSet.isToStringContains("checked")
        }
    }
    task {
      // This task has no text of its own. It waits for the run-locally checkbox to be checked.
      triggerAndFullHighlight { usePulsation = true; highlightBorder = true; highlightInside = true }
        .explicitComponentDetection(JBCheckBox::class.java) {
            ui: JBCheckBox ->
          ui.text.isToStringContains(GoBundle.message("go.playground.actions.run.locally.text")) &&
          ui.accessibleContext.accessibleStateSet.isToStringContains("checked")
        }
    }
    task {
      text(GoLessonsBundle.message("go.playground.run.code.locally",
                                   strong(GoBundle.message("go.playground.actions.run.text"))))
      // Because the match is a substring test, any accessible name that begins with this text
      // matches, whatever follows "scratch".
      val runName = "Run 'go build scratch"
      triggerAndFullHighlight { usePulsation = true; highlightBorder = true; highlightInside = true }
        .explicitComponentDetection(ActionButton::class.java) {
          ui: ActionButton -> ui.accessibleContext.accessibleName.isToStringContains(runName)
        }
      // This adds a condition that the Run tool window must be visible.
      checkToolWindowState("Run", true)
    }
  }

  /**
   * When focus is not on a JBTextField, the safe cast gives null and userInput is null, so the
   * comparison with the non-null expected string returns false.
   */
  private fun checkWordInTextField(taskContext: TaskRuntimeContext, expected: String): Boolean {
    val textFeld = taskContext.focusOwner as? JBTextField
    val userInput = textFeld?.text?.replace(" ", "")?.lowercase(Locale.getDefault())
    return userInput == expected.lowercase(Locale.getDefault()).replace(" ", "")
  }

  /**
   * This is a case-sensitive plain substring search over the whole document of the lesson's
   * current editor.
   */
  fun checkStringExists(taskContext: TaskRuntimeContext, string: String): Boolean {
    val text = taskContext.editor.document.text
    return text.contains(string)
  }

}

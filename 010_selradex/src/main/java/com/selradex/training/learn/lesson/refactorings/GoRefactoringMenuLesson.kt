/*
 * Defines an interactive Go lesson that teaches the refactoring quick-list popup on a small
 * distance-and-midpoint program. The lesson content runs two task groups in a fixed order and then
 * restores the refactoring options informer: first introducing a constant for the repeated 2.0
 * literal, then extracting a method from the math.Sqrt expression and inlining calculateMidPoint.
 * Each task shows bundle text, highlights the list item or button to use, and completes when a
 * trigger or state check sees the expected popup, label or edited source. Later tasks match text
 * produced by earlier ones, so the sample, the constant name and the expected strings must change
 * together.
 */
package com.selradex.training.learn.lesson.refactorings

import com.selradex.i18n.GoBundle
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.completion.checkStringExists
import com.intellij.idea.ActionsBundle
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.refactoring.RefactoringBundle
import com.intellij.refactoring.introduce.inplace.OccurrencesChooser
import com.intellij.ui.EngravedLabel
import javax.swing.JButton
import javax.swing.JLabel
import org.intellij.lang.annotations.Language
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.LessonUtil
import training.dsl.LessonUtil.restoreIfModifiedOrMoved
import training.dsl.TaskContext
import training.dsl.TaskTestContext
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.restoreRefactoringOptionsInformer
import training.dsl.showWarningIfInplaceRefactoringsDisabled
import training.learn.LessonsBundle
import training.learn.lesson.general.refactorings.RefactoringMenuLessonBase
import training.util.isToStringContains

class GoRefactoringMenuLesson : RefactoringMenuLessonBase("go.refactoring.menu.lesson.name") {
  /**
   * The literal 2.0 appears exactly three times in main (both Pow calls and the calculateMidPoint
   * argument), which is the count the replace-all-occurrences step expects.
   */
  @Language("go")
  override val sample: LessonSample = parseLessonSample("""
      package main

      import (
      	"fmt"
      	"math"
      )

      func main() {
        // Coordinates of Point A
        x1, y1 := 3.0, 4.0
        // Coordinates of Point B
        x2, y2 := 10.0, 20.0

        // Calculate distance between A and B
        distance := math.Sqrt(math.Pow(x2-x1, 2.0) + math.Pow(y2-y1, 2.0))
        fmt.Printf("Distance between A and B: %f\n", distance)

        // Calculate midpoint between A and B
        midX2, midY2 := calculateMidPoint(x1, x2, 2.0, y1, y2)
        midX, midY := midX2, midY2
        fmt.Printf("Midpoint between A and B: (%f, %f)\n", midX, midY)
      }

      func calculateMidPoint(x1 float64, x2 float64, y float64, y1 float64, y2 float64) (float64, float64) {
        midX2 := (x1 + x2) / y
        midY2 := (y1 + y2) / y
        return midX2, midY2
      }
    """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    extractConstantTasks()
    moreRefactoringsTasks()
    restoreRefactoringOptionsInformer()
  }

  private fun LessonContext.extractConstantTasks() {
    prepareSample(sample)
    showWarningIfInplaceRefactoringsDisabled()
    lateinit var showPopupTaskId: TaskContext.TaskId
    task("Refactorings.QuickListPopupAction") {
      // Puts the caret on the sample's distance line, where the 2.0 that the next task names is
      // the refactoring target.
      caret(15, 41)
      showPopupTaskId = taskId
      text(GoLessonsBundle.message("go.refactoring.menu.show.refactoring.list", action(it)))
      val refactorThisTitle = RefactoringBundle.message("refactor.this.title")
      // The task completes once an engraved label with the refactor-this title shows, meaning the
      // quick-list popup is open.
      triggerUI().explicitComponentDetection(EngravedLabel::class.java) { ui: EngravedLabel -> ui.text.isToStringContains(refactorThisTitle) }
      test { actions(it) }
    }
    // Only in test mode, this extra step waits until focus leaves the editor, so scripted steps
    // don't run before the popup holds focus.
    if (TaskTestContext.inTestMode) {
      task {
        stateCheck { focusOwner !is EditorComponentImpl }
      }
    }
    task {
      val introduceConstantText = dropMnemonic(ActionsBundle.message("action.IntroduceConstant.text"))
      text(GoLessonsBundle.message("go.refactoring.menu.introduce.parameter.eng", code("2.0"), strong(introduceConstantText), action("EditorEnter")))
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(introduceConstantText) }
      // Choosing Introduce Constant opens an occurrences chooser, and its label is what ends this
      // task.
      triggerUI().explicitComponentDetection(EngravedLabel::class.java) { ui: EngravedLabel ->
        ui.text.isToStringContains(RefactoringBundle.message("replace.multiple.occurrences.found"))
      }
    }

    task("EditorChooseLookupItem") {
      text(GoLessonsBundle.message("go.refactoring.menu.start.refactoring", strong(actionString(3)), code("2.0")))
      // Matching formatDescription(3) against actionString(3) highlights only the
      // replace-all-three choice, and the state check passes once the constant declaration exists.
      triggerAndBorderHighlight().listItem { item ->
        item is OccurrencesChooser.BaseReplaceChoice && item.formatDescription(3) == actionString(3)
      }
      stateCheck { checkStringExists("const y = 2.0") }
    }
    task("NextTemplateVariable") {
      text(GoLessonsBundle.message("go.choose.name", LessonUtil.rawEnter()))
      // Fires when the inplace rename is no longer active, that is, once the learner confirms the
      // suggested name.
      trigger(it) { !hasInplaceRename() }
      test(waitEditorToBeReady = false) { actions(it) }
    }
  }

  private fun LessonContext.moreRefactoringsTasks() {
    // A 300 ms pause lets the previous refactoring settle before the caret is moved to the
    // math.Sqrt line.
    waitBeforeContinue(300)
    val extractMethodLine = "math.Sqrt"
    caret(extractMethodLine)
    task {
      // If the learner edits the file or moves the caret away, the lesson goes back to this task.
      restoreIfModifiedOrMoved()
      val extractMethodText = dropMnemonic(ActionsBundle.message("action.ExtractMethod.text"))
      text(GoLessonsBundle.message("go.refactoring.menu.extract.method",
                                   action("Refactorings.QuickListPopupAction"),
                                   code(extractMethodLine),
                                   strong(dropMnemonic(ActionsBundle.message("action.ExtractMethod.text"))),
                                   action("ExtractMethod")))

      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(extractMethodText) }
      triggerUI().explicitComponentDetection(EngravedLabel::class.java) { ui: EngravedLabel ->
        ui.text.isToStringContains(RefactoringBundle.message("introduce.target.chooser.expressions.title"))
      }
    }
    // The expression uses y instead of 2.0 because the constant introduced earlier replaced both
    // literals, so renaming that constant breaks this match.
    val actionMethodString = "math.Sqrt(math.Pow(x2-x1, y) + math.Pow(y2-y1, y))"
    task {
      text(GoLessonsBundle.message("go.refactoring.menu.select.math.sqrt", action("EditorEnter")))
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(actionMethodString) }
      // The check expects the exact parameter list that extraction produces for this expression,
      // so any change to the sample's variables must be reflected here.
      stateCheck { checkStringExists("x2 float64, x1 float64, y float64, y2 float64, y1 float64") }
    }
    task("NextTemplateVariable") {
      text(GoLessonsBundle.message("go.choose.name", LessonUtil.rawEnter()))
      trigger(it) { !hasInplaceRename() }
      test(waitEditorToBeReady = false) { actions(it) }
    }
    caret("calculateMidPoint(x1 float64")
    task {
      restoreIfModifiedOrMoved()
      val inlineMethodText = dropMnemonic(GoBundle.message("go.refactoring.inline.command.name"))
      text(GoLessonsBundle.message("go.refactoring.menu.inline.refactoring",
                                   action("Refactorings.QuickListPopupAction"), strong(inlineMethodText)))
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(inlineMethodText)}
      // Detection matches a literal English label instead of a bundle message, so this step only
      // completes when that exact text is shown.
      triggerUI().explicitComponentDetection(JLabel::class.java) { ui: JLabel ->
        ui.text.isToStringContains("How to perform the inline refactoring?")
      }
    }

    task {
      val refactorText = dropMnemonic(RefactoringBundle.message("refactor.button"))
      text(GoLessonsBundle.message("go.refactoring.inline.dialog", strong(refactorText)))
      triggerAndBorderHighlight().explicitComponentDetection(JButton::class.java) { ui: JButton -> ui.accessibleContext.accessibleName == refactorText }
      stateCheck {
        // Completion needs both focus back in the editor and the inlined midpoint line containing
        // midX22 in the source.
        focusOwner is EditorComponentImpl && checkStringExists("midX22 := (x1 + x2) / y")}
    }
  }

  override val helpLinks: Map<String, String>
    get() = mapOf(Pair(LessonsBundle.message("refactoring.menu.help.link"),
                       LessonUtil.getHelpLink("refactoring-source-code.html#refactoring_invoke")))

  /**
   * For example, actionString(3) gives the bundle's replace-all-occurrences text with the count 3,
   * which is the same string the chooser item shows.
   */
  private fun actionString(n: Int): String = RefactoringBundle.message("replace.all.occurrences", n)
}

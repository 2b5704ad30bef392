/*
 * A lesson that walks through turning pasted JSON into Go structs and then editing their struct
 * tags. The sample and IDE settings are prepared first. Each task then places the selection or
 * caret at a fixed position, shows a prompt, and completes once its state check finds the expected
 * text in the clipboard or the document. The later tasks depend on the edits made by the earlier
 * ones, so the order of the tasks matters.
 */
package com.selradex.training.learn.lesson.assistance

import com.selradex.codeInsight.GoCodeInsightSettings
import com.selradex.i18n.GoBundle
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.codeInsight.folding.CodeFoldingSettings
import com.intellij.openapi.application.ex.ClipboardUtil
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.util.ThreeState
import java.awt.datatransfer.StringSelection
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.TaskRuntimeContext
import training.dsl.showWarningIfInplaceRefactoringsDisabled
import training.util.getActionById
import training.util.invokeActionForFocusContext
import training.util.isToStringContains

class GoWorkingWithJson : GoLesson("Go.Working.With.Json", GoLessonsBundle.message("go.working.with.json.name")) {
  override val lessonContent: LessonContext.() -> Unit = {
    fun TaskRuntimeContext.checkStringExists(string: String): Boolean {
      return editor.document.text.contains(string)
    }

    prepareSample(loadSample("Working.with.json.sample"))
    showWarningIfInplaceRefactoringsDisabled()
    prepareRuntimeTask {
      // JSON conversion on paste is forced on so that the later paste step produces a struct
      // instead of raw JSON text.
      GoCodeInsightSettings.getInstance().convertJsonOnPaste = ThreeState.YES
      CodeFoldingSettings.getInstance().COLLAPSE_IMPORTS = false
      invokeActionForFocusContext(getActionById("Stop"))
      // Emptying the clipboard stops leftover content from satisfying the copy step's check before
      // the learner copies anything.
      CopyPasteManager.getInstance().contents = StringSelection("")
    }

    select(5, 1, 19, 4)
    task("EditorCopy") {
      text(GoLessonsBundle.message("go.working.with.json.copy", action(it)))
      // the copied JSON object must be complete and must not include the surrounding raw string quotes
      stateCheck {
        // Each condition reads the clipboard again. A null clipboard fails every condition,
        // because null compared with true or with false is never equal. For example, a copy that
        // includes a closing backtick fails the last check.
        ClipboardUtil.getTextInClipboard()?.contains("oddenvej") == true &&
        ClipboardUtil.getTextInClipboard()?.contains("{") == true &&
        ClipboardUtil.getTextInClipboard()?.contains("}") == true &&
        ClipboardUtil.getTextInClipboard()?.contains("`") == false
      }
      // Restoring is offered when the editor no longer matches the sample expected by the previous
      // task.
      proposeRestore { LessonUtil.checkExpectedStateOfEditor(this, previous.sample, checkModification = null) }
    }
    select(3, 1, 21, 3)
    task("EditorPaste") {
      text(GoLessonsBundle.message("go.working.with.json.replace",
                                   action("EditorPaste"),
                                   strong(GoBundle.message("go.generate.type.from.json.dialog.title"))))
      // Passing this check needs a json tag for email in the document, which appears only when the
      // paste was turned into a struct with tags.
      stateCheck { checkStringExists("`json:\"email\"`") }
      proposeRestore { LessonUtil.checkExpectedStateOfEditor(this, previous.sample, checkModification = null) }
    }
    actionTask("NextTemplateVariable") {
      GoLessonsBundle.message("go.working.with.json.name.struct", action("NextTemplateVariable"))
    }
    caret(8, 18)
    task("Refactorings.QuickListPopupAction") {
          text(GoLessonsBundle.message("go.working.with.json.introduce.type",
                                       code("Location"),
                                       action("Refactorings.QuickListPopupAction"),
                                       strong(GoBundle.message("action.GoIntroduceTypeAction.text"))))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, GoBundle.message("action.GoIntroduceTypeAction.text")) }
      // The task completes once the text type L struct appears in the document.
      stateCheck { checkStringExists("type L struct") }
    }
    actionTask("NextTemplateVariable") {
      GoLessonsBundle.message("go.working.with.json.name.struct", action(it))
    }
    caret(13, 25)
    task("ShowIntentionActions") {
      text(GoLessonsBundle.message("go.working.with.json.change.style",
                                   action("ShowIntentionActions"),
                                   strong(GoBundle.message("go.intention.change.field.name.style.in.tags")),
                                   code("fieldName")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, GoBundle.message("go.intention.change.field.name.style.in.tags")) }
      // A second highlight marks the fieldName item, which the learner picks after choosing the
      // intention.
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, "fieldName") }
      stateCheck { checkStringExists("firstName") }
    }

    caret(13, 25)
    task("ShowIntentionActions") {
      text(GoLessonsBundle.message("go.working.with.json.update.value.in.tags",
                                   code("omitempty"),
                                   action("ShowIntentionActions"),
                                   strong(GoBundle.message("go.intention.update.value.in.tags")),
                                   code(",omitempty")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, GoBundle.message("go.intention.update.value.in.tags")) }
      // The check expects the omitempty option added to the firstName tag value produced by the
      // previous task.
      stateCheck { checkStringExists("firstName,omitempty") }
    }

    caret(13, 25)
    task("ShowIntentionActions") {
      text(GoLessonsBundle.message("go.working.with.json.add.key.to.tags",
                                   action("ShowIntentionActions"),
                                   strong(GoBundle.message("go.intention.add.tag.key")),
                                   code("xml")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, GoBundle.message("go.intention.add.tag.key")) }
      // The trailing backtick in this check requires the xml key to be the last entry inside the
      // tag.
      stateCheck { checkStringExists("xml:\"gender\"`") }
    }
  }
}

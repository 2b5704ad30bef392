/*
 * A Go training lesson that walks the learner through four intention actions on one sample file:
 * merging same-typed parameters, splitting them back, deleting parameter names, and deleting
 * unused parameters. Each step pairs an actionTask asking the user to open the intentions popup
 * with a task that highlights the matching popup entry and completes when a stateCheck sees the
 * expected signature. The steps run in order, so each check relies on the signature the previous
 * step left behind.
 */
package com.selradex.training.learn.lesson.basics

import com.selradex.i18n.GoBundle
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.selradex.training.learn.lesson.findMethod
import com.selradex.training.learn.lesson.getGoFile
import training.dsl.LessonContext
import training.dsl.LessonUtil.rawEnter
import training.dsl.LessonUtil.restoreIfModifiedOrMoved
import training.dsl.TaskRuntimeContext
import training.dsl.dropMnemonic
import training.util.isToStringContains

class GoContextActions : GoLesson(
    "Go.Context.Actions",
    GoLessonsBundle.message("go.working.with.parameters.lesson.name")
) {
  override val lessonContent: LessonContext.() -> Unit = {

    prepareSample(loadSample("GoWorkingWithParameters.go.sample"))

    text(GoLessonsBundle.message("go.working.with.parameters.single.type", code("a, b, c int"), code("a int, b int, c int")))
    actionTask("ShowIntentionActions") {
      // The same caret position is set again in the name-deletion task, so that popup also opens
      // on greet's parameters.
      caret(26, 37)
      GoLessonsBundle.message("go.working.with.parameters.invoke.intentions.1", code("greet"), action(it))
    }

    task {
      text(GoLessonsBundle.message("go.apply.fix", strong(GoBundle.message("go.intention.reuse.signature.types.name")), rawEnter()) + " "
               + GoLessonsBundle.message("go.working.with.parameters.signature.combined"))

      // Items are matched by their toString containing the intention name with its mnemonic
      // dropped, so the highlight finds the entry whether or not the label carries a mnemonic
      // marker.
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, dropMnemonic(GoBundle.message("go.intention.reuse.signature.types.name"))) }
      restoreIfModifiedOrMoved()
      stateCheck {
        // The check is a plain substring test, so the merged form must match exactly, e.g. "how
        // string, who string" becoming "how, who string".
        checkStringExists("func (greeter gophersGreeter) greet(how, who string)")
      }
    }

    actionTask("ShowIntentionActions") { GoLessonsBundle.message("go.working.with.parameters.press.action.again", action(it)) }

    task {
      text(GoLessonsBundle.message("go.working.with.parameters.signature.expanded", strong(GoBundle.message("go.intention.expand.signature.types.name")), rawEnter()))

      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, dropMnemonic(GoBundle.message("go.intention.expand.signature.types.name"))) }
      restoreIfModifiedOrMoved()
      stateCheck {
        // Passes only once the split form reappears.
        checkStringExists("func (greeter gophersGreeter) greet(how string, who string)")
      }
    }

    text(GoLessonsBundle.message("go.working.with.parameters.remove.parameters", code("_")))
    actionTask("ShowIntentionActions") { GoLessonsBundle.message("go.working.with.parameters.invoke.intentions.3", action(it)) }
    task {
      caret(26, 37)
      text(GoLessonsBundle.message("go.apply.fix", strong(GoBundle.message("go.fix.delete.parameter.names.name")), rawEnter()))

      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, dropMnemonic(GoBundle.message("go.fix.delete.parameter.names.name"))) }
      restoreIfModifiedOrMoved()
      stateCheck {
        // Checked through the parsed method rather than text, so any formatting of the unnamed
        // types passes.
        parameterHasBeenDeleted("greet")
      }
    }

    text(GoLessonsBundle.message("go.working.with.parameters.that.are.not.used",
                                 strong(GoBundle.message("go.fix.delete.all.unused.parameters.name"))))
    actionTask("ShowIntentionActions") {
      caret(30, 34)
      GoLessonsBundle.message("go.working.with.parameters.invoke.intentions.2",
                              code("meet"), action(it))
    }
    task {
      text(GoLessonsBundle.message("go.apply.fix", strong(GoBundle.message("go.fix.delete.all.unused.parameters.name")), rawEnter()))
      // The caret is set inside the task as well, so the fix targets meet's parameters.
      caret(30, 34)

      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, dropMnemonic(GoBundle.message("go.fix.delete.all.unused.parameters.name"))) }
      restoreIfModifiedOrMoved()
      stateCheck {
        // Expects every parameter of meet to be removed, leaving an empty list.
        checkStringExists("func (meeter gophersMeeter) meet()")
      }
    }
  }

  // True when the method still has parameter declarations but none of them is named any more
  private fun TaskRuntimeContext.parameterHasBeenDeleted(methodName: String): Boolean {
    val file = getGoFile(this)
    val method = file?.findMethod(methodName)
    val parameters = method?.signature?.parameters
    // False when the file, method or signature is missing; true for a signature like greet(string,
    // string), which has two declarations and no names.
    return parameters?.parameterDeclarationList?.isNotEmpty() == true && parameters.definitionList.isEmpty()
  }

  fun TaskRuntimeContext.checkStringExists(string: String): Boolean {
    // Searches the whole document, so a match anywhere in the file counts.
    return editor.document.text.contains(string)
  }
}

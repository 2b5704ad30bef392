/*
 * A lesson that has the learner reformat a selected block, clear the selection, and then reformat
 * the whole file. Each step is an action task that completes when its action is invoked.
 */
package com.selradex.training.learn.lesson.assistance

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext

class GoFormattingLesson : GoLesson("Go.Code.Formatting", GoLessonsBundle.message("go.formatting.lesson.name")) {
    override val lessonContent: LessonContext.() -> Unit = {
        prepareSample(loadSample("CodeFormatting.go.sample"))
        select(10, 1, 11, 33)
        actionTask("ReformatCode") {
            GoLessonsBundle.message("go.formatting.reformat.selection", action(it))
        }
        actionTask("EditorEscape") {
            // Clearing the selection here is what makes the next ReformatCode apply to the whole
            // file rather than to the selected lines, so these three steps must stay in this
            // order.
            GoLessonsBundle.message("go.formatting.clear.selection", action(it))
        }
        actionTask("ReformatCode") {
            GoLessonsBundle.message("go.formatting.whole.file", action("ReformatCode"))
        }
    }
}

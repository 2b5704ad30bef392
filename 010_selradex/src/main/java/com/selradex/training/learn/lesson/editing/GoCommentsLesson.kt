/*
 * Defines a Go lesson that loads a sample and runs four action tasks in order: comment a line,
 * uncomment it, block-comment a selection, then uncomment that block.
 */
package com.selradex.training.learn.lesson.editing

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext

class GoCommentsLesson : GoLesson("Go.Comment.Line", GoLessonsBundle.message("go.comments.lesson.name")) {
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Comment.go.sample"))
    actionTask ("CommentByLineComment") {
      caret(10, 3)
      GoLessonsBundle.message("go.comments.comment.one.line", action(it))
    }
    actionTask ("CommentByLineComment") {
      // Uses the same caret position as the first task, so the second line-comment action turns
      // the same line back.
      caret(10, 3)
      GoLessonsBundle.message("go.comments.uncomment.line", action(it))
    }
    select(10, 1, 12, 21)
    actionTask ("CommentByBlockComment") {
      GoLessonsBundle.message("go.comments.comment.block", action(it))
    }
    select(10, 1, 12, 23)
    actionTask ("CommentByBlockComment") {
      GoLessonsBundle.message("go.comments.uncomment.block", action(it))
    }
  }
}

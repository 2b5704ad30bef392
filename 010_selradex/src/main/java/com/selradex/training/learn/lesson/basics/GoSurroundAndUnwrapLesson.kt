/*
 * Teaches surrounding a statement with an if and then unwrapping it. The sample opens with the
 * Println call selected. The learner runs Surround With, picks if from the list, and then runs
 * Unwrap.
 */
package com.selradex.training.learn.lesson.basics

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.parseLessonSample

class GoSurroundAndUnwrapLesson : GoLesson("Go.Surround.And.Unwrap", GoLessonsBundle.message("go.surround.and.unwrap.lesson.name")) {
  private val sample = parseLessonSample("""
    package main

    import "fmt"

    func main() {
    	<select>fmt.Println("surround me")</select>
    }
  """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    select(6, 2, 6, 31)
    actionTask("SurroundWith") { GoLessonsBundle.message("go.surround.and.unwrap.surround", action(it)) }
    task("EditorChooseLookupItem") {
      text(GoLessonsBundle.message("go.surround.and.unwrap.choose.if", code("if"), action(it)))
      // Passes as soon as the document contains "if " anywhere.
      stateCheck { editor.document.text.contains("if ") }
    }
    actionTask("Unwrap") { GoLessonsBundle.message("go.surround.and.unwrap.unwrap", action(it)) }
  }
}

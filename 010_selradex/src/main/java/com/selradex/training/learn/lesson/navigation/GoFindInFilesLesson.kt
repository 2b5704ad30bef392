/*
 * Teaches Find in Files and Replace in Files on the text "find me". The learner opens the search,
 * moves the results into the Find tool window, and then opens the replace dialog.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.checkToolWindowState
import training.dsl.parseLessonSample

class GoFindInFilesLesson : GoLesson("Go.Find.In.Files", GoLessonsBundle.message("go.find.in.files.lesson.name")) {
  private val sample = parseLessonSample("""
    package main

    import "fmt"

    func main() {
    	<caret>fmt.Println("find me")
    }
  """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    actionTask("FindInPath") { GoLessonsBundle.message("go.find.in.files.open", action(it), code("find me")) }
    task {
      text(GoLessonsBundle.message("go.find.in.files.open.in.tool.window"))
      // Passes once the Find tool window is open.
      checkToolWindowState("Find", true)
    }
    actionTask("ReplaceInPath") { GoLessonsBundle.message("go.find.in.files.replace", action(it)) }
  }
}

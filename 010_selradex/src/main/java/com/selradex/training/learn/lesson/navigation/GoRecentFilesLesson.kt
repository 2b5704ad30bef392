/*
 * Teaches the recent files and recent locations popups. The learner first opens strings.ToUpper
 * from the standard library, so that a second file is in the history, then shows Recent Files and
 * then Recent Locations.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.parseLessonSample

class GoRecentFilesLesson : GoLesson("Go.Recent.Files", GoLessonsBundle.message("go.recent.files.lesson.name")) {
  private val sample = parseLessonSample("""
    package main

    import "strings"

    func main() {
    	_ = <caret>strings.ToUpper("recent")
    }
  """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    actionTask("GotoDeclaration") { GoLessonsBundle.message("go.recent.files.open.library.file", action(it), code("ToUpper")) }
    actionTask("RecentFiles") { GoLessonsBundle.message("go.recent.files.show.recent", action(it)) }
    actionTask("RecentLocations") { GoLessonsBundle.message("go.recent.files.show.locations", action(it)) }
  }
}

/*
 * Teaches stepping through and selecting the occurrences of counter, which appears four times in
 * main. The steps are Find Next, Find Previous and then Select All Occurrences, and each ends when
 * its action runs.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.parseLessonSample

class GoOccurrencesLesson : GoLesson("Go.Occurrences", GoLessonsBundle.message("go.occurrences.lesson.name")) {
  /**
   * The caret starts on the first of the four uses.
   */
  private val sample = parseLessonSample("""
    package main

    func main() {
    	<caret>counter := 0
    	counter++
    	counter += 2
    	println(counter)
    }
  """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    actionTask("FindNext") { GoLessonsBundle.message("go.occurrences.find.next", action(it), code("counter")) }
    actionTask("FindPrevious") { GoLessonsBundle.message("go.occurrences.find.previous", action(it)) }
    actionTask("SelectAllOccurrences") { GoLessonsBundle.message("go.occurrences.select.all", action(it)) }
  }
}

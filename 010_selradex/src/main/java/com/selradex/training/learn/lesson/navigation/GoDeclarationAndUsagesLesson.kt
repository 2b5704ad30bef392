/*
 * Teaches Go To Declaration and Find Usages on the total function. The first Go To Declaration
 * jumps from the call in main to the declaration. The second, run on the declaration itself, lists
 * its usages.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.parseLessonSample

class GoDeclarationAndUsagesLesson : GoLesson("Go.Declaration.And.Usages", GoLessonsBundle.message("go.declaration.and.usages.lesson.name")) {
  private val sample = parseLessonSample("""
    package main

    func total(values []int) int {
    	sum := 0
    	for _, v := range values {
    		sum += v
    	}
    	return sum
    }

    func main() {
    	_ = <caret>total([]int{1, 2, 3})
    }
  """.trimIndent())

  /**
   * The same action id appears twice because what it does depends on where the caret is.
   */
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    actionTask("GotoDeclaration") { GoLessonsBundle.message("go.declaration.and.usages.jump.to.declaration", action(it), code("total")) }
    actionTask("GotoDeclaration") { GoLessonsBundle.message("go.declaration.and.usages.show.usages", action(it)) }
    actionTask("FindUsages") { GoLessonsBundle.message("go.declaration.and.usages.find.usages", action(it)) }
  }
}

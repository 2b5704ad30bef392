/*
 * Teaches calling a function while debugging. The learner sets a breakpoint on the Println line,
 * starts the debugger, evaluates square(v) in Evaluate Expression and stops the session. Each step
 * is an action task that ends when its action is run.
 */
package com.selradex.training.learn.lesson.debugging

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.parseLessonSample
import training.learn.lesson.general.run.clearBreakpoints

class GoDebugFunctionCallsLesson : GoLesson("Go.Debug.Function.Calls", GoLessonsBundle.message("go.debug.function.calls.lesson.name")) {
  private val sample = parseLessonSample("""
    package main

    import "fmt"

    func square(x int) int {
    	return x * x
    }

    func main() {
    	v := square(7)
    	<caret>fmt.Println(v)
    }
  """.trimIndent())

  /**
   * Breakpoints are cleared first so leftovers don't stop the run elsewhere; with v = 49,
   * square(v) gives 2401.
   */
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    clearBreakpoints()
    actionTask("ToggleLineBreakpoint") { GoLessonsBundle.message("go.debug.function.calls.toggle.breakpoint", action(it)) }
    actionTask("Debug") { GoLessonsBundle.message("go.debug.function.calls.start", action(it)) }
    actionTask("EvaluateExpression") { GoLessonsBundle.message("go.debug.function.calls.evaluate", action(it), code("square(v)")) }
    actionTask("Stop") { GoLessonsBundle.message("go.debug.function.calls.stop", action(it)) }
  }
}

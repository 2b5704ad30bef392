// Stand-in for the lessons framework's breakpoint steps.
package training.learn.lesson.general.run

import com.intellij.openapi.editor.LogicalPosition
import com.intellij.xdebugger.XDebuggerManager
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.TaskContext
import training.dsl.lineWithBreakpoints

/**
 * toggleBreakpointTask leaves its sample unused here, while the lessons framework's makes use of
 * it.
 */
fun LessonContext.clearBreakpoints() {
  prepareRuntimeTask { XDebuggerManager.getInstance(project).breakpointManager.removeAll() }
}

fun LessonContext.toggleBreakpointTask(sample: LessonSample?, logicalPosition: () -> LogicalPosition, checkLine: Boolean = true,
                                       textContent: TaskContext.() -> Unit) {
  task {
    textContent()
    trigger("ToggleLineBreakpoint") { !checkLine || lineWithBreakpoints() == setOf(logicalPosition().line) }
  }
}

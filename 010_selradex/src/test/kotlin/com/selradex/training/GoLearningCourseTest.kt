/*
 * Loads GoLearningCourse and runs each lesson's content builder against a fresh LessonContext on a
 * bare project. It checks module ids and order, the lesson count, unique lesson ids, and that each
 * tips entry names an existing lesson. A second test evaluates the JSON lesson's copy step with an
 * empty clipboard, then a filled one.
 */
package com.selradex.training

import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.selradex.training.learn.course.GoLearningCourse
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import training.dsl.LessonContext
import training.dsl.TaskRuntimeContext
import java.awt.datatransfer.StringSelection

class GoLearningCourseTest {
  @Test
  fun `the course lists its modules and every lesson's content builds`() {
    val course = GoLearningCourse()
    val modules = course.modules()
    assertEquals(listOf("Go.Onboarding", "Go.Essential", "Go.EditorBasics", "Go.CodeCompletion", "Go.Refactorings",
                        "Go.CodeAssistance", "Go.Navigation", "Go.RunAndDebug", "Go.TypeParameters"), modules.map { it.id })
    val project = ProjectImpl(null, "learn")
    val lessonIds = ArrayList<String>()
    for (module in modules) {
      for (lesson in module.lessons) {
        // A new context per lesson, so one lesson's tasks cannot make another look non-empty.
        val context = LessonContext(project)
        lesson.lessonContent(context)
        assertTrue(context.tasks.isNotEmpty(), "${lesson.id} has no tasks")
        lessonIds.add(lesson.id)
      }
    }
    assertEquals(45, lessonIds.size)
    // Equal sizes of the list and the set mean no lesson id appears twice.
    assertEquals(lessonIds.size, lessonIds.toSet().size)
    assertTrue(lessonIds.containsAll(course.getLessonIdToTipsMap().keys), "tips name lessons the course lacks")
  }

  @Test
  fun `the JSON lesson's copy step waits, without failing, until the object is on the clipboard`() {
    val lesson = GoLearningCourse().modules().flatMap { it.lessons }.single { it.id == "Go.Working.With.Json" }
    val context = LessonContext(ProjectImpl(null, "learn"))
    lesson.lessonContent(context)
    val copy = context.tasks.single { it.texts == listOf("go.working.with.json.copy") }
    // With no clipboard contents, the check must return false rather than throw.
    CopyPasteManager.getInstance().contents = null
    assertEquals(false, copy.checks.first()(TaskRuntimeContext(context, copy)))
    CopyPasteManager.getInstance().contents = StringSelection("{\"street\": \"oddenvej\"}")
    assertEquals(true, copy.checks.first()(TaskRuntimeContext(context, copy)))
  }
}

package com.selradex.training

import com.intellij.openapi.project.impl.ProjectImpl
import com.selradex.training.learn.course.GoLearningCourse
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import training.dsl.LessonContext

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
        val context = LessonContext(project)
        lesson.lessonContent(context)
        assertTrue(context.tasks.isNotEmpty(), "${lesson.id} has no tasks")
        lessonIds.add(lesson.id)
      }
    }
    assertEquals(45, lessonIds.size)
    assertEquals(lessonIds.size, lessonIds.toSet().size)
    assertTrue(lessonIds.containsAll(course.getLessonIdToTipsMap().keys), "tips name lessons the course lacks")
  }
}

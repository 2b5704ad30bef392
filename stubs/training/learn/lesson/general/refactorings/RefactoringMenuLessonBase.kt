// Stand-in for the lessons framework's refactoring-menu lesson base.
package training.learn.lesson.general.refactorings

import training.dsl.LessonSample
import training.learn.course.KLesson

abstract class RefactoringMenuLessonBase(lessonId: String) : KLesson(lessonId, "Refactoring menu") {
  abstract val sample: LessonSample
}

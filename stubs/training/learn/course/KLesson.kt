// Stand-in for the lessons framework's KLesson: a lesson whose content is a DSL lambda.
package training.learn.course

import training.dsl.LessonContext

abstract class KLesson(id: String, name: String) : Lesson(id, name) {
  abstract val lessonContent: LessonContext.() -> Unit
}

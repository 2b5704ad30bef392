// Stand-in for the lessons framework's general (language-neutral) lessons: each gives its sample and one task.
package training.learn.lesson.general

import training.dsl.LessonContext
import training.dsl.LessonSample
import training.learn.course.KLesson

open class GeneralLesson(id: String, private val sampleToUse: LessonSample?) : KLesson(id, id) {
  override val lessonContent: LessonContext.() -> Unit = {
    sampleToUse?.let { prepareSample(it) }
    task { text(id) }
  }
}


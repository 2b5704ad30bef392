// Stand-in for the lessons framework's course base: a course for one language, with samples from resources.
package training.learn.course

import training.dsl.LessonSample
import training.dsl.parseLessonSample
import training.lang.LangSupport

abstract class LearningCourseBase(val languageId: String) : LearningCourse {
  val langSupport: LangSupport by lazy { LangSupport(languageId) }

  /** The sample at [path] under modules/<language>/ in the course's resources. */
  fun loadSample(path: String): LessonSample {
    val resource = "modules/$languageId/$path"
    val stream = javaClass.classLoader.getResourceAsStream(resource) ?: error("No lesson sample $resource")
    return parseLessonSample(stream.use { it.readBytes().toString(Charsets.UTF_8) })
  }
}

// Stand-in for the lessons framework's CourseManager: the courses registered, and their common modules.
package training.learn

import com.intellij.openapi.extensions.ExtensionPointName
import training.learn.course.IftModule
import training.learn.course.LearningCourse

class CourseManager {
  /** Courses shared by all languages (such as Git), by id. */
  val commonCourses: MutableMap<String, LearningCourse> = LinkedHashMap()

  fun findCommonCourseById(id: String): LearningCourse? = commonCourses[id]

  fun findCommonModules(courseId: String): Collection<IftModule> = commonCourses[courseId]?.modules() ?: emptyList()

  companion object {
    @JvmField
    val COURSE_EP: ExtensionPointName<LearningCourse> = ExtensionPointName("training.ift.learning.course")

    private val INSTANCE = CourseManager()

    @JvmStatic
    fun getInstance(): CourseManager = INSTANCE
  }
}

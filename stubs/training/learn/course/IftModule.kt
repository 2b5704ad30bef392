// Stand-in for the lessons framework's module: a named group of lessons, created on first use.
package training.learn.course

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowAnchor
import training.lang.LangSupport

abstract class IftModule(val id: String, val name: String, val description: String, val primaryLanguage: LangSupport?,
                         val moduleType: LessonType, initLessons: () -> List<KLesson>) {
  val lessons: List<KLesson> by lazy { initLessons().onEach { it.module = this } }
  abstract val sampleFilePath: String?
  abstract fun preferredLearnWindowAnchor(project: Project): ToolWindowAnchor
}

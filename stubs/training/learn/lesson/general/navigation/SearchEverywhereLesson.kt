// Stand-in for the lessons framework's Search Everywhere lesson: the language lesson supplies its steps.
package training.learn.lesson.general.navigation

import training.dsl.LessonContext
import training.learn.course.KLesson

abstract class SearchEverywhereLesson : KLesson("Search everywhere", "Search everywhere") {
  abstract override val sampleFilePath: String?
  abstract val resultFileName: String
  /** What the lesson asks to type to find the class. */
  protected open val goToClassSearchQuery: String = "bufre"
  protected val projectFilesScopeName: String = "Project Files"
  protected open val showQuickDock: Boolean = true

  open fun LessonContext.configurationTasks() {}
  open fun LessonContext.replaceClassWithTypes() {}
  open fun LessonContext.epilogue() {}

  override val lessonContent: LessonContext.() -> Unit = {
    configurationTasks()
    task { text("Search Everywhere finds ${resultFileName}") }
    replaceClassWithTypes()
    epilogue()
  }
}

// Stand-in for the lessons framework's run-configuration lesson: the language lesson supplies its steps.
package training.learn.lesson.general.run

import training.dsl.LessonContext
import training.dsl.LessonSample
import training.learn.course.KLesson

/**
 * lessonContent here only prepares the sample and calls the hooks, while the framework's adds its
 * own steps between them.
 */
abstract class CommonRunConfigurationLesson(id: String) : KLesson(id, "Run configuration") {
  abstract val sample: LessonSample
  protected abstract val demoConfigurationName: String
  protected val demoWithParametersName: String get() = "$demoConfigurationName with parameters"

  protected abstract fun LessonContext.runTask()
  protected open fun LessonContext.runFromToolbar() {}
  protected open fun LessonContext.addAnotherRunConfiguration() {}

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    runTask()
    runFromToolbar()
    addAnotherRunConfiguration()
  }
}

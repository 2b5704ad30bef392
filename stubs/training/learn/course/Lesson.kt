// Stand-in for the lessons framework's Lesson base: identity, module and life-cycle hooks.
package training.learn.course

import com.intellij.openapi.project.Project
import training.dsl.TaskTestContext
import training.util.LessonEndInfo

abstract class Lesson(val id: String, val name: String) {
  lateinit var module: IftModule
  open val languageId: String? get() = if (this::module.isInitialized) module.primaryLanguage?.primaryLanguage else null
  open val lessonType: LessonType get() = if (this::module.isInitialized) module.moduleType else LessonType.PROJECT
  open val properties: LessonProperties = LessonProperties()
  open val testScriptProperties: TaskTestContext.TestScriptProperties = TaskTestContext.TestScriptProperties()
  open val helpLinks: Map<String, String> get() = emptyMap()
  open val sampleFilePath: String? get() = null
  open fun onLessonEnd(project: Project, lessonEndInfo: LessonEndInfo) {}
}

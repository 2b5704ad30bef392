package com.selradex.training.learn.lesson

import com.intellij.psi.PsiDocumentManager
import com.selradex.psi.GoFile
import com.selradex.psi.GoMethodDeclaration
import com.selradex.training.learn.course.GoLearningCourse
import training.dsl.LessonSample
import training.dsl.TaskRuntimeContext
import training.dsl.parseLessonSample
import training.learn.course.KLesson

/** A Go lesson: its samples come from the folder of the module that lists it. */
abstract class GoLesson(moduleId: String, name: String) : KLesson(moduleId, name) {
  override val languageId: String get() = "go"

  /** The sample [fileName] in the lesson module's folder (modules/go/<module folder>/ in the resources). */
  fun loadSample(fileName: String): LessonSample {
    val folder = (module as GoLearningCourse.GoLearningModule).lessonsPath
    val resource = "$folder/$fileName"
    val stream = GoLesson::class.java.classLoader.getResourceAsStream(resource) ?: error("No lesson sample $resource")
    return parseLessonSample(stream.use { it.readBytes().toString(Charsets.UTF_8) })
  }
}

/** The Go file of the lesson's editor, or null when it is not a Go file. */
fun getGoFile(context: TaskRuntimeContext): GoFile? =
  PsiDocumentManager.getInstance(context.project).getPsiFile(context.editor.document) as? GoFile

/** The method of the file named [name]. */
fun GoFile.findMethod(name: String): GoMethodDeclaration? = methods.firstOrNull { it.name == name }

/*
 * Teaches the File Structure popup. The learner opens it, types Area and presses Enter, and the
 * lesson ends once the caret lands on the Area method of Square.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.parseLessonSample

class GoFileStructureLesson : GoLesson("Go.File.Structure", GoLessonsBundle.message("go.file.structure.lesson.name")) {
  private val sample = parseLessonSample("""
    package main

    type Shape interface{ Area() float64 }

    type Square struct{ side float64 }

    func (s Square) Area() float64 { return s.side * s.side }

    func main() {<caret>}
  """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    actionTask("FileStructurePopup") { GoLessonsBundle.message("go.file.structure.open.popup", action(it)) }
    task {
      text(GoLessonsBundle.message("go.file.structure.type.name", code("Area"), action("EditorEnter")))
      // The target is the start of "Area() float64 {", which only the method has; the interface's
      // Area() is followed by " }".
      stateCheck { editor.caretModel.offset == editor.document.text.indexOf("Area() float64 {") }
    }
  }
}

/*
 * Builds a Go lesson on postfix completion from a sample program that has a bare slice name at the
 * caret and an unfinished letters. line in filter. The first task highlights the completion entry
 * that mentions sort and passes once the editor holds sort.Strings(l). The second task moves the
 * caret into filter, highlights the forr entry, and passes once a range loop over letters appears.
 * Both checks read the live editor text, so either task passes however the user reaches the
 * expected code.
 */
package com.selradex.training.learn.lesson.completion

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import org.intellij.lang.annotations.Language
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.parseLessonSample
import training.util.isToStringContains

@Suppress("UnstableApiUsage")
class GoPostfixCompletionLesson : GoLesson("Go.Postfix.Completion", GoLessonsBundle.message("go.postfix.completion.lesson.name")) {
  /**
   * Parsing removes the caret marker and records its offset, so the lesson opens with the caret
   * right after l.
   */
  @Language("go")
  val sample: LessonSample = parseLessonSample(
    """
      package main
      
      import (
      	"fmt"
      	"sort"
      	"strings"
      )
      
      func main() {
      	letters := []string{"D", "E", "F", "X", "S", "Y", "Z", "G", "H", "I", "J", "K", "V", "W", "L", "M", "N", "O", "P", "B", "C", "Q", "R", "A", "T", "U"}
      	sortLetters(letters)
      	filter(letters)
      }
      
      func sortLetters(l []string)  {
      	l<caret>
      	fmt.Printf(strings.Join(l, " "))
      }
      
      func filter(letters []string) {
      	letters.
      }
      
    """.trimIndent()
  )

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    task("EditorChooseLookupItem") {
      text(GoLessonsBundle.message("go.postfix.completion.task",
                                   code("Strings"),
                                   code("sort"),
                                   code("."),
                                   code("l"),
                                   action("EditorEnter")))
      // Any lookup entry whose string form contains sort gets a border, which shows the user which
      // postfix template to choose.
      triggerAndBorderHighlight().listItem {
        it.isToStringContains("sort")
      }
      stateCheck {
        checkStringExists("sort.Strings(l)")
      }
    }
    task {
      // Line and column point into filter's dangling letters. statement, where the for and forr
      // templates apply.
      caret(21, 13)
      triggers("EditorChooseLookupItem")
      text(GoLessonsBundle.message("go.postfix.completion.better.variable.names.in.templates.description",
                                   code("for"), code("forr"),
                                   code("i"), code("index"),
                                   code("s"), code("string"),
                                   code("forr"), code("forr")))
      triggerAndBorderHighlight().listItem {
        it.isToStringContains("forr")
      }
      // Any loop header ending in range letters passes, whatever index and value names the
      // template picked.
      stateCheck {
        checkStringExists(":= range letters {")
      }
    }
  }
}

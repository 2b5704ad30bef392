/*
 * Teaches moving through doc comment links. From the call in main the learner goes to the
 * declaration of Greet, then follows the [User] link in its comment to the User type.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.parseLessonSample

class GoCommentNavigation : GoLesson("Go.Comment.Navigation", GoLessonsBundle.message("go.comment.navigation.lesson.name")) {
  private val sample = parseLessonSample("""
    package main

    // Greet prints a greeting for [User].
    func Greet(u User) {}

    // User is a person to greet.
    type User struct{ Name string }

    func main() {
    	<caret>Greet(User{Name: "gopher"})
    }
  """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    actionTask("GotoDeclaration") { GoLessonsBundle.message("go.comment.navigation.to.declaration", action(it), code("Greet")) }
    task {
      text(GoLessonsBundle.message("go.comment.navigation.follow.link", code("User")))
      // The caret must sit on the name in "type User": indexOf gives the start of "type User", and
      // adding 5 skips "type ".
      stateCheck { editor.caretModel.offset == editor.document.text.indexOf("type User") + 5 }
    }
  }
}

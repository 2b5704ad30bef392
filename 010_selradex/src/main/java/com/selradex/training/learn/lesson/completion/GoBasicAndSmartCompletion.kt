/*
 * Walks the learner through three completion steps on a Go sample, and each task is gated on the
 * editor text or on a triggered action. First, completion fills the grantAdmin argument with user.
 * Then basic completion writes return newUser into createUser, which is declared to return *User,
 * so the value no longer matches that type. After a jump to that error, smart type completion must
 * turn the line into return &newUser. Tasks run in the order declared, so each step relies on the
 * text the previous one left.
 */
package com.selradex.training.learn.lesson.completion

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.TaskRuntimeContext
import training.dsl.parseLessonSample
import training.util.isToStringContains

class GoBasicAndSmartCompletion : GoLesson("Go.Basic.And.Smart.Completion", GoLessonsBundle.message("go.basic.and.smart.type.completion.name")) {
  val sample: LessonSample = parseLessonSample("""
    package main
    
    import (
    	"fmt"
    )
    
    func createUser(name string, role string) *User {
    	newUser := User{
    		name:   name,
    		access: role,
    	}
    	return 
    }
    
    func grantAdmin(a *User) string {
    	a.access = "admin"
    	return a.name + " is " + a.access
    }
    
    func main() {
    	user := createUser("John", "user")
    	fmt.Println(grantAdmin(<caret>))
    }
    
    type User struct {
    	name   string
    	access string
    }
    
  """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    task("EditorChooseLookupItem") {
      text(GoLessonsBundle.message("go.basic.and.smart.type.completion.type.and.choose", code("user"), action("EditorEnter")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, "user") }
      trigger("EditorChooseLookupItem") {
        checkStringExists("fmt.Println(grantAdmin(user))") 
      }
    }
    task ("CodeCompletion"){
      caret(12, 12)
      text(GoLessonsBundle.message("go.basic.and.smart.type.completion.difference.basic", action(it), code("newUser")))
      triggerAndBorderHighlight().listItem { item -> item.toString().contains("newUser") }
      trigger("EditorChooseLookupItem") {
        checkStringExists("return newUser") 
      }
    }
    actionTask("GotoNextError"){
      GoLessonsBundle.message("go.basic.and.smart.type.completion.goto.next.error", action(it))
    }
    task {
      // Same spot as before, because the error jump in the previous task may have moved the caret
      // elsewhere.
      caret(12, 12)
      text(GoLessonsBundle.message("go.basic.and.smart.type.completion.difference.smart", action("SmartTypeCompletion"), code("&newUser"), action("EditorTab")))
      triggerAndBorderHighlight().listItem { item -> item.toString().contains("newUser") }
      trigger("SmartTypeCompletion")
      stateCheck {
        val text = editor.document.text
        // Rejects text like return &newUsernewUser, which arises when the smart item is inserted
        // after an already typed newUser instead of replacing it.
        text.contains("return &newUser") && !text.contains("return &newUsernewUser")
      }
    }
  }
  
  /**
   * As a member extension it takes precedence inside this class over the top-level
   * checkStringExists with the same signature. It does a plain substring search of the whole
   * document.
   */
  private fun TaskRuntimeContext.checkStringExists(string: String): Boolean {
    val text = editor.document.text
    return text.contains(string)
  }
}

/*
 * Defines an interactive lesson on navigating Go implementations, super methods, and the call and
 * type hierarchies. On start it creates three sample Go files in the learning project if they are
 * missing, then puts the caret on the interface method signature in main.go. The tasks run in
 * order, and each one finishes when its action, UI component or editor state check is satisfied.
 * Many tasks go back to an earlier state if the learner edits the file or moves the caret. A
 * shared helper checks that the caret sits at the start of the Foo signature, and this is how the
 * lesson detects each jump between files.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.codeInsight.CodeInsightBundle
import com.intellij.icons.AllIcons
import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.wm.impl.content.BaseLabel
import com.intellij.ui.InplaceButton
import com.intellij.ui.UIBundle
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.checkToolWindowState
import training.dsl.closeAllFindTabs
import training.dsl.defaultRestoreDelay
import training.dsl.sdkConfigurationTasks
import training.project.ProjectUtils

class GoInheritanceHierarchyLesson : GoLesson(
  "go.view.hierarchies.lesson",
  GoLessonsBundle.message("go.view.hierarchies.lesson.name")
) {
  override val sampleFilePath: String = "main.go"

  private val fileStructureFile: String = "filestructuredemo.go"
  private val typesFile: String = "types.go"
  private val mainFile: String = "main.go"
  /**
   * Go interfaces are satisfied implicitly, so the Foo methods of DerivedClass2, DerivedClass1 and
   * SecondLevelClassA in the other two files all count as implementations of SomeInterface.Foo
   * declared here.
   */
  private val mainFileContents: String = """package main

type SomeInterface interface {
	Foo(demo *FileStructureDemo)
}"""
  private val fileStructureContents: String = """package main

import "fmt"

type FileStructureDemo struct{}

type DerivedClass2 struct{}

func (dc *DerivedClass2) Foo(demo *FileStructureDemo) {
	demo.Foo()
}

func (fsd *FileStructureDemo) HelloWorld() {
	fmt.Println("Hello world!")
}

func (fsd *FileStructureDemo) Welcome() {
	fmt.Println("Example Co. is aiming to create the best IDEs in the world!")
}

// Implement other methods similarly...

func (fsd *FileStructureDemo) Foo() {
	fmt.Println("Just another method to illustrate fast file structure search :)")
}

func (fsd *FileStructureDemo) Boo() {
	fmt.Println("Just another method to illustrate fast file structure search :)")
}"""

  private val typesFileContents: String = """package main

type SecondLevelClassA struct {
	DerivedClass1
}

func (slc *SecondLevelClassA) Foo(demo *FileStructureDemo) {
	demo.Foo()
}

type DerivedClass1 struct{}

func (dc *DerivedClass1) Foo(demo *FileStructureDemo) {
	demo.Boo()
}"""

  override val lessonContent: LessonContext.() -> Unit = {
    sdkConfigurationTasks()

    prepareRuntimeTask {
      val root = ProjectUtils.getCurrentLearningProjectRoot()
      // Create the sample files only if they are not there yet
      if (root.findChild(fileStructureFile) == null) {
        // Changes to the virtual file system need a write action on the UI thread, so creation is
        // deferred with invokeLater and wrapped in runWriteAction.
        invokeLater {
          runWriteAction {
            root.createChildData(this, fileStructureFile).apply {
              setBinaryContent(fileStructureContents.toByteArray())
            }

            root.createChildData(this, typesFile).apply {
              setBinaryContent(typesFileContents.toByteArray())
            }

            root.createChildData(this, mainFile).apply {
              setBinaryContent(mainFileContents.toByteArray())
            }
          }
        }
      }
    }

    caret("Foo(demo *FileStructureDemo)")

    actionTask("GotoImplementation") {
      LessonUtil.restoreIfModifiedOrMoved(this)

      GoLessonsBundle.message("go.view.hierarchies.goto.implementation", action(it), code("Foo"))
    }

    task {
      text(GoLessonsBundle.message("go.view.hierarchies.choose.any.implementation", LessonUtil.rawEnter()))

      // The implementations are in these two files. The check passes once the caret rests on a Foo
      // signature in either of them.
      stateCheck {
        (virtualFile.name == fileStructureFile || virtualFile.name == typesFile) && atDeclarationPosition()
      }

      // After the default delay, this goes back to the previous step if editor focus returns
      // without the check having passed, for example when the choice popup is dismissed.
      restoreState(delayMillis = defaultRestoreDelay) {
        focusOwner is EditorComponentImpl
      }

      test {
        // Waits for the implementation popup to appear before Enter selects an entry.
        Thread.sleep(1000)

        invokeActionViaShortcut("ENTER")
      }
    }
    task("GotoSuperMethod") {
      text(GoLessonsBundle.message("go.view.hierarchies.navigate.to.base",
                                   action(it), icon(AllIcons.Gutter.ImplementingMethod)))

      stateCheck {
        // The base method lives in main.go, so arriving at its signature there completes the jump
        // to the super method.
        virtualFile.name == mainFile && atDeclarationPosition()
      }

      LessonUtil.restoreIfModifiedOrMoved(this)

      test { actions(it) }
    }

    task("GotoImplementation") {
      text(GoLessonsBundle.message("go.view.hierarchies.invoke.implementations.again",
                                   icon(AllIcons.Gutter.ImplementedMethod), action(it)))

      // Completes when the implementations popup shows the button whose tooltip opens the list in
      // the Find tool window. The button is highlighted for the learner.
      triggerAndFullHighlight().component { ui: InplaceButton ->
        ui.toolTipText == IdeBundle.message("show.in.find.window.button.name")
      }

      LessonUtil.restoreIfModifiedOrMoved(this)

      test { actions(it) }
    }

    task {
      before {
        // Old Find tabs are closed first, so the label check below only matches the tab opened in
        // this task.
        closeAllFindTabs()
      }

      text(GoLessonsBundle.message("go.view.hierarchies.open.in.find.tool.window", findToolWindow(), icon(AllIcons.General.Pin_tab)))

      // Completes when a tab label titled as the implementations of Foo appears.
      triggerUI().component { ui: BaseLabel ->
        ui.text == CodeInsightBundle.message("goto.implementation.findUsages.title", "Foo")
      }

      restoreState(delayMillis = defaultRestoreDelay) {
        focusOwner is EditorComponentImpl
      }

      test {
        ideFrame {
          // previous.ui is the button found by the previous task's trigger. The first click opens
          // the Find tab and the second moves focus into its tree.
          val target = previous.ui!!
          // select the Find tab
          jComponent(target).click()

          // Click to put focus on the tree
          jComponent(target).click()
        }
      }
    }

    task("HideActiveWindow") {
      text(GoLessonsBundle.message("go.view.hierarchies.hide.find.tool.window",  action(it), findToolWindow()))

      // Completes once the Find tool window is hidden.
      checkToolWindowState("Find", false)

      LessonUtil.restoreIfModifiedOrMoved(this)

      test { actions(it) }
    }

    actionTask("CallHierarchy") {
      LessonUtil.restoreIfModifiedOrMoved(this)

      GoLessonsBundle.message("go.view.hierarchies.open.method.hierarchy", action(it))
    }

    task("HideActiveWindow") {
      text(GoLessonsBundle.message(
        "go.view.hierarchies.hide.method.hierarchy",
        hierarchyToolWindow(),
        action(it)
      )
      )

      // Completes once the Hierarchy tool window is hidden.
      checkToolWindowState("Hierarchy", false)

      LessonUtil.restoreIfModifiedOrMoved(this)

      test { actions(it) }
    }

    actionTask("TypeHierarchy") {
      LessonUtil.restoreIfModifiedOrMoved(this)

      GoLessonsBundle.message("go.view.hierarchies.open.type.hierarchy", action(it))
    }
  }

  private fun TaskContext.findToolWindow(): String = strong(UIBundle.message("tool.window.name.find"))

  private fun TaskContext.hierarchyToolWindow(): String = strong(UIBundle.message("tool.window.name.hierarchy"))

  /**
   * Takes the document text from the caret to the end and tests its prefix. The result is true
   * only when the caret is directly before "Foo(demo *FileStructureDemo)". This holds for the
   * interface line and for each receiver method, where the caret sits just after the receiver.
   */
  private fun TaskRuntimeContext.atDeclarationPosition(): Boolean {
    val text: CharSequence = editor.document.charsSequence
    return text.subSequence(editor.caretModel.currentCaret.offset, text.length).startsWith("Foo(demo *FileStructureDemo)")
  }
}

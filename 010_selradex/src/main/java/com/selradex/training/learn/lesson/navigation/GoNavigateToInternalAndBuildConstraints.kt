/*
 * Defines an interactive Go lesson that takes the learner from a method to the interface it
 * implements in an "internal" directory, then has them reformat that interface file. A runtime
 * task first deletes and recreates the directory and its file through write actions queued on the
 * UI thread, so each run starts from the same contents. The tasks then run in order, each waiting
 * for its trigger action or proceed link. The tab highlight set after the first task is cleared
 * before the reformat step.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.i18n.GoBundle
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationBundle
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.options.OptionsBundle
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.tabs.impl.TabLabel
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.dropMnemonic
import training.dsl.highlightAllFoundUi
import training.dsl.proceedLink
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.project.ProjectUtils
import training.ui.LearningUiHighlightingManager

class GoNavigateToInternalAndBuildConstraints :
  GoLesson("Go.Navigation.Internal.And.Build.Constraints", GoLessonsBundle.message("go.to.internal.directory.name")) {

  private val demoInterfaceName = "interface"
  private val demoInterfaceFile = "$demoInterfaceName.go"
  private val demoDirectoryName = "internal"
  /**
   * The brace on the Report line and the unindented body are not gofmt layout, which the final
   * ReformatCode step can change. The newline is appended because trimIndent drops the trailing
   * one.
   */
  private val interfaceFileContents = """
    package internal
    
    type ReportTemperature interface {
    Report() string}
  """.trimIndent() + "\n"

  override val lessonContent: LessonContext.() -> Unit = {
    // Recreate the demo "internal" directory with its interface file in the learning project
    prepareRuntimeTask {
      val learningProjectRoot: VirtualFile = ProjectUtils.getCurrentLearningProjectRoot()
      // Deletion is queued before creation, so the old directory is gone before
      // createChildDirectory runs with the same name.
      if (learningProjectRoot.findChild(demoDirectoryName) != null) {
        invokeLater {
          runWriteAction {
            // The lookup is repeated inside the write action, and ?. skips the delete if the
            // directory no longer exists by then.
            learningProjectRoot.findChild(demoDirectoryName)?.delete(this)
          }
        }
      }
      if (learningProjectRoot.findChild(demoInterfaceFile) == null) {
        invokeLater {
          runWriteAction {
            val newDirectory = learningProjectRoot.createChildDirectory(this, demoDirectoryName)
            val interfaceFile = newDirectory.createChildData(this, demoInterfaceFile)
            // Kotlin's toByteArray encodes the text as UTF-8.
            interfaceFile.setBinaryContent(interfaceFileContents.toByteArray())
          }
        }
      }
    }

    prepareSample(loadSample("Navigate.to.internal.and.build.constraints.sample"))
    caret(11, 19)

    task {
      text(GoLessonsBundle.message("go.to.internal.directory", LessonUtil.productName,
                                  code(demoDirectoryName), action("GotoSuperMethod"), code("Report()")))
      trigger("GotoSuperMethod")
    }

    highlightAllFoundUi(clearPreviousHighlights = true, highlightInside = true, usePulsation = true) { ui: TabLabel ->
      ui.width > 0 && ui.height > 0 && ui.accessibleContext.accessibleName == "interface.go"
    }

    task {
      text(GoLessonsBundle.message("go.to.internal.directory.hover.over.tab", code("interface.go")))
      proceedLink()
    }

    prepareRuntimeTask {
      // Clears the pulsing tab highlight so it does not carry over into the reformat task.
      LearningUiHighlightingManager.clearHighlights()
    }

    task {
      text(GoLessonsBundle.message("go.to.internal.directory.reformat.gofmt.on.save",
                                   code("interface.go"), action("ReformatCode"), strong("gofmt"),
                                   strong(dropMnemonic(GoBundle.message("go.fmt.run.gofmt.on.code.reformat.label"))),
                                   strong(ApplicationBundle.message("settings.code.style.tab.title.other")),
                                   strong("${OptionsBundle.message("configurable.group.editor.settings.display.name")} |" +
                                          " ${IdeBundle.message("configurable.CodeStyle.display.name")} | Go")))
      trigger("ReformatCode")
    }
  }
}

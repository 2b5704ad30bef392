/*
 * Customizes the shared run-configuration lesson for a small Go program that prints its
 * command-line arguments. The sample is run from the context menu and checked by the Run tool
 * window opening. The second configuration gets "hello world" as its program arguments.
 */
package com.selradex.training.learn.lesson.running

import com.selradex.execution.application.GoApplicationConfiguration
import com.selradex.training.GoLessonsBundle
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.addNewRunConfigurationFromContext
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.learn.lesson.general.run.CommonRunConfigurationLesson

class GoRunConfigurationLesson : CommonRunConfigurationLesson("go.run.configuration") {
  override val sample: LessonSample = parseLessonSample("""
    package main
    
    import (
        "fmt"
        "os"
    )
    
    func main() {
        fmt.Println("It is a run configurations sample")
    
        for _, arg := range os.Args[1:] {
            fmt.Printf("Passed argument: %s\n", arg)
        }
    }
  """.trimIndent())

  /**
   * The name passed as demoConfigurationName is "myConf", not DEMO_CONFIG_NAME.
   */
  private val demoClassName = "myConf"
  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = DEMO_CONFIG_NAME + ".go"

  override val demoConfigurationName: String = demoClassName

  override fun LessonContext.runFromToolbar() {
    // Mnemonics are dropped so the labels match the menu item text as it is shown, for example a
    // run label ending in 'go build main.go'.
    val runItem = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build $DEMO_FILE_NAME'"
    // A second accepted label, which ends in a shortened name instead of the file name.
    val runItemMainContext = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build learn-go-pr...'"
    task {
      text(GoLessonsBundle.message("go.running.code.context.menu"))

      // Highlights the first menu item whose text matches either label, so both context-menu
      // variants are accepted.
      triggerAndFullHighlight { usePulsation = true }.component { item: ActionMenuItem -> item.text == runItem || item.text == runItemMainContext }
    }
    task {
      text(GoLessonsBundle.message("go.running.code.run.sample", strong(runItem), strong(ExecutionBundle.message("tool.window.name.run"))))
      // Completes once the Run tool window is open.
      checkToolWindowState("Run", true)
    }
  }

  override fun LessonContext.runTask() {
    // Nothing to do: the sample is run from the context menu in runFromToolbar
  }

  override fun LessonContext.addAnotherRunConfiguration() {
    // Runs when the lesson reaches this point. The cast assumes the configuration created from the
    // editor context is a GoApplicationConfiguration.
    prepareRuntimeTask {
      addNewRunConfigurationFromContext { runConfiguration ->
        runConfiguration.name = demoWithParametersName
        (runConfiguration as GoApplicationConfiguration).params = "hello world"
      }
    }
  }

  /**
   * Matches DEMO_FILE_NAME, the name used in the menu label.
   */
  override val sampleFilePath: String = "main.go"
}

/*
 * Writes a sample main.go into a new module's directory and installs onboarding tips for that
 * file. The Go source is built as a string, then written with GoModuleBuilderBase.createFile.
 * After that, every registered NewProjectOnboardingTips extension receives the same installation
 * info, which holds the file name and a function that locates the loop's Println line. The created
 * file is returned to the caller.
 */
package com.selradex.vgo.wizard

import com.selradex.project.GoModuleBuilderBase
import com.intellij.ide.wizard.NewProjectOnboardingTips
import com.intellij.ide.wizard.OnboardingTipsInstallationInfo
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile

object GoSampleWithOnboardingTips {
  @JvmStatic
  fun generateSampleWithOnboardingTips(module: Module, directory: VirtualFile): VirtualFile {
    // After trimIndent strips the common margin, each run of two spaces becomes a tab, the
    // indentation gofmt uses.
    val content = """
      package main
      
      import (
        "fmt"
      )
      
      //TIP <p>To run your code, right-click the code and select <b>Run</b>.</p> <p>Alternatively, click
      // the <icon src="AllIcons.Actions.Execute"/> icon in the gutter and select the <b>Run</b> menu item from here.</p>
      
      func main() {
        //TIP <p>Press <shortcut actionId="ShowIntentionActions"/> when your caret is at the underlined text
        // to see how GoLand suggests fixing the warning.</p><p>Alternatively, if available, click the lightbulb to view possible fixes.</p>
        s := "gopher"
        fmt.Printf("Hello and welcome, %s!\n", s)
      
        for i := 1; i <= 5; i++ {
          //TIP <p>To start your debugging session, right-click your code in the editor and select the Debug option.</p> <p>We have set one <icon src="AllIcons.Debugger.Db_set_breakpoint"/> breakpoint
          // for you, but you can always add more by pressing <shortcut actionId="ToggleLineBreakpoint"/>.</p>
          fmt.Println("i =", 100/i)
        }
      }
    """.trimIndent().replace("  ", "\t")

    val fileName = "main.go"
    // The file is created before the tips are installed, so the extensions can find it by the same
    // name.
    val sampleFile = GoModuleBuilderBase.createFile(fileName, content, directory, module)
    // indexOf returns -1 when the text is absent, and takeIf turns that into null. In the
    // generated content the match is the Println line inside the loop that the debugging tip
    // refers to.
    val data = OnboardingTipsInstallationInfo(fileName) { it.indexOf("fmt.Println(\"i")
      .takeIf { i -> i >= 0 } }
    // Every extension in the list gets the same data object, in the order the extension point
    // returns them.
    NewProjectOnboardingTips.EP_NAME.extensionList.forEach { it.installTips(module.project, data) }

    return sampleFile
  }
}

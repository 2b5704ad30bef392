/*
 * Sets up a Go version of the Search Everywhere lesson: it writes two Go source files into the
 * learning project, then guides the user through a type search, a scope switch to all places and,
 * when enabled, quick documentation. The inherited lesson flow calls the overridden hooks, and
 * each task's state check or UI trigger must be met before the next one starts. Two private
 * helpers read the focused component to decide whether the search popup is open and what text has
 * been typed.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.training.GoLessonsBundle
import com.intellij.ide.actions.searcheverywhere.SearchEverywhereUI
import com.intellij.openapi.actionSystem.impl.ActionButtonWithText
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.EverythingGlobalScope
import com.intellij.ui.components.fields.ExtendableTextField
import com.intellij.util.ui.UIUtil
import javax.swing.JList
import training.dsl.LessonContext
import training.dsl.TaskRuntimeContext
import training.dsl.restoreAfterStateBecomeFalse
import training.dsl.triggerOnQuickDocumentationPopup
import training.learn.LessonsBundle
import training.learn.lesson.general.navigation.SearchEverywhereLesson
import training.project.ProjectUtils
import training.util.isToStringContains

class GoSearchEverywhereLesson : SearchEverywhereLesson() {
    private val quadraticSolverName = "quadraticEquationsSolver"
    private val quadraticSolverFile: String = "$quadraticSolverName.go"
    private val sampleFileName = "main"
    private val sampleFileFile = "$sampleFileName.go"
    /**
     * Declares the BufferedReaderCalculator type that the type-name task names in its text, so the
     * two must stay in step.
     */
    private val sampleFileContents: String = """
            package main

            type BufferedReaderCalculator struct{}

            func NewBufferedReaderCalculator() *BufferedReaderCalculator {
                return &BufferedReaderCalculator{}
            }
        """.trimIndent()

    private val quadraticSolverContents: String = """
            package main

            import (
                "fmt"
                "math"
            )

            type QuadraticEquationsSolver struct{}

            func create() *QuadraticEquationsSolver {
                return &QuadraticEquationsSolver{}
            }

            func (solver *QuadraticEquationsSolver) discriminant(a, b, c float64) float64 {
                return b*b - 4*a*c
            }

            func (solver *QuadraticEquationsSolver) Solve(a, b, c float64) {
                d := solver.discriminant(a, b, c)
                if d < 0 {
                    fmt.Println("No roots")
                } else if d > 0 {
                    x1 := (-b + math.Sqrt(d)) / (2.0 * a)
                    x2 := (-b - math.Sqrt(d)) / (2.0 * a)
                    fmt.Printf("x1 = %v, x2 = %v\n", x1, x2)
                } else {
                    fmt.Printf("x = %v\n", (-b) / (2.0 * a))
                }
            }

            """.trimIndent()

    /**
     * Both names match files written in configurationTasks, so they only exist in the project
     * after that write has run.
     */
    override val sampleFilePath = sampleFileFile
    override val resultFileName = quadraticSolverFile

    // Creates the solver and sample files in the learning project if they are not there yet
    override fun LessonContext.configurationTasks() {
        prepareRuntimeTask {
            val root: VirtualFile = ProjectUtils.getCurrentLearningProjectRoot()
            // Only the solver file is checked; when it is already there, neither file is written,
            // so main.go is created only together with it.
            if (root.findChild(quadraticSolverFile) == null) {
                // Virtual file changes must run inside a write action on the UI thread;
                // invokeLater queues that work, so the runtime task returns before the files
                // exist.
                invokeLater {
                    runWriteAction {
                        val interfaceFile = root.createChildData(this, quadraticSolverFile)
                        interfaceFile.setBinaryContent(quadraticSolverContents.toByteArray())
                        val mainFile = root.createChildData(this, sampleFileFile)
                        mainFile.setBinaryContent(sampleFileContents.toByteArray())
                    }
                }
            }
        }
    }

    override fun LessonContext.replaceClassWithTypes() {
        actionTask("GotoClass") {
            GoLessonsBundle.message("go.search.everywhere.goto.type", action(it))
        }

        // Completes once the focused text field holds goToClassSearchQuery, ignoring case; if
        // focus leaves the Search Everywhere popup, the lesson steps back to the previous task.
        task {
            text(GoLessonsBundle.message("go.search.everywhere.type.type.name", code("BufferedReaderCalculator"), code(goToClassSearchQuery)))
            stateCheck {
                checkWordInSearch(goToClassSearchQuery)
            }
            restoreAfterStateBecomeFalse {
                !checkInsideSearchEverywhere()
            }
            test { type(goToClassSearchQuery) }
        }

        // The highlight marks the scope button whose accessible name contains the project-files
        // scope name; the task completes only when a button named exactly as the global scope
        // appears, which means the scope was switched. The test presses Alt+P to make that switch.
        task {
            val globalScopeName = EverythingGlobalScope.getNameText()
            text(GoLessonsBundle.message("go.search.everywhere.use.all.places", strong(projectFilesScopeName), strong(globalScopeName)))
            triggerAndFullHighlight().explicitComponentDetection(ActionButtonWithText::class.java, null, { _, button ->
                ((button as ActionButtonWithText).accessibleContext.accessibleName.isToStringContains(projectFilesScopeName))
            })
            triggerUI().explicitComponentDetection(ActionButtonWithText::class.java, null, { _, button ->
                (button as ActionButtonWithText).accessibleContext.accessibleName == globalScopeName
            })
            // The warning appears when focus is neither inside the search popup nor on a list, for
            // example after the popup was closed with Escape.
            showWarning(GoLessonsBundle.message("go.search.everywhere.type.popup.closed.warning.message", action("GotoClass"))) {
                !checkInsideSearchEverywhere() && focusOwner !is JList<*>
            }
            test {
                invokeActionViaShortcut("ALT P")
            }
        }

        // Quick documentation is an extra step that runs only when the inherited showQuickDock
        // flag is set.
        if (showQuickDock) {
            task("QuickJavaDoc") {
                text(GoLessonsBundle.message("go.search.everywhere.quick.documentation", action(it)))
                triggerOnQuickDocumentationPopup()
                restoreByUi()
                test { actions(it) }
            }
        }
    }

    override fun LessonContext.epilogue() {
        text(LessonsBundle.message("search.everywhere.navigation.promotion", strong(LessonsBundle.message("navigation.module.name"))))
    }

    /**
     * Yields false when the focus owner is not an ExtendableTextField or its text is null; the
     * match is case-insensitive, so "abc" equals "ABC".
     */
    private fun TaskRuntimeContext.checkWordInSearch(expected: String): Boolean =
        (focusOwner as? ExtendableTextField)?.text?.equals(expected, ignoreCase = true) ?: false

    /**
     * Walks up from the focused component and reports true when any ancestor is the Search
     * Everywhere UI.
     */
    private fun TaskRuntimeContext.checkInsideSearchEverywhere(): Boolean =
        UIUtil.getParentOfType(SearchEverywhereUI::class.java, focusOwner) != null
}

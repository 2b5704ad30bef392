/*
 * Defines a Go onboarding lesson, built with the training DSL, that walks the user through one
 * sample file. The lesson covers the project view, the Learn tool window, waiting for indexing,
 * running, debugging, completion, intention actions and Search Everywhere, then ends with an
 * epilog. lessonContent fixes the order of the steps. Each private LessonContext extension adds
 * one group of tasks, and each task moves on through a trigger or a stateCheck, with restore rules
 * that send the user back when the UI or the sample drifts. Settings and a popup position changed
 * during the lesson are saved in fields, and onLessonEnd writes them back.
 */
package com.selradex.training.learn.lesson.onboarding

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.combobox.GoSdkList
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.ui.UIExperiment
import com.intellij.icons.AllIcons
import com.intellij.ide.ui.UISettings
import com.intellij.ide.util.PropertiesComponent
import com.intellij.ide.util.gotoByName.GotoActionModel
import com.intellij.idea.ActionsBundle
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.actions.ToggleCaseAction
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.util.SystemInfo
import com.intellij.openapi.util.WindowStateService
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.ui.UIBundle
import com.intellij.ui.components.fields.ExtendableTextField
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.tree.TreeUtil
import com.intellij.xdebugger.XDebuggerManager

import java.awt.Point
import java.awt.event.KeyEvent
import java.util.concurrent.CompletableFuture

import javax.swing.JTree
import javax.swing.JWindow
import javax.swing.tree.TreePath

import training.dsl.LearningBalloonConfig
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.LessonUtil
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.TaskTestContext
import training.dsl.parseLessonSample
import training.dsl.highlightButtonById
import training.dsl.highlightDebugActionsToolbar
import training.dsl.highlightRunToolbar
import training.dsl.showInvalidDebugLayoutWarning
import training.dsl.showBalloonOnHighlightingComponent
import training.dsl.gotItStep
import training.dsl.waitSmartModeStep
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.proposeRestoreForInvalidText
import training.dsl.triggerOnEditorText
import training.dsl.proceedLink
import training.dsl.defaultRestoreDelay
import training.dsl.lineWithBreakpoints
import training.dsl.showEndOfLessonDialogAndFeedbackForm
import training.learn.LearnBundle
import training.learn.course.LessonProperties
import training.learn.lesson.general.run.clearBreakpoints
import training.learn.lesson.general.run.toggleBreakpointTask
import training.project.ProjectUtils
import training.ui.LearningUiHighlightingManager
import training.ui.LearningUiManager
import training.ui.shouldCollectFeedbackResults
import training.ui.getFeedbackProposedPropertyName
import training.util.LessonEndInfo
import training.util.invokeActionForFocusContext
import training.util.getActionById
import training.util.getCallBackActionId
import training.util.isToStringContains

/**
 * Each step runs against the shared sample and the mutable fields below. The lesson id and the
 * localized product name are passed to GoLesson.
 */
class GoOnboardingTourLesson : GoLesson(LESSON_ID, GoLessonsBundle.message("go.onboarding.lesson.name", LessonUtil.productName)) {

  companion object {
    const val LESSON_ID = "Go.Onboarding.Tour"
  }

  /**
   * The demo file name is built from this value, and configurations() also uses it as a substring
   * filter. Any run configuration whose name contains it is therefore removed when the lesson
   * starts.
   */
  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"
  /**
   * This directory and the version file below are deleted from the learning project root at
   * startup if they exist.
   */
  private val demoDirectoryName = "img"
  private val featureTrainerVersion = "feature-trainer-version.txt"

  /**
   * The lesson may start while indexing is still running, because waitIndexingTasks blocks in
   * smart-mode waiting before the run steps. The file is not opened at start because the user
   * opens it in projectTasks.
   */
  override val properties = LessonProperties(canStartInDumbMode = true, openFileAtStart = false)
  override val testScriptProperties = TaskTestContext.TestScriptProperties(skipTesting = true)

  /**
   * This is set only when the Search Everywhere popup was actually moved. onLessonEnd restores
   * this location and then clears the field.
   */
  private var backupPopupLocation: Point? = null
  private val uiSettings get() = UISettings.getInstance()
  /**
   * These defaults are written back in onLessonEnd even when checkUiSettings returned early. That
   * early return only happens when the current values already equal these defaults, false and
   * true, so the user's settings are left unchanged.
   */
  private var hideToolStripesPreference: Boolean = false
  private var showMainToolbarPreference = true

  /**
   * The plain caret marks sample.startOffset, which is where debugTasks places the breakpoint. The
   * caret with id 2 marks where completionSteps inserts the division. The sum of 5+6+7+8 is 26,
   * and findAverage returns it undivided, so the program prints 26 rather than the average of 6.5.
   */
  val sample: LessonSample = parseLessonSample("""
  package main
  
  import "fmt"
  
  func findAverage(a []int) float64<caret id=3/> {
  	count := 4
  	sum := 0
  	for i := 0; i < count; i++ {
  		sum += (a[i])
  	}
  
  	<caret>return float64(sum)<caret id=2/>
  }
  
  func main() {
  	i := []int{5, 6, 7, 8}
  	fmt.Println("AVERAGE", findAverage(i))
  }""".trimIndent())
  /**
   * The groups run in the order listed. Later groups depend on earlier state: the sample file must
   * be open, indexing must have finished before running, and the caret positions must match the
   * current sample text.
   */
  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Any running process is stopped through the Stop action before the demo run configurations
      // are removed.
      invokeActionForFocusContext(getActionById("Stop"))
      configurations().forEach {
        runManager().removeConfiguration(it)
      }
      // Virtual file changes are deferred with invokeLater and wrapped in runWriteAction. Each
      // deferred block looks up the child again with a null check, because the file may be gone by
      // the time the block runs.
      val currentLearningProjectRoot = ProjectUtils.getCurrentLearningProjectRoot()
      if (currentLearningProjectRoot.findChild(demoDirectoryName) != null) {
        invokeLater {
          runWriteAction {
            currentLearningProjectRoot.findChild(demoDirectoryName)?.delete(this)
          }
        }
      }

      if (currentLearningProjectRoot.findChild(featureTrainerVersion) != null) {
        invokeLater {
          runWriteAction {
            currentLearningProjectRoot.findChild(featureTrainerVersion)?.delete(this)
          }
        }
      }

      // Only an empty main.go is created here. Its content comes later from prepareSample.
      if (currentLearningProjectRoot.findChild(DEMO_FILE_NAME) == null) {
        invokeLater {
          runWriteAction {
            currentLearningProjectRoot.createChildData(this, DEMO_FILE_NAME)
          }
        }
      }
    }
    clearBreakpoints()
    checkUiSettings()

    projectTasks()

    prepareSample(sample)
    openLearnToolwindow()
    waitIndexingTasks()
    runTasks()
    debugTasks()
    completionSteps()
    contextActions()
    waitBeforeContinue(500)
    searchEverywhereTasks()
    task {
      // The epilog takes a callback action for closing the project, the remark about the welcome
      // screen (possibly empty), and a callback that resets the modules view.
      text(GoLessonsBundle.message("go.onboarding.epilog",
                                   getCallBackActionId("CloseProject"),
                                   returnToWelcomeScreenRemark(),
                                   LearningUiManager.addCallback { LearningUiManager.resetModulesView() }))
    }
  }

  /**
   * The remark is returned only when exactly one project is open. With any other count, an empty
   * string is spliced into the epilog.
   */
  private fun returnToWelcomeScreenRemark(): String {
    val isSingleProject = ProjectManager.getInstance().openProjects.size == 1
    return if (isSingleProject) GoLessonsBundle.message("go.onboarding.return.to.welcome") else ""
  }

  /**
   * Feedback data is prepared before the end dialog is shown. fireUISettingsChanged is needed so
   * the restored tool-stripe and toolbar settings take effect in the UI.
   */
  override fun onLessonEnd(project: Project, lessonEndInfo: LessonEndInfo) {
    prepareFeedbackData(project, lessonEndInfo)
    LessonUtil.restorePopupPosition(project, "search.everywhere.popup", backupPopupLocation)
    backupPopupLocation = null
    uiSettings.hideToolStripes = hideToolStripesPreference
    uiSettings.showNewMainToolbar = showMainToolbarPreference
    uiSettings.fireUISettingsChanged()

    showEndOfLessonDialogAndFeedbackForm(this, lessonEndInfo, project)
  }

  /**
   * This returns without doing anything when feedback is not collected, when the module has no
   * primary language, or when the proposed-feedback property is already true. The SDK list is
   * filled in asynchronously: the future is passed to GoOnboardingFeedbackData before it
   * completes, and it completes from the reloadSdks callback on a pooled thread.
   */
  private fun prepareFeedbackData(project: Project, lessonEndInfo: LessonEndInfo) {
    if (!shouldCollectFeedbackResults()) return
    val primaryLanguage = module.primaryLanguage
    if (primaryLanguage == null) {
      Logger.getInstance(GoOnboardingTourLesson::class.java).error("Onboarding lesson has no language support for some magical reason")
      return
    }
    val configPropertyName = getFeedbackProposedPropertyName(primaryLanguage)
    if (PropertiesComponent.getInstance().getBoolean(configPropertyName, false)) return
    val sdkVersions = CompletableFuture<List<String>>()
    ApplicationManager.getApplication().executeOnPooledThread {
      GoSdkList.getInstance().reloadSdks(project) {
        sdkVersions.complete(it.map {sdk->sdk.name})
      }
    }
    // When the SDK has no name, "none" is recorded instead.
    val usedSdk = GoSdkService.getInstance(project).getSdk(null).name ?: "none"
    primaryLanguage.onboardingFeedbackData = GoOnboardingFeedbackData(lessonEndInfo, sdkVersions, usedSdk, configPropertyName)
  }

  private fun LessonContext.debugTasks() {
    clearBreakpoints()

    // The editor exists only at runtime, so the position is computed in prepareRuntimeTask.
    // toggleBreakpointTask receives a lambda, so it reads the updated value rather than (0, 0).
    var logicalPosition = LogicalPosition(0, 0)
    prepareRuntimeTask {
      logicalPosition = editor.offsetToLogicalPosition(sample.startOffset)
    }

    caret(sample.startOffset)
    toggleBreakpointTask(sample, { logicalPosition }, false) {
      text(GoLessonsBundle.message("go.onboarding.balloon.click.here"),
           LearningBalloonConfig(Balloon.Position.below, 0, cornerToPointerDistance = 20))
      // The numbers in the text are the real result of the sample: with a sum of 26 over 4 items,
      // 6.5 is the expected average.
      text(GoLessonsBundle.message("go.onboarding.toggle.breakpoint.1",
                                   code("6.5"), code("findAverage"), code("26")))
      text(GoLessonsBundle.message("go.onboarding.toggle.breakpoint.2"))
    }

    highlightButtonById("Debug", false, false)
    actionTask("Debug") {
      val macNote = if (SystemInfo.isMac) " " + GoLessonsBundle.message("go.debug.function.calls.mac.note") else ""
      showBalloonOnHighlightingComponent(GoLessonsBundle.message("go.onboarding.balloon.start.debugging"))
      // The user is sent back if the set of breakpoint lines is anything other than exactly the
      // one line at the sample caret, for example if a second breakpoint was added or none is
      // left.
      restoreState { lineWithBreakpoints() != setOf(logicalPosition.line) }
      LessonUtil.restoreIfModified(sample)
      GoLessonsBundle.message("go.onboarding.start.debugging", icon(AllIcons.Actions.StartDebugger)) + macNote
    }

    // An empty task records its id. The got-it task below can then restore to this point if the
    // debugger UI it points at disappears.
    lateinit var debuggerGotItTaskId: TaskContext.TaskId
    task {
      debuggerGotItTaskId = taskId
    }

    highlightDebugActionsToolbar()
    task {
      // The debug toolbar highlighted before this task stays highlighted while the got-it balloon
      // is shown.
      rehighlightPreviousUi = true
      gotItStep(Balloon.Position.above, 0, GoLessonsBundle.message("go.onboarding.balloon.about.debug.panel",
                                                                   strong(UIBundle.message("tool.window.name.debug")),
                                                                   strong(GoLessonsBundle.message("go.debug.function.calls.lesson.name"))),
                cornerToPointerDistance = 130)

      restoreByUi(debuggerGotItTaskId)
    }

    highlightButtonById("Stop", false, false)
    task {
      // The balloon sits above the Stop button in the new debugger UI and to its right otherwise.
      // When several Stop buttons match, the one lowest on screen (largest y) is chosen.
      val position = if (UIExperiment.isNewDebuggerUIEnabled()) Balloon.Position.above else Balloon.Position.atRight
      showBalloonOnHighlightingComponent(GoLessonsBundle.message("go.onboarding.balloon.stop.debugging"), position, 35) {
        it.maxByOrNull { component -> component.locationOnScreen.y }
      }
      text(GoLessonsBundle.message("go.onboarding.stop.debugging", icon(AllIcons.Actions.Suspend)))
      LessonUtil.restoreIfModified(sample)
      stateCheck {
        // The task completes once no debug session is active, however the session was ended.
        XDebuggerManager.getInstance(project).currentSession == null
      }
    }

    prepareRuntimeTask {
      LearningUiHighlightingManager.clearHighlights()
    }

    task {
      val toolWindowText = GoLessonsBundle.message("go.onboarding.close.debug.tool.window",
                                                   strong(UIBundle.message("tool.window.name.debug")),
                                                   action("ActivateDebugToolWindow"))
      text(toolWindowText)
      stateCheck {
        // The comparison uses == false so that a missing Debug tool window, which gives null, does
        // not count as closed.
        ToolWindowManager.getInstance(project).getToolWindow("Debug")?.isVisible == false
      }
    }

    prepareRuntimeTask {
      LearningUiHighlightingManager.clearHighlights()
    }
  }

  private fun LessonContext.waitIndexingTasks() {
    task {
      // The task completes once a NonOpaquePanel wider than 300 pixels is found that can be
      // highlighted. The width test excludes narrower panels of the same class.
      triggerAndBorderHighlight().explicitComponentDetection(NonOpaquePanel::class.java, null) {
        it.width > 300 && highlightingAppropriate(it)
      }
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.indexing.description"))
      waitSmartModeStep()
    }

    prepareRuntimeTask {
      LearningUiHighlightingManager.clearHighlights()
    }
  }

  private fun LessonContext.runTasks() {
    // The mnemonic marker is stripped so that the text matches the visible text of the menu items.
    val startText = ExecutionBundle.message("default.runner.start.action.text").dropMnemonic()

    // runItem is the exact label shown to the user. runItemPart is a prefix that matches any "go
    // build" run item. runItemMainContext is an alternative label matched exactly.
    val runItem = "$startText 'go build $DEMO_FILE_NAME'"
    val runItemPart = "$startText 'go build"
    val runItemMainContext = "$startText 'go build learn-go-pr...'"

    task {
      // Only the visible, highlightable part of the editor gutter is highlighted.
      triggerAndBorderHighlight().explicitComponentPartDetection(EditorGutterComponentEx::class.java) {
        highlightingAppropriateAndVisible(it)
      }
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.context.menu", icon(AllIcons.Actions.Execute), code("main")))
      text(GoLessonsBundle.message("go.onboarding.click.run.button", icon(AllIcons.Actions.Execute)))
      text(GoLessonsBundle.message("go.onboarding.click.run.button.balloon"),
           LearningBalloonConfig(Balloon.Position.above, 0, cornerToPointerDistance = 20))

      // The task moves on as soon as a menu item starting with the run prefix, or equal to the
      // alternative label, appears.
      triggerAndBorderHighlight().explicitComponentDetection(ActionMenuItem::class.java, null) {
        it.text.startsWith(runItemPart) || it.text == runItemMainContext
      }
      LessonUtil.restoreIfModified(sample)
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.run.sample", strong(runItem), action("RunClass")))
      // The task completes when the Run tool window is open.
      checkToolWindowState("Run", true)
      LessonUtil.restoreIfModified(sample)
    }

    highlightRunToolbar(false, false)
    task {
      // The display name of the run widget action is used in the description that follows.
      val s = ActionsBundle.actionText("NewUiRunWidget")
      text(GoLessonsBundle.message("go.onboarding.temporary.configuration.description",
                                   strong(s),
                                   icon(AllIcons.Actions.Execute),
                                   icon(AllIcons.Actions.StartDebugger),
                                   icon(AllIcons.Actions.Profile),
                                   icon(AllIcons.General.RunWithCoverage),
                                   icon(AllIcons.Actions.More)))

      gotItStep(Balloon.Position.below, 0, GoLessonsBundle.message("go.onboarding.run.widget.balloon"), duplicateMessage = false)
      LessonUtil.restoreIfModified(sample)
    }
  }

  private fun LessonContext.openLearnToolwindow() {
    task {
      triggerAndBorderHighlight().explicitComponentDetection(ActionButton::class.java, null) {
        // Buttons are matched by icon size against the Learn tool window's icon. If that tool
        // window does not exist, no button matches.
        val appropriateIcon = ToolWindowManager.getInstance(project).getToolWindow("Learn")?.icon
                              ?: return@explicitComponentDetection false
        it.icon.iconWidth == appropriateIcon.iconWidth && it.icon.iconHeight == appropriateIcon.iconHeight
      }
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.balloon.open.learn.toolbar", strong(LearnBundle.message("toolwindow.stripe.Learn"))),
           LearningBalloonConfig(Balloon.Position.atRight, 0, duplicateMessage = true))

      stateCheck {
        ToolWindowManager.getInstance(project).getToolWindow("Learn")?.isVisible ?: false
      }
      LessonUtil.restoreIfModified(sample)
    }
    prepareRuntimeTask {
      LearningUiHighlightingManager.clearHighlights()
      // Focus goes back to the editor so that the next steps act on the sample.
      requestEditorFocus()
    }
  }

  private fun LessonContext.checkUiSettings() {
    showInvalidDebugLayoutWarning()

    // Settings already fit: two empty tasks stand in for the settings steps below
    if (!uiSettings.hideToolStripes && uiSettings.showNewMainToolbar) return task { }.also { task { } }
    task {
      text(GoLessonsBundle.message("go.onboarding.change.ui.settings"))
      proceedLink()
    }
    // The user's current values are saved before the settings are forced, so that onLessonEnd can
    // put them back.
    prepareRuntimeTask {
      hideToolStripesPreference = uiSettings.hideToolStripes
      showMainToolbarPreference = uiSettings.showNewMainToolbar
      uiSettings.hideToolStripes = false
      uiSettings.showNewMainToolbar = true
      uiSettings.fireUISettingsChanged()
    }
  }

  private fun LessonContext.projectTasks() {
    prepareRuntimeTask {
      LessonUtil.hideStandardToolwindows(project)
    }

    task {
      triggerAndBorderHighlight().explicitComponentDetection(ActionButton::class.java, null) {
        // As with the Learn button, a button is matched only by having the same icon width and
        // height as the project tab icon.
        val appropriateIcon = AllIcons.General.ProjectTab
        it.icon.iconWidth == appropriateIcon.iconWidth && it.icon.iconHeight == appropriateIcon.iconHeight
      }
    }

    task {
      var collapsed = false

      text(GoLessonsBundle.message("go.onboarding.project.view.description", action("ActivateProjectToolWindow")))
      text(GoLessonsBundle.message("go.onboarding.balloon.project.view"),
           LearningBalloonConfig(Balloon.Position.atRight, 0, cornerToPointerDistance = 8))

      // The tree item matches when its first path component contains "LearnGoProject". The
      // collapsed flag makes the root collapse only once, and invokeLater moves the collapse out
      // of the tree visitor.
      triggerAndBorderHighlight().treeItem { tree, path ->
        val result = path.pathCount >= 1 && path.getPathComponent(0).isToStringContains("LearnGoProject")
        if (result && !collapsed) {
          invokeLater { tree.collapsePath(path) }
          collapsed = true
        }
        result
      }
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.balloon.project.directory"),
           LearningBalloonConfig(Balloon.Position.atRight, 0, duplicateMessage = true))
      triggerAndBorderHighlight().treeItem { _, path ->
        isDemoFilePath(path)
      }
      // With no argument, this restores to the previous task when its highlighted tree is no
      // longer shown.
      restoreByUi()
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.balloon.open.file", strong(DEMO_FILE_NAME)),
           LearningBalloonConfig(Balloon.Position.atRight, 0, duplicateMessage = true))
      stateCheck test@{
        // The lookup of the selected editor only guards against having no open text editor. The
        // name that is compared comes from the context's virtualFile.
        FileEditorManager.getInstance(project).getSelectedTextEditor() ?: return@test false
        return@test virtualFile.name == DEMO_FILE_NAME
      }
      restoreState restoring@{
        // The user is sent back when the previous UI is not a tree, when no visible row is the
        // demo file, or when the tree is no longer showing.
        val tree = previous.ui as? JTree ?: return@restoring true
        TreeUtil.visitVisibleRows(tree) {
          if (isDemoFilePath(it)) TreeVisitor.Action.INTERRUPT
          else TreeVisitor.Action.CONTINUE
        } ?: return@restoring true
        return@restoring !tree.isShowing
      }
    }
  }

  /**
   * Paths with fewer than three components never match. Otherwise the third component's string
   * must contain main.go.
   */
  private fun isDemoFilePath(path: TreePath): Boolean = path.pathCount >= 3 && path.getPathComponent(2).isToStringContains(DEMO_FILE_NAME)

  private fun LessonContext.completionSteps() {
    // This id refers to the caret marker placed right after "return float64(sum)" in the sample.
    val completionPositionId = 2
    prepareRuntimeTask {
      // After the insertion the line reads "return float64(sum) / float64()", with the caret
      // between the last pair of parentheses.
      setSample(sample.insertAtPosition(completionPositionId, " / float64(<caret>)"))
      FocusManagerImpl.getInstance(project).requestFocusInProject(editor.contentComponent, project)
    }
    task {
      val textToFind = "float64()"
      // The caret offset passed here is the length minus one, 8 for "float64()", which places it
      // just before the closing parenthesis.
      triggerOnEditorText(textToFind, textToFind.length - 1)
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.type.division", code(" / float64()")))
      text(GoLessonsBundle.message("go.onboarding.start.typing", code("co")))
      text(GoLessonsBundle.message("go.onboarding.start.typing.balloon", code("co")),
           LearningBalloonConfig(Balloon.Position.below, 0))
      // The step advances once the completion list shows the item whose string form contains
      // "string=count;".
      triggerAndBorderHighlight().listItem { item ->
        item.isToStringContains("string=count;")
      }
      // If the text typed at the completion point is not valid for "count", the lesson offers to
      // restore the sample.
      proposeRestoreForInvalidText("count")
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.select.item", code("count"), action("EditorChooseLookupItem")))
      text(GoLessonsBundle.message("go.onboarding.invoke.completion.tip", action("CodeCompletion")))
      stateCheck {
        LessonUtil.checkEditorModification(sample, completionPositionId, "/float64(count)")
      }
    }
  }

  private fun LessonContext.contextActions() {
    val reformatMessage = GoBundle.message("go.fix.unwrap.parens.name")
    // The caret is placed at the redundant parentheses in "sum += (a[i])", where the unwrap fix
    // applies.
    caret("a[i])")
    task {
      triggerOnEditorText("(a[i])")
    }
    task("ShowIntentionActions") {
      text(GoLessonsBundle.message("go.onboarding.invoke.intention.for.warning.1"))
      text(GoLessonsBundle.message("go.onboarding.invoke.intention.for.warning.2", action(it)))
      text(GoLessonsBundle.message("go.onboarding.invoke.intention.for.warning.balloon", action(it)),
           LearningBalloonConfig(Balloon.Position.below, 0, cornerToPointerDistance = 50))

      triggerAndBorderHighlight().listItem { item ->
        item.isToStringContains(reformatMessage)
      }
      // The user is sent back if the sample text is changed or the caret is moved away before the
      // intention list shows the fix.
      LessonUtil.restoreIfModifiedOrMoved()
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.select.fix", strong(reformatMessage)))
      stateCheck {
        // Any change to the document compared with the previous sample counts as applying the fix.
        previous.sample.text != editor.document.text
      }
      restoreByUi(delayMillis = defaultRestoreDelay)
    }

    // The caret lands in the findAverage declaration, which is the first occurrence of "Average".
    caret("Average")
    task {
      triggerOnEditorText("findAverage", firstOccurrence = true)
    }

    task("ShowIntentionActions") {
      text(GoLessonsBundle.message("go.onboarding.invoke.intention.for.code", code("findAverage"), action(it)))
      text(GoLessonsBundle.message("go.onboarding.invoke.intention.for.code.balloon", action(it)),
           LearningBalloonConfig(Balloon.Position.below, 0, cornerToPointerDistance = 50))

      triggerAndBorderHighlight().listItem { item ->
        item.isToStringContains(returnTypeMessage())
      }
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.apply.intention",
                                   strong(returnTypeMessage()),
                                   LessonUtil.rawEnter()))
      stateCheck {
        // Both the declaration and the call in main must read FindAverage, so the intention has to
        // rename every use, not just the declaration.
        checkStringExists("FindAverage(a []int)") && checkStringExists("FindAverage(i)")
      }
    }
  }

  private fun returnTypeMessage(): String = GoBundle.message("go.fix.export.name")

  private fun LessonContext.searchEverywhereTasks() {
    val toggleCase = ActionsBundle.message("action.EditorToggleCase.text")
    // "AVERAGE" is selected inside the Println string so that toggle case has a target.
    caret("AVERAGE", select = true)

    task("SearchEverywhere") { actionId ->
      text(GoLessonsBundle.message("go.onboarding.invoke.search.everywhere.1", strong(toggleCase), code("AVERAGE")))

      text(GoLessonsBundle.message("go.onboarding.invoke.search.everywhere.2", LessonUtil.rawKeyStroke(KeyEvent.VK_SHIFT), LessonUtil.actionName(actionId)))

      // Only a text field wider than 400 pixels is taken as the Search Everywhere input.
      triggerAndBorderHighlight().explicitComponentDetection(ExtendableTextField::class.java, null) {
        it.width > 400 && highlightingAppropriateAndVisible(it)
      }
      LessonUtil.restoreIfModifiedOrMoved()
    }

    task {
      before {
        // If the popup or its window cannot be found, the position is left as it is and nothing is
        // saved.
        val searchEverywherePopup = previous.ui ?: return@before
        val popup = UIUtil.getParentOfType(JWindow::class.java, searchEverywherePopup) ?: return@before

        val oldPopupLocation = WindowStateService.getInstance(project).getLocation("search.everywhere.popup")
        val adjusted = LessonUtil.adjustSearchEverywherePosition(this, popup, "Average(i)") ||
                       LessonUtil.adjustPopupPosition(project, popup)
        // The old location is saved only when one of the adjustments actually moved the popup, so
        // onLessonEnd restores only what the lesson changed.
        if (adjusted) backupPopupLocation = oldPopupLocation
      }

      text(GoLessonsBundle.message("go.onboarding.search.everywhere.description", code("AVERAGE"), code(GoLessonsBundle.message("toggle.case.part"))))

      // A list item matches only if it wraps an action that is a ToggleCaseAction. Every other
      // item, including ones of other types, yields false.
      triggerAndBorderHighlight().listItem { item ->
        (item as? GotoActionModel.MatchedValue)?.value
          ?.let { it as? GotoActionModel.ActionWrapper }
          ?.action
          ?.takeIf { it is ToggleCaseAction }
          ?.let { return@listItem true }

        return@listItem false
      }
      restoreByUi()
      LessonUtil.restoreIfModifiedOrMoved()
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.apply.action", strong(toggleCase), LessonUtil.rawEnter()))
      stateCheck {
        // The task completes when the quote is followed by "average" in lowercase, which means the
        // selected text in the string literal had its case toggled.
        editor.document.text.contains("\"average")
      }
      restoreByUi(delayMillis = defaultRestoreDelay)
    }
    // This closing message is added as plain text, without a task of its own.
    text(GoLessonsBundle.message("go.onboarding.case.changed"))
  }

  private fun TaskRuntimeContext.runManager(): RunManager = RunManager.getInstance(project)

  /**
   * The filter is a substring match, so a configuration named, for example, "go build main.go" is
   * included.
   */
  private fun TaskRuntimeContext.configurations(): List<RunnerAndConfigurationSettings> =
    runManager().allSettings.filter { it.name.contains(DEMO_CONFIG_NAME) }

  /**
   * This is a plain substring check over the whole document. The stateCheck in contextActions uses
   * it to confirm that the rename happened.
   */
  fun TaskRuntimeContext.checkStringExists(string: String): Boolean = editor.document.text.contains(string)
}

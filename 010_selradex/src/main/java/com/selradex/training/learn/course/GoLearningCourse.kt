/*
 * Defines the Go interactive learning course: which lesson modules it offers, in what order, and
 * which tips go with which lessons. `modules()` returns the nine Go modules built in
 * `stableModules()`, followed by the shared Git modules found through `CourseManager`. Each module
 * is a `GoLearningModule`, an inner class, so it can read the course's `langSupport` for its
 * language support and tool-window anchor. `getLessonIdToTipsMap()` follows the same pattern: it
 * starts from fixed Go lesson entries and then adds the tips of the shared Git course when that
 * course is found.
 */
package com.selradex.training.learn.course

import com.selradex.GoLanguage
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.assistance.GoFormattingLesson
import com.selradex.training.learn.lesson.assistance.GoRunningGoFmtLesson
import com.selradex.training.learn.lesson.assistance.GoWorkingWithJson
import com.selradex.training.learn.lesson.basics.GoContextActions
import com.selradex.training.learn.lesson.basics.GoSurroundAndUnwrapLesson
import com.selradex.training.learn.lesson.completion.GoBasicAndSmartCompletion
import com.selradex.training.learn.lesson.completion.GoBasicCompletionLesson
import com.selradex.training.learn.lesson.completion.GoCompletionWithTabLesson
import com.selradex.training.learn.lesson.completion.GoPostfixCompletionLesson
import com.selradex.training.learn.lesson.completion.GoSmartTypeCompletionLesson
import com.selradex.training.learn.lesson.completion.GoStatementCompletionLesson
import com.selradex.training.learn.lesson.debugging.GoDebugFunctionCallsLesson
import com.selradex.training.learn.lesson.debugging.GoDumpGoroutines
import com.selradex.training.learn.lesson.editing.GoCommentsLesson
import com.selradex.training.learn.lesson.generics.GoGeneratingTestsForGenerics
import com.selradex.training.learn.lesson.generics.GoGenericsImplementMethods
import com.selradex.training.learn.lesson.generics.GoGenericsInspections
import com.selradex.training.learn.lesson.navigation.GoCommentNavigation
import com.selradex.training.learn.lesson.navigation.GoDeclarationAndUsagesLesson
import com.selradex.training.learn.lesson.navigation.GoFileStructureLesson
import com.selradex.training.learn.lesson.navigation.GoFindInFilesLesson
import com.selradex.training.learn.lesson.navigation.GoInheritanceHierarchyLesson
import com.selradex.training.learn.lesson.navigation.GoNavigateToInternalAndBuildConstraints
import com.selradex.training.learn.lesson.navigation.GoOccurrencesLesson
import com.selradex.training.learn.lesson.navigation.GoRecentFilesLesson
import com.selradex.training.learn.lesson.navigation.GoSearchEverywhereLesson
import com.selradex.training.learn.lesson.onboarding.GoOnboardingTourLesson
import com.selradex.training.learn.lesson.refactorings.GoExtractMethodsWithReturnsLesson
import com.selradex.training.learn.lesson.refactorings.GoExtractVariablesLesson
import com.selradex.training.learn.lesson.refactorings.GoRefactoringMenuLesson
import com.selradex.training.learn.lesson.refactorings.GoRenameLesson
import com.selradex.training.learn.lesson.running.GoGenericsRunCode
import com.selradex.training.learn.lesson.running.GoPlaygroundFromScratchFiles
import com.selradex.training.learn.lesson.running.GoRunConfigurationLesson
import com.selradex.training.learn.lesson.testing.GoSupportFuzzTesting
import com.selradex.training.learn.lesson.testing.GoSupportTableTests
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.wm.ToolWindowAnchor
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import training.dsl.LessonUtil
import training.learn.CourseManager
import training.learn.LessonsBundle
import training.learn.course.IftModule
import training.learn.course.KLesson
import training.learn.course.LearningCourseBase
import training.learn.course.LessonType
import training.learn.lesson.general.CollapseLesson
import training.learn.lesson.general.DuplicateLesson
import training.learn.lesson.general.GotoActionLesson
import training.learn.lesson.general.MoveLesson
import training.learn.lesson.general.MultipleSelectionHtmlLesson
import training.learn.lesson.general.SelectLesson
import training.learn.lesson.general.assistance.LocalHistoryLesson
import training.learn.lesson.general.assistance.ParameterInfoLesson
import training.learn.lesson.general.assistance.QuickPopupsLesson

/**
 * The language id from `GoLanguage.INSTANCE` is passed to the base class, which ties this course
 * to Go.
 */
class GoLearningCourse : LearningCourseBase(GoLanguage.INSTANCE.id) {
    /**
     * Go modules come first and Git modules after them, because the `+` builds a new list that
     * keeps both parts in that order.
     */
    override fun modules(): Collection<IftModule> {
        return stableModules() +
                CourseManager.getInstance().findCommonModules("Git")
    }

    /**
     * Builds a fresh set of module objects on each call. Each module gets a "Go."-prefixed id, a
     * localized name and description, a lessons directory name, and a lambda that creates its
     * lessons.
     */
    private fun stableModules(): List<GoLearningModule> {
        // The onboarding description is formatted with the product name from `LessonUtil`, so the
        // text names the running product.
        val onboarding = GoLearningModule("Go.Onboarding", GoLessonsBundle.message("go.onboarding.module.name"),
                                          GoLessonsBundle.message("go.onboarding.module.description", LessonUtil.productName),
                                          "Onboarding"
        ) {
            // The lessons are wrapped in a lambda rather than passed as a list, so `IftModule`
            // decides when the lesson objects are created.
            listOf(
                    GoOnboardingTourLesson(),
            )
        }

        // Mixes Go-specific lessons with general lessons. The general ones get Go sample text
        // loaded from the Essential samples directory.
        val essential =
            GoLearningModule("Go.Essential", LessonsBundle.message("essential.module.name"),
                             LessonsBundle.message("essential.module.description", LessonUtil.productName), "Essential"
            ) {
                listOf(
                        GoContextActions(),
                        GotoActionLesson(essentialSample("Actions.go.sample"), false),
                        GoBasicAndSmartCompletion(),
                )
            }

        // Most lessons here are general editor lessons fed with Go samples from EditorBasics. For
        // example, `editorBasicsSample("Select.go.sample")` loads "EditorBasics/Select.go.sample".
        // `MoveLesson` also receives a Go method signature string alongside its sample.
        val editorBasics = GoLearningModule("Go.EditorBasics", LessonsBundle.message("editor.basics.module.name"),
                                            LessonsBundle.message("editor.basics.module.description"), "EditorBasics") {
            listOf(
                    SelectLesson(editorBasicsSample("Select.go.sample")),
                    GoCommentsLesson(),
                    DuplicateLesson(editorBasicsSample("Duplicate.go.sample")),
                    MoveLesson("run(wg *sync.WaitGroup)", editorBasicsSample("Move.go.sample")),
                    CollapseLesson(editorBasicsSample("Collapse.go.sample")),
                    GoSurroundAndUnwrapLesson(),
                    MultipleSelectionHtmlLesson()
            )
        }

        // Every completion lesson is Go-specific, but the description text comes from the shared
        // `LessonsBundle`, while the name comes from `GoLessonsBundle`.
        val goCompletion = GoLearningModule("Go.CodeCompletion", GoLessonsBundle.message("go.code.completion.module.name"),
                                            LessonsBundle.message("code.completion.module.description"), "CodeCompletion") {
            listOf(
                    GoBasicCompletionLesson(),
                    GoSmartTypeCompletionLesson(),
                    GoPostfixCompletionLesson(),
                    GoStatementCompletionLesson(),
                    GoCompletionWithTabLesson()
            )
        }

        // Holds only Go-specific refactoring lessons, with name and description both taken from
        // `GoLessonsBundle`.
        val refactorings = GoLearningModule("Go.Refactorings", GoLessonsBundle.message("go.refactorings.module.name"),
                                            GoLessonsBundle.message("go.refactorings.module.description"), "Refactorings") {
            listOf(
                    GoRenameLesson(),
                    GoExtractVariablesLesson(),
                    GoExtractMethodsWithReturnsLesson(),
                    GoRefactoringMenuLesson(),
            )
        }
        // Combines general lessons with Go lessons. `ParameterInfoLesson` and `QuickPopupsLesson`
        // load their samples from the CodeAssistance directory. `LocalHistoryLesson` is given a
        // YAML file name and `LessonType.PROJECT` instead of a sample.
        val assistance = GoLearningModule("Go.CodeAssistance", LessonsBundle.message("code.assistance.module.name"),
                                          LessonsBundle.message("code.assistance.module.description"), "CodeAssistance") {
            listOf(
                    LocalHistoryLesson("my_cat.yaml", LessonType.PROJECT),
                    GoFormattingLesson(),
                    GoRunningGoFmtLesson(),
                    ParameterInfoLesson(codeAssistanceSample("ParameterInfo.go.sample")),
                    QuickPopupsLesson(codeAssistanceSample("QuickPopups.go.sample")),
                    GoWorkingWithJson()

            )
        }
        // Holds only Go-specific navigation lessons, with no shared samples loaded here.
        val navigation = GoLearningModule("Go.Navigation", GoLessonsBundle.message("go.navigation.module.name"),
                                          GoLessonsBundle.message("go.navigation.module.description"), "Navigation") {
            listOf(
                    GoCommentNavigation(),
                    GoNavigateToInternalAndBuildConstraints(),
                    GoFindInFilesLesson(),
                    GoFileStructureLesson(),
                    GoRecentFilesLesson(),
                    GoOccurrencesLesson(),
                    GoSearchEverywhereLesson(),
                    GoDeclarationAndUsagesLesson(),
                    GoInheritanceHierarchyLesson()
            )
        }

        // Groups running, debugging and testing lessons. The name and description come from the
        // shared `LessonsBundle` keys.
        val runAndDebug = GoLearningModule("Go.RunAndDebug", LessonsBundle.message("run.debug.module.name"),
                                           LessonsBundle.message("run.debug.module.description"), "RunAndDebug") {
            listOf(
                    GoGenericsRunCode(),
                    GoPlaygroundFromScratchFiles(),
                    GoDebugFunctionCallsLesson(),
                    GoDumpGoroutines(),
                    GoSupportFuzzTesting(),
                    GoSupportTableTests(),
                    GoRunConfigurationLesson()
            )
        }

        // The id says "TypeParameters" while the lessons directory is "Generics". Its
        // `sampleFilePath` therefore becomes "Generics.go", not "TypeParameters.go".
        val generics = GoLearningModule("Go.TypeParameters", GoLessonsBundle.message("go.type.parameters.module.name"),
                                        GoLessonsBundle.message("go.type.parameters.description"), "Generics") {
            listOf(
                    GoGenericsImplementMethods(),
                    GoGenericsInspections(),
                    GoGeneratingTestsForGenerics()
            )
        }


        // This list fixes the order of the Go modules, and `modules()` keeps that order.
        return listOf(onboarding, essential, editorBasics, goCompletion, refactorings, assistance, navigation, runAndDebug, generics)
    }

    /**
     * Maps lesson ids to tip ids. For example, the "Actions" lesson links to two tips,
     * "find_action" and "GoToAction", while most lessons link to one.
     */
    override fun getLessonIdToTipsMap(): Map<String, List<String>> {
        // A mutable map is needed because entries from the Git course are added below.
        val lessonIdToTipsMap = mutableMapOf(
                "Select" to listOf("CtrlW"),
                "Go.Comment.Line" to listOf("CommentLine"),
                "Go.Working.With.Json" to listOf("generating_go_struct_from_json"),
                "Go.Basic.Completion" to listOf("CodeCompletion"),
                "Go.Basic.And.Smart.Completion" to listOf("SecondBasicClassNameCompletion"),
                "Go.Smart.Type.Completion" to listOf("SmartTypeCompletion"),
                "Go.Postfix.Completion" to listOf("PostfixCompletion"),
                "Go.Generics.Implement.Missing.Methods" to listOf("tips_go_ImplementInterface"),
                "Actions" to listOf("find_action", "GoToAction"),
                "Go.Navigation.Internal.And.Build.Constraints" to listOf("tips_go_SeeInterfaceandImplementedTypes"),
                "Go.Code.Formatting" to listOf("tips_go_ReformatCode"),
                "Go.Running.GoFmt" to listOf("tips_go_gofmt_on_code_reformatting"),
                "Go.Debug.Function.Calls" to listOf("tips_go_InspectExpression"),
                "Go.Dump.Goroutines" to listOf("dump_goroutines"),
                "Go.Support.For.Table.Tests" to listOf("go_tip_run_all_test_in_project"),
                "Go.Rename.Refactoring" to listOf("Rename"),
                "Go.Extract.Variable" to listOf("IntroduceVariableIncompleteCode"),
                "Go.Extract.Method.Refactoring.With.Returns" to listOf("ExtractMethod")
        )

        // When no common Git course is found, `?.let` skips the merge and only the Go entries are
        // returned. When one is found, `putAll` replaces the value of any lesson id that appears
        // in both maps with the Git course's value.
        CourseManager.getInstance().findCommonCourseById("Git")?.let {
            lessonIdToTipsMap.putAll(it.getLessonIdToTipsMap())
        }

        return lessonIdToTipsMap
    }

    /**
     * These three helpers only add a directory prefix before calling `loadSample`. For example,
     * `essentialSample("Actions.go.sample")` loads "Essential/Actions.go.sample".
     */
    private fun essentialSample(sampleName: String) = loadSample("Essential/$sampleName")
    private fun editorBasicsSample(sampleName: String) = loadSample("EditorBasics/$sampleName")
    private fun codeAssistanceSample(sampleName: String) = loadSample("CodeAssistance/$sampleName")

    /**
     * Declared `inner` so the superclass call and `preferredLearnWindowAnchor` can use the
     * enclosing course's `langSupport`. Every module is created with `LessonType.PROJECT`,
     * whatever lessons it holds.
     */
    inner class GoLearningModule(
        @NonNls id: String,
        @Nls name: String,
        @Nls description: String,
        @NlsSafe val lessonsDir: String,
        initLessons: () -> List<KLesson>
    ) : IftModule(
            id,
            name,
            description,
            langSupport,
            LessonType.PROJECT, initLessons
    ) {
        // Derived from the directory name; for example, `lessonsDir` "Onboarding" gives
        // "Onboarding.go".
        override val sampleFilePath: String = "$lessonsDir.go"
        // Also derived from the directory name; for "RunAndDebug" this gives
        // "modules/go/RunAndDebug".
        val lessonsPath = "modules/go/$lessonsDir"

        // Ignores the given project and always returns the anchor configured on the course's
        // language support, so every Go module opens the learn window on the same side.
        override fun preferredLearnWindowAnchor(project: Project): ToolWindowAnchor {
            return this@GoLearningCourse.langSupport.toolWindowAnchor
        }
    }
}

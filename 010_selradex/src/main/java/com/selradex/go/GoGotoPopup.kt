/*
 * Shows a popup of PSI navigation targets, either from a fixed collection or from a scoped
 * definitions search. The search overload runs the search under a modal progress dialog and keeps
 * at most two filtered results. It sorts them with the renderer's comparator and passes them to
 * the private overload. It also passes a TargetUpdaterTask that reruns the same search and streams
 * every accepted match into the open popup. The private overload builds a PsiTargetNavigator and
 * navigates from the editor if there is one, otherwise from the mouse event.
 */
@file:JvmName("GoGotoPopup")

package com.selradex.go

import com.selradex.i18n.GoBundle
import com.intellij.codeInsight.navigation.ItemWithPresentation
import com.intellij.codeInsight.navigation.PsiTargetNavigator
import com.intellij.codeInsight.navigation.TargetPresentationProvider
import com.intellij.codeInsight.navigation.TargetUpdaterTask
import com.intellij.openapi.application.QueryExecutorBase
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.search.PsiElementProcessor
import com.intellij.psi.search.searches.DefinitionsScopedSearch
import it.unimi.dsi.fastutil.objects.ReferenceOpenHashSet
import java.awt.event.MouseEvent
import java.util.function.Function
import javax.swing.ListSelectionModel

fun <T : PsiElement> showGotoPopup(
    project: Project,
    me: MouseEvent?,
    popupTitle: String,
    findUsagesTitle: String,
    renderer: TargetPresentationProvider<T>,
    elements: Collection<T>,
) {
    // The title ignores the count, so it stays the same however many targets the popup holds.
    val createPopupTitle = Function { size: Int -> popupTitle }
    // With no editor the popup opens only for a non-null mouse event, and with no updater the list
    // stays as given.
    showGotoPopup(project, me, null, createPopupTitle, findUsagesTitle, renderer, elements, null)
}

fun <T : PsiElement> showGotoPopup(
    project: Project,
    mouseEvent: MouseEvent?,
    editor: Editor?,
    createPopupTitle: Function<Int, String>,
    findUsagesTitle: String,
    renderer: GoPopupItemPresentationProvider,
    search: QueryExecutorBase<T, DefinitionsScopedSearch.SearchParameters>,
    searchParam: DefinitionsScopedSearch.SearchParameters,
    searchResultsFilter: (T) -> Boolean,
) {
    val progressTitle = GoBundle.message("go.navigation.progress.title", findUsagesTitle)
    // Only two results are gathered before the popup opens, which keeps the blocking search short;
    // the updater below loads the rest.
    val limit = 2
    val psiElementSet = ReferenceOpenHashSet<PsiElement>()
    // The collector returns false once it holds two elements, and the search lambda passes that
    // back to stop the search. The set compares by reference, so the same instance counts once.
    val collector = PsiElementProcessor.CollectElementsWithLimit<PsiElement>(limit, psiElementSet)
    runWithModalProgressBlocking(project, progressTitle) {
        search.execute(searchParam) {
            // Null or rejected results return true so the search goes on, and only accepted
            // results count toward the limit.
            if (it != null && searchResultsFilter(it)) {
                collector.execute(it)
            }
            else true
        }
    }
    // For example, if the search found B and then A, the popup opens with A listed before B.
    val elements = collector.collection.sortedWith(renderer.psiElementComparator)
    val itemWithPresentationComparator = renderer.itemWithPresentationComparator
    // догружает в открытый popup остальные результаты поиска
    val updater = object : TargetUpdaterTask(project, progressTitle) {
        // The caption is recomputed from the current item count as results stream in.
        override fun getCaption(size: Int): String = createPopupTitle.apply(size)

        override fun run(indicator: ProgressIndicator) {
            super.run(indicator)
            search.execute(searchParam) {
                if (it != null && searchResultsFilter(it)) {
                    // Closing or cancelling the popup throws here and ends the background search.
                    indicator.checkCanceled()
                    // A smart pointer lets the item survive PSI changes while the popup is open.
                    val item = ItemWithPresentation(SmartPointerManager.createPointer(it), renderer.getPresentation(it))
                    // The comparator places each new item in the same order used for the initial
                    // elements.
                    updateComponent(item, itemWithPresentationComparator)
                }
                else true
            }
        }
    }

    showGotoPopup(project, mouseEvent, editor, createPopupTitle, findUsagesTitle, renderer, elements, updater)
}

private fun <T : PsiElement> showGotoPopup(
    project: Project,
    me: MouseEvent?,
    editor: Editor?,
    createPopupTitle: Function<Int, String>,
    findUsagesTitle: String,
    renderer: TargetPresentationProvider<T>,
    initialElements: Collection<T>,
    updater: TargetUpdaterTask?
) {
    // The initial title is built from the initial count, for example createPopupTitle.apply(2)
    // after the limited search.
    val popupTitle = createPopupTitle.apply(initialElements.size)

    val popup: PsiTargetNavigator<T> = PsiTargetNavigator<T> { initialElements }
        .presentationProvider(renderer)
        .tabTitle(findUsagesTitle)
        .builderConsumer { builder: IPopupChooserBuilder<T?> ->
            builder.setResizable(true).setMovable(true).setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
        }
    // Without an updater the popup shows only the initial elements.
    if (updater != null) popup.updater(updater)
    // The editor takes precedence over the mouse event, and if both are null no popup is shown.
    when {
        editor != null -> popup.navigate(editor, popupTitle)
        me != null -> popup.navigate(me, popupTitle, project)
    }
}

/*
 * Runs the IDE's stack-trace and console filters on the backend over text sent by the client, and
 * returns the highlights and hyperlinks they find as protocol models. The service binds two
 * handlers: applyFilter builds models in a non-blocking read action and answers through an RdTask,
 * and navigate runs the filters again on the same text to find the item behind a clicked
 * hyperlink. Both handlers share calculateItems, which passes each line of a read-only document
 * through a CompositeFilter built for that request, and createModel, which turns each result item
 * into a model. Model IDs come from a counter that grows with each item.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

class BackendConsoleFilterHost(private val session: ClientProjectSession)
    : LifetimedService() {

    companion object {
        private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)
    }

    /** Sequential ID we assigned to each local highlighter. */
    private var idCounter: Long = 0L

    init {
        // Binding waits for the UI thread, and the handlers are advised under serviceLifetime, so
        // they stop when the service's lifetime ends.
        serviceLifetime.launchOnUi {
            bindWithModel()
        }
    }

    private fun bindWithModel() {
        session.protocolModel.filterProviderModel.apply {
            navigate.advise(serviceLifetime) { navigationContext ->

                // Find the item whose model matches the clicked hyperlink and navigate to it
                ReadAction
                    .nonBlocking<Filter.ResultItem> {
                        // The match rebuilds each item's model using the clicked hyperlink's own
                        // id, so equality depends on kind, key, properties and offsets. The first
                        // equal item in line order wins, and when none matches the safe calls make
                        // navigation do nothing.
                        calculateItems(navigationContext.text, navigationContext.filterKind).firstOrNull {
                            val model = createModel(it, navigationContext.hyperlink.id)
                            model == navigationContext.hyperlink
                        }
                    }
                    .expireWhen { serviceLifetime.isNotAlive }
                    .withDocumentsCommitted(session.project)
                    .finishOnUiThread(ModalityState.any()) { resultItem ->
                        resultItem?.hyperlinkInfo?.navigate(session.project)
                    }
                    .submit(AppExecutorUtil.getAppExecutorService())
            }

            // Call IDE filters on the text sent by the client
            applyFilter.set { _, filterContext ->

                // RdTask created here because `ReadAction.nonBlocking` will
                // be performed on the pooled thread, so the corresponding `RdTask.set` call should
                // be invoked explicitly
                val result = RdTask<List<FilterHighlighterModelBase>>()

                ReadAction
                    .nonBlocking(Runnable {
                        // Any exception thrown while filtering is logged, and the client receives
                        // an empty list instead of a failed task. Items that createModel rejects
                        // still use up an id.
                        val models = runCatching {
                            calculateItems(filterContext.text, filterContext.filterKind).map { item ->
                                val id = idCounter++
                                createModel(item, id)
                            }.filterNotNull()
                        }.getOrLogException(LOG) ?: emptyList()
                        // The task is completed here, on the pooled thread, not by the protocol
                        // handler.
                        result.set(models)
                    })
                    .expireWhen { serviceLifetime.isNotAlive }
                    .withDocumentsCommitted(session.project)
                    .submit(AppExecutorUtil.getAppExecutorService())

                // Returned at once, before the models are computed, and completed later by the
                // read action.
                result
            }
        }
    }

    private fun calculateItems(text: String, filterKind: FilterKind): List<Filter.ResultItem> {

        // Wrapping the text in a document provides the line offsets that filters expect.
        val document = DocumentImpl(text, true).apply { setReadOnly(true) }
        val filter = createFilter(filterKind)

        return mutableListOf<Filter.ResultItem>().apply {
            for (lineI in 0 until document.lineCount) {

                val start = document.getLineStartOffset(lineI)
                val line = EditorHyperlinkSupport.getLineText(document, lineI, true)
                filter.applyFilter(line, start + line.length)?.let {
                    addAll(it.resultItems)
                }
            }
            // Heavy filters run once over the whole document, so the start offset and start line
            // are both 0.
            if (filter.shouldRunHeavy()) {
                filter.applyHeavyFilter(document, 0, 0) { highlight -> addAll(highlight.resultItems) }
            }
        }
    }

    private fun createFilter(filterKind: FilterKind): CompositeFilter {

        // All turns on both groups. Any other kind enables at most one group, and each disabled
        // group contributes an empty list.
        val isStackTraceFilterKind = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
        val isConsoleFilterKind = filterKind == FilterKind.Console || filterKind == FilterKind.All

        val stacktrace = if (!isStackTraceFilterKind) emptyList() else
            AnalyzeStacktraceUtil.EP_NAME.getExtensions(session.project)
        val console = if (!isConsoleFilterKind) emptyList() else mutableListOf<Filter>().apply {
            for (provider in ConsoleFilterProvider.FILTER_PROVIDERS.extensionList) {
                addAll(provider.getDefaultFilters(session.project).toList())
            }
        }

        // Stack-trace filters come before console filters in the composite.
        return CompositeFilter(session.project, stacktrace + console)
    }

    private fun createModel(item: Filter.ResultItem, id: Long) :FilterHighlighterModelBase? {
        val globalScheme = EditorColorsManager.getInstance().globalScheme

        // Any followed-hyperlink attributes select the followed-hyperlink key, whatever their
        // value. Otherwise the key is recovered from the highlight attributes against the global
        // scheme, and the result can be null.
        val textAttributesKey = item.followedHyperlinkAttributes?.let {
            CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
        } ?: tryRecoverKey(globalScheme, item.highlightAttributes)

        val hyperlinkInfo = item.hyperlinkInfo

        // A plain highlight with no recognised key is skipped with a warning. The null it returns
        // is removed by filterNotNull in applyFilter.
        if (hyperlinkInfo == null) {
            val key = textAttributesKey ?: run {
                LOG.warn("Can't register local highlighter. Key for TextAttributes wasn't recognized: " +
                        "${item.highlightAttributes}")

                return null
            }

            val properties: HighlighterProperties = BackendHighlighterRegistrationsHost.createDefaultProperties(key)
            return FilterHighlighterModel(
                key.toModel(), id, properties, item.highlightStartOffset, item.highlightEndOffset)
        } else {
            val includedInOccurrenceNavigation = hyperlinkInfo.includeInOccurenceNavigation()
            // Hyperlinks fall back to the default hyperlink key, so they are never dropped for
            // lack of a key.
            val key = textAttributesKey ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
            val properties: HighlighterProperties = BackendHighlighterRegistrationsHost.createDefaultProperties(key)
            return FilterHyperlinkModel(
                includedInOccurrenceNavigation, key.toModel(), id, properties,
                item.highlightStartOffset, item.highlightEndOffset)
        }
    }
}

package com.selradex.documentation.langspecparser

import com.selradex.documentation.GoKeywordDescription
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class KeywordDescriptionGenerator(
    private val languageSpecification: Document,
    private val specURL: String
) {
    fun copyKeywordDescriptionAndAddText(goKeyword: GoKeywordDescription): GoKeywordDescription {
        // Both steps below set fields on the clone, not on goKeyword.
        val completeGoKeywordDescription = goKeyword.clone() as GoKeywordDescription
        // Must run before the link is prefixed, because it reads the section name from the link as
        // given in the keyword list.
        addTextToKeywordDescription(completeGoKeywordDescription)
        makeSpecificationLinkAbsolute(completeGoKeywordDescription)
        return completeGoKeywordDescription
    }

    private fun addTextToKeywordDescription(goKeywordDescription: GoKeywordDescription) {
        val specificationLink = goKeywordDescription.specificationLink
        // The link must contain '#'; otherwise index 1 throws.
        val specFileSection = specificationLink.split('#')[1] // for example 'Defer_statements' for the defer keyword
        val specFileBody = languageSpecification.getElementById(specFileSection) ?: return // if a section cannot be found, just ignore it
        // selecting the nearest p (paragraph) sibling after the current section head
        val specFileBodyNextParagraphRelative = specFileBody.nextElementSiblings().select("p").first() ?: return
        // Links are made absolute before serialising, so "#Statements" in the paragraph ends up as
        // specURL + "#Statements".
        val specFileBodyNextParagraphAbsolute = rewriteRelativeLinks(specFileBodyNextParagraphRelative).toString()

        // trimming all non-ASCII (including 'delete') characters except for the section sign "§"
        val lengthBeforeFilter = specFileBodyNextParagraphAbsolute.length
        // The filter drops all characters below space, including tabs and newlines.
        val keywordDescription = specFileBodyNextParagraphAbsolute.filter { isPrintableASCIIOrSectionSign(it) }
        val lengthAfterFilter = keywordDescription.length
        // A mismatch only prints a warning; the filtered text is still stored.
        if (lengthBeforeFilter != lengthAfterFilter) {
            println("WARN: truncated ${lengthBeforeFilter - lengthAfterFilter}" +
                    "characters whileprocessing description text for keyword ${goKeywordDescription.keyword}")
        }

        goKeywordDescription.descriptionText = keywordDescription
    }

    /**
     * Rewrites the given element's inner <a> tags to be prefixed with [specURL].
     *
     * For example, `<a href="#Statements"/>` would become `<a href="https://go.dev/ref/spec#Statements"/>`.
     * Only the links that start with "#" are rewritten; all other links are left untouched.
     */
    private fun rewriteRelativeLinks(e: Element): Element {
        val links = e.select("a")
        for (link in links) {
            val curHref = link.attr("href")
            if (curHref.startsWith('#')) {
                val prefixedHref = specURL + curHref
                link.attr("href", prefixedHref)
            }
        }
        return e
    }

    private fun makeSpecificationLinkAbsolute(goKeywordDescription: GoKeywordDescription) {
        goKeywordDescription.specificationLink = specURL + goKeywordDescription.specificationLink
    }
}

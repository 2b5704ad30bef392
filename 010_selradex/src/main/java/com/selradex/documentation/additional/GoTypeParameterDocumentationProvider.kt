/*
 * Produces hover HTML for a Go type parameter definition by finding its enclosing top-level
 * declaration and choosing a message by that declaration's kind. Type and function declarations
 * share one message with a noun filled in, while method declarations use a separate message. Every
 * message embeds a link to a generics tutorial. An unrecognized context is logged as an error and
 * falls back to an unknown-type hint, and elements that are not type parameter definitions get an
 * empty string.
 */
package com.selradex.documentation.additional

import com.selradex.documentation.GoAdditionalDocumentationProvider
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoFunctionDeclaration
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoTopLevelDeclaration
import com.selradex.psi.GoTypeDeclaration
import com.selradex.psi.GoTypeParamDefinition
import com.intellij.lang.documentation.DocumentationMarkup
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil

/**
 * Provides documentation for hovering over a type parameter definition.
 * The documentation briefly describes the target of the type parameter
 * (i.e. a type, a function, or a method), and links to the generics tutorial.
 */
class GoTypeParameterDocumentationProvider : GoAdditionalDocumentationProvider {
    /**
     * Target of the hyperlink that calculateMessage embeds in every message.
     */
    private val tutorialLink = "https://go.dev/doc/tutorial/generics"

    override fun provideAdditionalDocumentation(element: PsiElement, originalElement: PsiElement?): String {
        if (element !is GoTypeParamDefinition) {
            return ""
        }

        // This is null when no top-level declaration encloses the definition, which sends
        // calculateMessage to its else branch.
        val surroundingDeclaration = PsiTreeUtil.getParentOfType(element, GoTopLevelDeclaration::class.java)
        val message = calculateMessage(surroundingDeclaration)
        // addRaw keeps the link markup in the message intact, whereas addText would escape it.
        val documentationMarkup = HtmlBuilder()
            .append(DocumentationMarkup.CONTENT_ELEMENT.addRaw(message))

        return documentationMarkup.toString()
    }

    private fun calculateMessage(surroundingDeclaration: GoTopLevelDeclaration?): String {
        // The link is rendered to an HTML string once, so it can be passed as a bundle message
        // parameter.
        val linkToGenericsTutorial = HtmlBuilder()
            .append(HtmlChunk.link(tutorialLink, GoBundle.message("go.quick.doc.type.parameter.hint.hyperlink.text")))
            .toString()

        // The method case returns its own message early, while the type and function cases only
        // supply the noun for the shared hint.
        val typeParameterDeclaredIn = when (surroundingDeclaration) {
            is GoTypeDeclaration -> GoBundle.message("go.terms.type")
            is GoFunctionDeclaration -> GoBundle.message("go.terms.function")
            is GoMethodDeclaration -> return GoBundle.message("go.quick.doc.type.parameter.in.method.hint", linkToGenericsTutorial)
            else -> {
                // The unknown-type hint then takes the noun's place, so the shared message with
                // the link is still returned.
                LOG.error("encountered type declaration in an unknown context: $surroundingDeclaration")
                GoBundle.message("go.unknown.type.information.hint")
            }
        }
        return GoBundle.message("go.quick.doc.type.parameter.hint", typeParameterDeclaredIn, linkToGenericsTutorial)
    }
}

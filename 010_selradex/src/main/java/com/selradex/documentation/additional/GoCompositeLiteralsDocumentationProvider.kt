/*
 * Builds a short HTML hover note for a Go composite literal. It climbs from the hovered element to
 * the enclosing literal value and checks that the literal's parent is a composite element. It then
 * unwraps the literal's type and names it as a struct, map, array or slice. Struct literals get a
 * second paragraph with an initialization hint. Any other type, or a literal outside a composite
 * element, yields an empty string.
 */
package com.selradex.documentation.additional

import com.selradex.documentation.GoAdditionalDocumentationProvider
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoArrayOrSliceType
import com.selradex.psi.GoCompositeElement
import com.selradex.psi.GoLiteralValue
import com.selradex.psi.GoMapType
import com.selradex.psi.GoStructType
import com.selradex.psi.impl.GoPsiImplUtil
import com.intellij.lang.documentation.DocumentationMarkup
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil

/**
 * Provides documentation information for hovering over composite literals (i.e. `&[]int{ /* ... */ }`).
 * It shows the provided composite literal's type, i.e. whether the literal represents a struct, a slice, an array, or a map.
 * For struct literals it additionally shows a hint about struct literals.
 */
class GoCompositeLiteralsDocumentationProvider : GoAdditionalDocumentationProvider {
    override fun provideAdditionalDocumentation(element: PsiElement, originalElement: PsiElement?): String {
        // The element under the caret is preferred, and element is used only when originalElement
        // is null.
        val elementForDocumentation = originalElement ?: element
        // The element is used directly when it is already a literal value; otherwise the nearest
        // literal-value ancestor is used, which may be null.
        val literalValue =
            elementForDocumentation as? GoLiteralValue ?: PsiTreeUtil.getStubOrPsiParentOfType(
                elementForDocumentation,
                GoLiteralValue::class.java
            )

        val containerElement = PsiTreeUtil.getStubOrPsiParent(literalValue)
        // A missing literal value, or one not directly inside a composite element, gets no
        // documentation.
        if (containerElement !is GoCompositeElement) {
            return ""
        }

        val literalType = GoPsiImplUtil.getLiteralType(literalValue)
        // The branches below test this unwrapped result, not the declared literal type.
        val literalTypeUnwrapped = GoPsiImplUtil.unwrapLiteralType(literalType, true, containerElement)

        val compositeLiteralType: String
        // Only the struct branch sets this, so for maps, arrays and slices it stays null and no
        // second paragraph is added.
        var structInitializationHowTo: String? = null

        if (literalTypeUnwrapped is GoStructType) {
            compositeLiteralType = GoBundle.message("go.terms.struct")
            structInitializationHowTo = GoBundle.message("go.quick.doc.struct.literal.hint")
        } else if (literalTypeUnwrapped is GoMapType) {
            compositeLiteralType = GoBundle.message("go.terms.map")
        } else if (literalTypeUnwrapped is GoArrayOrSliceType) {
            // For example, `[3]int{}` is reported as an array and `[]int{}` as a slice.
            compositeLiteralType = if (literalTypeUnwrapped.isArray) GoBundle.message("go.terms.array") else GoBundle.message("go.terms.slice")
        } else {
            // Any other unwrapped type, including null, produces no documentation.
            return ""
        }

        // Each hint becomes its own content element, so a struct literal yields two paragraphs and
        // the other kinds yield one.
        val documentationMarkup = HtmlBuilder()
            .append(DocumentationMarkup.CONTENT_ELEMENT.addText(GoBundle.message("go.quick.doc.composite.literal.hint", compositeLiteralType)))
        if (structInitializationHowTo != null) {
            documentationMarkup.append(DocumentationMarkup.CONTENT_ELEMENT.addText(structInitializationHowTo))
        }
        return documentationMarkup.toString()
    }
}

/*
 * Defines the ordering used for goto popup targets. When a project is given, project elements come
 * first, and ties are broken by a text key made from the symbol's name, container and module. A
 * second comparator orders popup items by turning each item back into a PsiElement and comparing
 * it under a read action. GoGotoPopup uses both comparators, one for the initial sort and one for
 * results added later.
 */
package com.selradex.go

import com.intellij.codeInsight.navigation.GotoImplementationHandler
import com.intellij.codeInsight.navigation.ItemWithPresentation
import com.intellij.codeInsight.navigation.TargetPresentationProvider
import com.intellij.ide.util.ModuleRendererFactory
import com.intellij.ide.util.PlatformModuleRendererFactory
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.presentation.java.SymbolPresentationUtil
import java.util.Comparator
import org.jetbrains.annotations.VisibleForTesting

/**
 * Добавляет comparator PsiElement:
 * - [GotoImplementationHandler.projectElementsFirst] (если задан проект)
 * - comparator по строковому представлению [convertPsiElementToComparableStr]
 */
abstract class GoPopupItemPresentationProvider(project: Project?) : TargetPresentationProvider<PsiElement> {
    val psiElementComparator: Comparator<PsiElement>
    val itemWithPresentationComparator: Comparator<ItemWithPresentation>

    init {
        // Without a project, elements are ordered by the text key alone.
        psiElementComparator = project?.let {
            GotoImplementationHandler.projectElementsFirst(it).thenComparing<String> { element: PsiElement ->
                convertPsiElementToComparableStr(element)
            }
        } ?: Comparator.comparing { convertPsiElementToComparableStr(it) }

        itemWithPresentationComparator =
            Comparator.comparing({ presentation: ItemWithPresentation ->
                val item = presentation.item
                // Items hold either a smart pointer, as the updater creates them, or a plain
                // PsiElement; any other item maps to null.
                if (item is SmartPsiElementPointer<*>) item.dereference() else item as? PsiElement
            },
            GotoImplementationHandler.wrapIntoReadAction(psiElementComparator)
        )
    }

    companion object {
        @VisibleForTesting
        @JvmStatic
        fun convertPsiElementToComparableStr(element: PsiElement): String {
            val presentableText = SymbolPresentationUtil.getSymbolPresentableText(element)
            val containerText = SymbolPresentationUtil.getSymbolContainerText(element)
            // The platform's own module renderer is skipped, so no module suffix is added in that
            // case.
            val moduleTextWithIcon = ModuleRendererFactory.findInstance(element)
                .takeUnless { it is PlatformModuleRendererFactory }
                ?.getModuleTextWithIcon(element)
            val combinedText =
                containerText?.let { "$presentableText $it" } ?: presentableText
            val moduleText = moduleTextWithIcon?.let { "  ${it.text}" } ?: ""
            return combinedText + moduleText
        }
    }
}

// Stand-in for the IDE data-flow IR library: how PSI elements map to IR locations and attributes.
package com.intellij.rml.dfa.ide

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.rml.dfa.attributes.Attribute
import com.intellij.rml.dfa.ir.IrLocation

/** The element's span in its file; a new location object each time. */
fun PsiElement.getLocation(): IrLocation =
  IrLocation(containingFile?.virtualFile?.path ?: containingFile?.name, textRange.startOffset, textRange.endOffset)

val PsiElement.location: IrLocation
  @JvmName("locationOf") get() = getLocation()

/** Identifies a declaration by its location, named by the element's name. */
val PsiElement.attribute: Attribute
  get() = Attribute(getLocation().toString(), (this as? PsiNamedElement)?.name)

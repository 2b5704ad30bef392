// Stand-in for the IDE platform's PsiElement: only the members the project calls.
package com.intellij.psi

import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolder
import com.intellij.psi.search.GlobalSearchScope

/**
 * Defaults for PSI elements; copy here gives back the same element and findElementAt always gives
 * null, where the platform makes a separate copy and finds the leaf at the offset.
 */
interface PsiElement : UserDataHolder {
  val project: Project
  val language: Language
  val manager: PsiManager get() = PsiManager.getInstance(project)
  val parent: PsiElement?
  val children: Array<PsiElement>
  val firstChild: PsiElement? get() = children.firstOrNull()
  val lastChild: PsiElement? get() = children.lastOrNull()
  val nextSibling: PsiElement?
  val prevSibling: PsiElement?
  val containingFile: PsiFile?
  val textRange: TextRange
  val textOffset: Int get() = textRange.startOffset
  val startOffsetInParent: Int get() = textRange.startOffset - (parent?.textRange?.startOffset ?: 0)
  val textLength: Int get() = textRange.length
  val text: String
  val node: ASTNode?
  val isValid: Boolean get() = true
  val isPhysical: Boolean get() = true
  val isWritable: Boolean get() = true
  val navigationElement: PsiElement get() = this
  val originalElement: PsiElement get() = this
  val context: PsiElement? get() = parent
  val reference: PsiReference? get() = null
  val references: Array<PsiReference> get() = reference?.let { arrayOf(it) } ?: emptyArray()
  val resolveScope: GlobalSearchScope get() = GlobalSearchScope.allScope(project)
  val useScope: GlobalSearchScope get() = GlobalSearchScope.allScope(project)

  fun textMatches(text: CharSequence): Boolean = this.text == text.toString()
  fun textContains(c: Char): Boolean = text.indexOf(c) >= 0
  fun addBefore(element: PsiElement, anchor: PsiElement?): PsiElement =
    throw UnsupportedOperationException("addBefore is not supported by ${javaClass.name}")
  fun textToCharArray(): CharArray = text.toCharArray()
  fun accept(visitor: PsiElementVisitor) = visitor.visitElement(this)
  fun acceptChildren(visitor: PsiElementVisitor) = children.forEach { it.accept(visitor) }
  fun replace(newElement: PsiElement): PsiElement = throw UnsupportedOperationException("replace is not supported by ${javaClass.name}")
  fun delete(): Unit = throw UnsupportedOperationException("delete is not supported by ${javaClass.name}")
  fun copy(): PsiElement = this
  fun findElementAt(offset: Int): PsiElement? = null

  companion object {
    @JvmField
    val EMPTY_ARRAY: Array<PsiElement> = emptyArray()
  }
}

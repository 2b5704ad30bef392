package com.selradex.editor.template

import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace

object GoLiveTemplateContextType {
  object Statement {
    /**
     * Whether the element starts a statement: nothing but white space and comments lies between it and the start of
     * the file, a "{", a ";", a ":" (after case, default or a label), or a line break.
     */
    @JvmStatic
    fun onStatementBeginning(element: PsiElement): Boolean {
      var previous = prevLeaf(element)
      while (previous is PsiWhiteSpace || previous is PsiComment) {
        if (previous is PsiWhiteSpace && previous.textContains('\n')) return true
        previous = prevLeaf(previous)
      }
      return previous == null || previous.text in STATEMENT_ENDS
    }

    private val STATEMENT_ENDS = setOf("{", ";", ":")

    private fun prevLeaf(element: PsiElement): PsiElement? {
      var e: PsiElement? = element
      while (e != null && e.prevSibling == null) e = e.parent
      var leaf = e?.prevSibling ?: return null
      while (true) leaf = leaf.lastChild ?: return leaf
    }
  }
}

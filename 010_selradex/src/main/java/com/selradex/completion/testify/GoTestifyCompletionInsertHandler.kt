/*
 * Completion insert handler that fills in the testing parameter after a testify assert or require
 * function whose first parameter is a TestingT. It checks the completed function's package and
 * first parameter type, and needs the caret just after '('. It commits the document so the PSI
 * matches the text, finds the nearest enclosing function or function literal, and inserts the name
 * of that function's first testing-typed parameter, then moves the caret past it.
 */
package com.selradex.completion.testify

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.psi.util.PsiTreeUtil
import com.selradex.psi.GoFunctionDeclaration
import com.selradex.psi.GoFunctionLit
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoSignatureOwner

/**
 * A testify assertion (assert.Equal, require.NoError, ...) completed inside a test gets the test's *testing.T (or B, F,
 * TB) parameter as its first argument: "assert.Equal(t, |)".
 */
class GoTestifyCompletionInsertHandler : InsertHandler<LookupElement> {
  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    val function = item.psiElement as? GoFunctionDeclaration ?: return
    if (function.containingFile?.getImportPath(false) !in TESTIFY_PACKAGES) return
    val firstParameter = function.signature?.parameters?.parameterDeclarationList?.firstOrNull() ?: return
    // Only the part after the last dot is compared, so any qualifier before "TestingT" passes.
    if (firstParameter.type?.text?.substringAfterLast('.') != "TestingT") return
    val caret = context.editor.caretModel.offset
    val text = context.document.charsSequence
    // The caret must follow '(' and be either at the end of the document or before ')'.
    if (caret == 0 || text[caret - 1] != '(' || caret < text.length && text[caret] != ')') return

    context.commitDocument()
    val at = context.file.findElementAt(context.startOffset)
    // Nearest enclosing declaration or function literal: for a call inside a closure, the
    // closure's parameters are searched, not the test's.
    val test = PsiTreeUtil.getParentOfType<GoSignatureOwner>(at, GoFunctionOrMethodDeclaration::class.java, GoFunctionLit::class.java)
    // Spaces are stripped so "* testing.T" matches; the first name is taken, e.g. t in "t, u
    // *testing.T".
    val testingParameter = test?.signature?.parameters?.parameterDeclarationList
      ?.firstOrNull { it.type?.text?.replace(" ", "") in TESTING_TYPES }
      ?.paramDefinitionList?.firstOrNull()?.name ?: return
    // For "t" this inserts "t, " and moves the caret three characters on.
    context.document.insertString(caret, "$testingParameter, ")
    context.editor.caretModel.moveToOffset(caret + testingParameter.length + 2)
  }

  private companion object {
    val TESTIFY_PACKAGES = setOf("github.com/stretchr/testify/assert", "github.com/stretchr/testify/require")
    val TESTING_TYPES = setOf("*testing.T", "*testing.B", "*testing.F", "testing.TB")
  }
}

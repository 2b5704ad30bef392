package com.selradex.dfa.symbolicExecution

import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoMethodDeclaration
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager

/** Null for a function without a name or outside a file on disk. */
fun GoFunctionOrMethodDeclaration.toGoFunctionSummaryId(): GoFunctionSummaryId? {
  val filePath = containingFile?.virtualFile?.path ?: return null
  val name = name ?: return null
  val receiverType = (this as? GoMethodDeclaration)?.receiverType?.text
  return GoFunctionSummaryId(filePath, name, receiverType)
}

fun getGoFile(id: GoFunctionSummaryId, project: Project): GoFile? {
  val file = LocalFileSystem.getInstance().findFileByPath(id.filePath) ?: return null
  return PsiManager.getInstance(project).findFile(file) as? GoFile
}

/** The function or method the id names, looked up in its file. */
fun resolveToDeclaration(id: GoFunctionSummaryId, project: Project): GoFunctionOrMethodDeclaration? {
  val file = getGoFile(id, project) ?: return null
  return (file.functions + file.methods).firstOrNull { it.toGoFunctionSummaryId() == id }
}

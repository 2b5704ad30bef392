/*
 * Finds a String-like method for a debugger value by scanning every .go file under the project's
 * base folder. It keeps files whose import path matches the package part of Delve's type name, or
 * package main files when that part is "main", and then the methods whose receiver text, without a
 * star, equals the type name.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvXValue
import com.selradex.psi.GoFile
import com.selradex.psi.GoMethodDeclaration
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager

/**
 * The order is the priority: String wins over DebugString, which wins over debugString.
 */
private val STRING_METHOD_NAMES = listOf("String", "DebugString", "debugString")

/**
 * The String method (or a DebugString method) declared in the project for the value's type. Delve
 * names types by package path and name, e.g. "main.T" or "*example.com/m/p.T".
 */
fun findStringMethod(project: Project, value: DlvXValue): GoMethodDeclaration? {
  val type = value.variable.type.removePrefix("*")
  // For "*example.com/m/p.T" this gives packagePath "example.com/m/p" and typeName "T". A name
  // without a dot gets an empty package and returns null.
  val packagePath = type.substringBeforeLast('.', "")
  val typeName = type.substringAfterLast('.')
  if (packagePath.isEmpty() || typeName.isEmpty()) return null
  val root = project.basePath?.let { LocalFileSystem.getInstance().findFileByPath(it) } ?: return null
  val psiManager = PsiManager.getInstance(project)
  val methods = goFiles(root)
    .mapNotNull { psiManager.findFile(it) as? GoFile }
    .filter { it.getImportPath(false) == packagePath || (packagePath == "main" && it.packageName == "main") }
    .flatMap { it.methods }
    .filter { it.receiverType?.text?.removePrefix("*")?.trim() == typeName }
  return STRING_METHOD_NAMES.firstNotNullOfOrNull { name -> methods.firstOrNull { it.name == name } }
}

private fun goFiles(dir: VirtualFile): Sequence<VirtualFile> =
  dir.children.asSequence().flatMap { if (it.isDirectory) goFiles(it) else if (it.name.endsWith(".go")) sequenceOf(it) else emptySequence() }

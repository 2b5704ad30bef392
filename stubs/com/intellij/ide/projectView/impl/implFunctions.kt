// Stand-in for the IDE platform's project-view module-context functions: only the members the project calls.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

/** The module a selected node's value stands for: a module itself, or the module of a PSI element. */
fun moduleContext(project: Project, value: Any?): Module? = when (value) {
  is Module -> value
  is PsiElement -> ModuleUtilCore.findModuleForPsiElement(value)
  else -> null
}

fun moduleContexts(project: Project, values: Array<out Any>): List<Module> = values.mapNotNull { moduleContext(project, it) }.distinct()

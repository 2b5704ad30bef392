package com.selradex.util

import com.intellij.openapi.project.Project
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.PsiModificationTracker

/** A cached result that holds until the project's PSI changes (what a reference resolves to may change with any file). */
fun <T> createResolveDependentResult(project: Project, value: T?): CachedValueProvider.Result<T> =
  CachedValueProvider.Result.create(value, PsiModificationTracker.getInstance(project))

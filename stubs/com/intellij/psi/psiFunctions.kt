// Stand-in for the IDE platform's PSI helper functions: only the members the project calls.
package com.intellij.psi

fun <E : PsiElement> E.createSmartPointer(): SmartPsiElementPointer<E> = SmartPointerManager.createPointer(this)

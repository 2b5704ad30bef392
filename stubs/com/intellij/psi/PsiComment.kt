// Stand-in for the IDE platform's PSI comment: only the members the project calls.
package com.intellij.psi

interface PsiComment : PsiElement

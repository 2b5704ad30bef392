// Stand-in for the IDE platform's PSI white space: only the members the project calls.
package com.intellij.psi

interface PsiWhiteSpace : PsiElement

// Stand-in for the IDE platform's UsageInfo: only the members the project calls.
package com.intellij.usageView

import com.intellij.psi.PsiElement

open class UsageInfo(val element: PsiElement?)

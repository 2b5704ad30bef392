// Stand-in for the IDE platform's leaf of the syntax tree: marks token PSI.
package com.intellij.psi.impl.source.tree

import com.intellij.psi.PsiElement

interface LeafElement : PsiElement

// Stand-in for the IDE platform's code vision ordering.
package com.intellij.codeInsight.codeVision

sealed class CodeVisionRelativeOrdering {
  object CodeVisionRelativeOrderingFirst : CodeVisionRelativeOrdering()
  object CodeVisionRelativeOrderingLast : CodeVisionRelativeOrdering()
}

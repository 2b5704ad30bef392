// Stand-in for the IDE platform's code vision anchor.
package com.intellij.codeInsight.codeVision

enum class CodeVisionAnchorKind { Top, Right, EmptySpace, Default }

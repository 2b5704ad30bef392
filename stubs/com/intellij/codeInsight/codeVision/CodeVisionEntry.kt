// Stand-in for the IDE platform's code vision entry: only the members the project calls.
package com.intellij.codeInsight.codeVision

import javax.swing.Icon

abstract class CodeVisionEntry(val providerId: String, val icon: Icon?, val longPresentation: String, val tooltip: String)

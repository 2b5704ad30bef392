// Stand-in for the IDE platform's inspection API: one run of the local inspections over a file.
package com.intellij.codeInspection

import com.intellij.psi.PsiFile

class LocalInspectionToolSession(val file: PsiFile, val priorityRangeStart: Int, val priorityRangeEnd: Int)

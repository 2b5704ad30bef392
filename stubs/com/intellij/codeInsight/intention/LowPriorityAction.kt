// Stand-in for the IDE platform's marker of low-priority intentions.
package com.intellij.codeInsight.intention

interface LowPriorityAction

// Stand-in for the IDE platform's problem group: only the members the project calls.
package com.intellij.lang.annotation

interface ProblemGroup {
  fun getProblemName(): String?
}

/*
 * Wraps an inspection's short name as an IntelliJ problem group.
 */
package com.selradex.dfa.inspections

import com.selradex.inspections.core.GoInspectionBase
import com.intellij.lang.annotation.ProblemGroup

class GoProblemGroup(val name: String) : ProblemGroup {
  override fun getProblemName() = name

  companion object {
    /**
     * Creates a throwaway instance through reflection only to read `shortName`, so `T` must have
     * an accessible no-argument constructor.
     */
    inline fun <reified T : GoInspectionBase> create(): GoProblemGroup {
      val name = T::class.java.newInstance().shortName
      return GoProblemGroup(name)
    }
  }
}

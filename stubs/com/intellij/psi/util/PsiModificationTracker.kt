// Stand-in for the IDE platform's PsiModificationTracker: a counter bumped on each PSI change.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import java.util.concurrent.atomic.AtomicLong

class PsiModificationTracker : ModificationTracker {
  private val count = AtomicLong()

  override fun getModificationCount(): Long = count.get()

  fun incCounter() { count.incrementAndGet() }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PsiModificationTracker = project.getService(PsiModificationTracker::class.java)
  }
}

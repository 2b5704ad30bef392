package com.selradex

import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.RootsChangeRescanningInfo
import com.intellij.openapi.roots.ex.ProjectRootManagerEx

object GoLibrariesUtil {
  /** Runs [update] as one roots change, so library roots are recomputed once after it. */
  @JvmStatic
  fun updateLibraries(project: Project, info: RootsChangeRescanningInfo, update: Runnable?, onDone: Runnable?) {
    runWriteAction {
      ProjectRootManagerEx.getInstanceEx(project).makeRootsChange({ update?.run() }, info)
    }
    onDone?.run()
  }
}

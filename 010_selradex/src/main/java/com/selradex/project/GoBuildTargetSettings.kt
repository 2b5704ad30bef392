package com.selradex.project

import com.intellij.openapi.util.ModificationTracker
import com.selradex.util.GoUtil

/** The platform a module's Go files are built for ("default" stands for this system's); a change moves its count. */
class GoBuildTargetSettings : ModificationTracker {
  private var count = 0L

  var goOs: String = DEFAULT
    set(value) { field = value; count++ }

  var goArch: String = DEFAULT
    set(value) { field = value; count++ }

  val os: String get() = if (goOs == DEFAULT) GoUtil.systemOS() else goOs
  val arch: String get() = if (goArch == DEFAULT) GoUtil.systemArch() else goArch

  override fun getModificationCount(): Long = count

  companion object {
    const val DEFAULT = "default"
  }
}

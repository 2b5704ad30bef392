// Stand-in for the IDE platform's rd model class BuildDescriptorModel: only the members the project calls.
package com.jetbrains.rd.ide.model

data class BuildDescriptorModel(
  val buildId: Long,
  val title: String,
  val workingDir: String,
  val startTime: Long,
  val activateToolWindowWhenAdded: Boolean?,
  val activateToolWindowWhenFailed: Boolean?,
  val isAutoFocusContent: Boolean?,
)

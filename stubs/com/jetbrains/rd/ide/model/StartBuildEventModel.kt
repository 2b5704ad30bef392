// Stand-in for the IDE platform's rd model class StartBuildEventModel: only the members the project calls.
package com.jetbrains.rd.ide.model

data class StartBuildEventModel(
  val buildDescriptor: BuildDescriptorModel,
  val consoleTextControlId: TextControlId?,
  override val buildId: Long,
  override val eventId: Long,
  override val eventParentId: Long?,
  override val eventTime: Long,
  override val eventMessage: String,
) : BuildEventModel()

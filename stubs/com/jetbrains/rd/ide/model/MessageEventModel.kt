// Stand-in for the IDE platform's rd model class MessageEventModel: only the members the project calls.
package com.jetbrains.rd.ide.model

data class MessageEventModel(
  val kind: MessageEventKind,
  val group: String,
  val navigatable: FilePositionModel?,
  val detailedMessage: String?,
  override val buildId: Long,
  override val eventId: Long,
  override val eventParentId: Long?,
  override val eventTime: Long,
  override val eventMessage: String,
) : BuildEventModel()

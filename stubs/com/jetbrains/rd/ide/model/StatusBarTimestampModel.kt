// Stand-in for the IDE platform's rd model class StatusBarTimestampModel: only the members the project calls.
package com.jetbrains.rd.ide.model

data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)

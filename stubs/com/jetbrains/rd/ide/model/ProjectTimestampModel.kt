// Stand-in for the IDE platform's rd model class ProjectTimestampModel: only the members the project calls.
package com.jetbrains.rd.ide.model

data class ProjectTimestampModel(val projectId: RdProjectId)

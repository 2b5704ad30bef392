// Stand-in for the IDE platform's rd project-id functions: only the members the project calls.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId

/** The id the protocol uses for this project. */
val Project.rdProjectId: RdProjectId get() = RdProjectId(locationHash)

/** The open project with this id, if any. */
fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.rdProjectId == this }

package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel

/** A project view pane of the host, shown in a [project] of the client. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: ProjectViewPaneModel)

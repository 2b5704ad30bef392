// Stand-in for the IDE platform's ActionContext: only the members the project calls.
package com.intellij.modcommand

/** Where an action runs: the project, file and caret offset. */
data class ActionContext(val project: com.intellij.openapi.project.Project?, val offset: Int)

// Stand-in for the IDE platform's actions-on-save context.
package com.intellij.ide.actionsOnSave

import com.intellij.openapi.project.Project

open class ActionOnSaveContext(val project: Project)

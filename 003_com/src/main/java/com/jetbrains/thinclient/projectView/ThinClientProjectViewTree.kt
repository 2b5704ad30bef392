package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import javax.swing.JTree
import javax.swing.tree.TreeModel

/** The Swing tree of a host's project view pane in [project]. */
class ThinClientProjectViewTree(val project: Project, model: TreeModel) : JTree(model)

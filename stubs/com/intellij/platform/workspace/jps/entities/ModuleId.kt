// Stand-in for the IDE platform's module id.
package com.intellij.platform.workspace.jps.entities

data class ModuleId(val name: String)

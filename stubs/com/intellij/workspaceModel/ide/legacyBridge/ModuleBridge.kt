// Stand-in for the IDE platform's module bridge: a module with the id of its entity.
package com.intellij.workspaceModel.ide.legacyBridge

import com.intellij.openapi.module.Module
import com.intellij.platform.workspace.jps.entities.ModuleId

interface ModuleBridge : Module {
  val moduleEntityId: ModuleId get() = ModuleId(name)
}

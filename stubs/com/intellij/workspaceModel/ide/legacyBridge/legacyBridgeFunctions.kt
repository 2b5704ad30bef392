// Stand-in for the IDE platform's module bridge lookup: the module a module entity stands for.
package com.intellij.workspaceModel.ide.legacyBridge

import com.intellij.openapi.module.Module
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.EntityStorage

fun ModuleEntity.findModule(snapshot: EntityStorage): Module? = moduleOf()?.takeIf { snapshot.entities(ModuleEntity::class.java).any { e -> e == this } }

// Stand-in for the IDE platform's module bridge lookup (impl package form).
package com.intellij.workspaceModel.ide.impl.legacyBridge.module

import com.intellij.openapi.module.Module
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.workspaceModel.ide.legacyBridge.findModule as bridgeModule

fun ModuleEntity.findModule(snapshot: EntityStorage): Module? = bridgeModule(snapshot)

package com.intellij.cwm.plugin.common.toolbar

import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.jetbrains.codeWithMe.model.RdUserModel

/** The actions on one user of the session, shown as a group named after the user. */
class RdUserActionGroup(val user: RdUserModel, actions: List<com.intellij.openapi.actionSystem.AnAction>) : DefaultActionGroup(actions)

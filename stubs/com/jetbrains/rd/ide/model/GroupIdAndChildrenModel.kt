// Stand-in for the IDE platform's rd model class GroupIdAndChildrenModel: only the members the project calls.
package com.jetbrains.rd.ide.model

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)

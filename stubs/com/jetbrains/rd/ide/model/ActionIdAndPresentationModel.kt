// Stand-in for the IDE platform's rd model class ActionIdAndPresentationModel: only the members the project calls.
package com.jetbrains.rd.ide.model

data class ActionIdAndPresentationModel(val id: String, val presentation: ActionPresentationModel)

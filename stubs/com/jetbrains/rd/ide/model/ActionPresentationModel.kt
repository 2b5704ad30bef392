// Stand-in for the IDE platform's rd model class ActionPresentationModel: only the members the project calls.
package com.jetbrains.rd.ide.model

data class ActionPresentationModel(val text: String?, val description: String?, val enabled: Boolean, val visible: Boolean)

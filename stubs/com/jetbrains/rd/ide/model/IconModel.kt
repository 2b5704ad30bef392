// Stand-in for the IDE platform's rd model class IconModel: only the members the project calls.
package com.jetbrains.rd.ide.model

/** An icon as the protocol names it. */
data class IconModel(val id: String)

// Stand-in for the IDE platform's rd model class RdProjectId: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A project as the protocol names it. */
data class RdProjectId(val value: String)

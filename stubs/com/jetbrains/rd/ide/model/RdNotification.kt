// Stand-in for the IDE platform's rd model class RdNotification: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A notification for a client to show. */
data class RdNotification(val groupId: String, val title: String, val content: String, val type: String)

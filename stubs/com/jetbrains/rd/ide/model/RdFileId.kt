// Stand-in for the IDE platform's rd model class RdFileId: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A file the backend shares with a client, by its number in the session. */
data class RdFileId(val id: Int)

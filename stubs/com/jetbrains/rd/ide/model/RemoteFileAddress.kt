// Stand-in for the IDE platform's rd model class RemoteFileAddress: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A file by its path on the side it comes from. */
data class RemoteFileAddress(val path: String, val origin: SplitIde) : java.io.Serializable

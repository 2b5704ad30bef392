// Stand-in for the IDE platform's rd model class ClipboardContent: only the members the project calls.
package com.jetbrains.rd.ide.model

/** The clipboard as the protocol carries it: its text and the files copied on either side. */
data class ClipboardContent(val text: String, val remoteFiles: List<RemoteFileAddress>, val internal: Boolean)

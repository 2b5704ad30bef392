// Stand-in for the IDE platform's rd popups model class RdIntentionPreviewInfo: only the members the project calls.
package com.jetbrains.ide.model.popups

/** The preview of an intention: its [html] text, or none. */
data class RdIntentionPreviewInfo(val html: String?)

// Stand-in for the IDE platform's ModCopyToClipboard: only the members the project calls.
package com.intellij.modcommand

/** Puts text on the clipboard. */
data class ModCopyToClipboard(val content: String) : ModCommand

// Stand-in for the IDE platform's ModOpenUrl: only the members the project calls.
package com.intellij.modcommand

/** Opens a URL in the browser. */
data class ModOpenUrl(val url: String) : ModCommand

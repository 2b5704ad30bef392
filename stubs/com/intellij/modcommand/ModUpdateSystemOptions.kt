// Stand-in for the IDE platform's ModUpdateSystemOptions: only the members the project calls.
package com.intellij.modcommand

/** Changes IDE options (settings of the whole application). */
data class ModUpdateSystemOptions(val options: Map<String, Any?>) : ModCommand

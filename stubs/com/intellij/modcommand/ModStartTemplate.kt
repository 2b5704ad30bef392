// Stand-in for the IDE platform's ModStartTemplate: only the members the project calls.
package com.intellij.modcommand

/** Starts a live template. */
data class ModStartTemplate(val path: String, val fields: List<IntRange>) : ModCommand

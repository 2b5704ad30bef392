// Stand-in for the IDE platform's ModChooseAction: only the members the project calls.
package com.intellij.modcommand

/** Lets the user pick one of several actions. */
data class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand

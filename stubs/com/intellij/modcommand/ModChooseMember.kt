// Stand-in for the IDE platform's ModChooseMember: only the members the project calls.
package com.intellij.modcommand

/** Lets the user pick class members in a dialog. */
data class ModChooseMember(val title: String, val elements: List<Any>) : ModCommand

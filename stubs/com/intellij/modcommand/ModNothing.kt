// Stand-in for the IDE platform's ModNothing: only the members the project calls.
package com.intellij.modcommand

/** Does nothing. */
object ModNothing : ModCommand

// Stand-in for the rd framework's string printing: only the members the project calls.
package com.jetbrains.rd.util.string

/** The value printed for logs. */
fun Any?.printToString(): String = toString()

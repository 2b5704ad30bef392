// Stand-in for the IDE platform's Lux rd model class LxWindow: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A top-level backend window a client draws. */
open class LxWindow(layoutSource: LuxLayoutSource = LuxLayoutSource.Frontend, location: String = "") : LxPanel(layoutSource, location)

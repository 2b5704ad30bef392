// Stand-in for the IDE platform's Lux rd model class LxLuxWindowRef: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A window the client draws, by its Lux id. */
data class LxLuxWindowRef(val id: Int) : LxWindowRef()

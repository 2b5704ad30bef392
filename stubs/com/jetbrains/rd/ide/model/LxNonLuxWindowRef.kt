// Stand-in for the IDE platform's Lux rd model class LxNonLuxWindowRef: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A window the client does not draw. */
class LxNonLuxWindowRef : LxWindowRef()

// Stand-in for the IDE platform's Lux rd model class LxIdeFrameRef: only the members the project calls.
package com.jetbrains.rd.ide.model

/** The IDE's main frame. */
class LxIdeFrameRef : LxWindowRef()

// Stand-in for the IDE platform's Lux rd model class LxWindowRef: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A reference to a window, for a client. */
abstract class LxWindowRef

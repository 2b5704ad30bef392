// Stand-in for the IDE platform's IdeFrameImpl: only the members the project calls.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.wm.IdeFrame
import javax.swing.JFrame

/** A project's main window. */
open class IdeFrameImpl : JFrame(), IdeFrame

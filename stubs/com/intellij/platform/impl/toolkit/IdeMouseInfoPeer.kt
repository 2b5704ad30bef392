// Stand-in for the IDE platform's mouse info peer of its own toolkit: only the members the project calls.
package com.intellij.platform.impl.toolkit

import java.awt.Component

object IdeMouseInfoPeer {
  /** The stand-in's toolkit has no pointer of its own: no component is under it. */
  @JvmStatic fun getComponentUnderCursor(): Component? = null
}

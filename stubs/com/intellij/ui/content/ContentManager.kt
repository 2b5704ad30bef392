// Stand-in for the IDE platform's ContentManager: only the members the project calls.
package com.intellij.ui.content

import com.intellij.openapi.Disposable
import javax.swing.JComponent

/** The tabs of a tool window. */
interface ContentManager : Disposable {
  val component: JComponent
  val contents: Array<Content>
  val contentCount: Int get() = contents.size
  val selectedContent: Content?
  fun addContent(content: Content)
  fun removeContent(content: Content, dispose: Boolean): Boolean
  fun setSelectedContent(content: Content)
  fun addContentManagerListener(listener: ContentManagerListener)
}

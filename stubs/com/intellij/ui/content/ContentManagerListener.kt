// Stand-in for the IDE platform's ContentManagerListener: only the members the project calls.
package com.intellij.ui.content

interface ContentManagerListener {
  fun contentAdded(event: ContentManagerEvent) {}
  fun contentRemoved(event: ContentManagerEvent) {}
  fun selectionChanged(event: ContentManagerEvent) {}
}

// Stand-in for the IDE platform's ContentManagerEvent: only the members the project calls.
package com.intellij.ui.content

class ContentManagerEvent(val source: ContentManager, val content: Content, val index: Int)

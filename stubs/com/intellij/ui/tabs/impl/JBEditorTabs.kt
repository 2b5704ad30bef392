// Stand-in for the IDE platform's JBEditorTabs: the tabs of an editor window.
package com.intellij.ui.tabs.impl

open class JBEditorTabs : JBTabsImpl()

// Stand-in for the IDE platform's EditorTabbedContainer: only the members the project calls.
package com.intellij.openapi.fileEditor.impl

import com.intellij.ui.tabs.JBTabs

class EditorTabbedContainer(val tabs: JBTabs)

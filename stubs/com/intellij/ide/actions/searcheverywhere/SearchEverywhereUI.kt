// Stand-in for the IDE platform's Search Everywhere popup panel.
package com.intellij.ide.actions.searcheverywhere

import javax.swing.JPanel

open class SearchEverywhereUI : JPanel()

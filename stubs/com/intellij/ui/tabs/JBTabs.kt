// Stand-in for the IDE platform's JBTabs: only the members the project calls.
package com.intellij.ui.tabs

interface JBTabs

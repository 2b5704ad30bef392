// Stand-in for the IDE platform's rd UI model class BeTitledBorder: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

/** A line with [title], the content indented by [indent] and the whole kept [outsideMargin] apart from its neighbours. */
class BeTitledBorder(val title: String?, val indent: Int, val outsideMargin: BeMargin) : BeBorder()

// Stand-in for the IDE platform's rd UI model class BeEmptyBorder: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

/** No border (overrides the control's default one). */
class BeEmptyBorder : BeBorder()

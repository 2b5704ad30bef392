// Stand-in for the IDE platform's ActionUiKind: only the members the project calls.
package com.intellij.openapi.actionSystem

/** Where an action is shown. */
enum class ActionUiKind { NONE, TOOLBAR, POPUP, MAIN_MENU }

// Stand-in for the IDE platform's backend UI DSL (links): only the members the project calls.
package com.jetbrains.rd.ui.bedsl

import com.intellij.ide.BrowserUtil
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

/** A link that runs [action] on each click for the lifetime. */
fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink = BeLink(text).also { link -> link.clicked.advise(lifetime) { action() } }

/** A link that opens [url] on each click. */
fun link(text: String, lifetime: Lifetime, url: String): BeLink = link(text, lifetime) { BrowserUtil.browse(url) }

/** A button that runs [action] on each press for the lifetime. */
fun button(text: String, lifetime: Lifetime, action: () -> Unit): BeButton = BeButton(text).also { button -> button.pressed.advise(lifetime) { action() } }

/** Runs [action] each time the client presses [shortcut] in the control, for the lifetime; [ignoreEditFocus]: also while a text in it is edited. */
fun <T : com.jetbrains.ide.model.uiautomation.BeControl> T.withCustomShortcut(
  lifetime: Lifetime, shortcut: com.intellij.openapi.actionSystem.ShortcutSet, ignoreEditFocus: Boolean = false, action: () -> Unit,
): T = apply {
  customShortcuts.getOrPut(shortcut) { com.jetbrains.rd.util.reactive.Signal() }.advise(lifetime) { action() }
}

/** Runs [action] on each double click on the control, for the lifetime. */
fun <T : com.jetbrains.ide.model.uiautomation.BeControl> T.withDoubleClick(lifetime: Lifetime, action: () -> Unit): T = apply {
  doubleClicked.advise(lifetime) { action() }
}

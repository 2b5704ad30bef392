// Stand-in for the IDE platform's GotItTextBuilder: only the members the project calls.
package com.intellij.ui

interface GotItTextBuilder {
  /** Adds a link that runs the action; returns its place in the text. */
  fun link(text: String, action: () -> Unit): String
}

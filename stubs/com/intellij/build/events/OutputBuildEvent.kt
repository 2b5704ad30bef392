// Stand-in for the IDE platform's build-view API (OutputBuildEvent): only the members the project calls.
package com.intellij.build.events

interface OutputBuildEvent : BuildEvent {
  val isStdOut: Boolean
}

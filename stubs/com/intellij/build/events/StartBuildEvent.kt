// Stand-in for the IDE platform's build-view API (StartBuildEvent): only the members the project calls.
package com.intellij.build.events

import com.intellij.build.BuildDescriptor

interface StartBuildEvent : StartEvent {
  val buildDescriptor: BuildDescriptor
}

// Stand-in for the IDE platform's build-view API (ProgressBuildEvent): only the members the project calls.
package com.intellij.build.events

interface ProgressBuildEvent : BuildEvent {
  val total: Long
  val progress: Long
  val unit: String
}

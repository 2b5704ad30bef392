// Stand-in for the IDE platform's build-view API (FinishEvent): only the members the project calls.
package com.intellij.build.events

interface FinishEvent : BuildEvent {
  val result: EventResult
}

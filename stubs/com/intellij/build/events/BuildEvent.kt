// Stand-in for the IDE platform's build-view API (BuildEvent): only the members the project calls.
package com.intellij.build.events

interface BuildEvent {
  val id: Any
  val parentId: Any?
  val eventTime: Long
  val message: String
}

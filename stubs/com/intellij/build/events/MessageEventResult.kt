// Stand-in for the IDE platform's build-view API (MessageEventResult): only the members the project calls.
package com.intellij.build.events

interface MessageEventResult {
  val details: String?
}

// Stand-in for the IDE platform's build-view API (BuildProgressListener): only the members the project calls.
package com.intellij.build

import com.intellij.build.events.BuildEvent

/** Hears the events of builds. */
fun interface BuildProgressListener {
  fun onEvent(buildId: Any, event: BuildEvent)
}

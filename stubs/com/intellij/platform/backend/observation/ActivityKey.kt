// Stand-in for the IDE platform's ActivityKey.
package com.intellij.platform.backend.observation

interface ActivityKey {
  val presentableName: String
}

// Stand-in for the IDE platform's build-view API (BuildDescriptor): only the members the project calls.
package com.intellij.build

interface BuildDescriptor {
  val id: Any
  val title: String
  val workingDir: String
  val startTime: Long
}

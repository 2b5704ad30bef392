// Stand-in for the IDE platform's ActionUpdateThread: the thread an action's update runs on.
package com.intellij.openapi.actionSystem

enum class ActionUpdateThread { BGT, EDT }

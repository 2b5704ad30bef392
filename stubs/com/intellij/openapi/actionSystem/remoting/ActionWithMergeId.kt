// Stand-in for the IDE platform's ActionWithMergeId: only the members the project calls.
package com.intellij.openapi.actionSystem.remoting

/** An action that the frontend merges with its own action of the same id. */
interface ActionWithMergeId {
  val mergeId: String
}

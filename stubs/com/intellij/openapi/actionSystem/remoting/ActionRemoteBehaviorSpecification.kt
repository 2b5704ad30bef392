// Stand-in for the IDE platform's ActionRemoteBehaviorSpecification: only the members the project calls.
package com.intellij.openapi.actionSystem.remoting

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior?

  /** An action that runs on the frontend only. */
  interface Frontend : ActionRemoteBehaviorSpecification {
    override val behavior: ActionRemoteBehavior? get() = ActionRemoteBehavior.FrontendOnly
  }
}

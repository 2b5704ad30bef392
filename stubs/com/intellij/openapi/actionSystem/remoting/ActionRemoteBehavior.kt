// Stand-in for the IDE platform's ActionRemoteBehavior: only the members the project calls.
package com.intellij.openapi.actionSystem.remoting

/** Where an action runs in remote development. */
enum class ActionRemoteBehavior { FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated }

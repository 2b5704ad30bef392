// Stand-in for the IDE platform's ClientKind: only the members the project calls.
package com.intellij.openapi.client

/** Which sessions a query asks for. */
enum class ClientKind {
  LOCAL, GUEST, ALL, REMOTE, CONTROLLER, OWNER;

  fun matches(session: ClientSession): Boolean = when (this) {
    ALL -> true
    LOCAL -> session.isLocal
    GUEST -> session.isGuest
    REMOTE -> session.isRemote
    CONTROLLER -> session.isController
    OWNER -> session.isOwner
  }
}

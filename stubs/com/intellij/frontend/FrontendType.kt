// Stand-in for the IDE platform's FrontendType: only the members the project calls.
package com.intellij.frontend

/** The kind of a frontend: a remote-development client, to an unattended host or not. */
sealed class FrontendType {
  data class RemoteDev(val isUnattended: Boolean) : FrontendType()
}

// Stand-in for the IDE platform's AccessToken: only the members the project calls.
package com.intellij.openapi.application

/** Ends what it was handed out for when closed. */
abstract class AccessToken : AutoCloseable {
  abstract fun finish()

  override fun close() = finish()
}

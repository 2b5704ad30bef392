// Stand-in for the IDE platform's rd PatchEngineRetryException: only the members the project calls.
package com.jetbrains.rd.ide.requests

/** A request must be run again: the client's state moved on meanwhile. */
class PatchEngineRetryException(message: String? = null) : Exception(message)

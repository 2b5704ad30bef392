// Stand-in for the IDE platform's rd PatchEngineFailedException: only the members the project calls.
package com.jetbrains.rd.ide.requests

/** A request could not be applied. */
class PatchEngineFailedException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

// Stand-in for the IDE platform's ErrorHttpResponseException: only the members the project calls.
package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

/** An HTTP answer with an error status. */
class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) : IOException(presentableMessage)

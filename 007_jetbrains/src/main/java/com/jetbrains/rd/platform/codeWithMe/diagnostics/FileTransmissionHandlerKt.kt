/*
 * Holds a file-private logger keyed to the FileTransmissionHandler class.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.diagnostic.Logger

private val LOG: Logger = Logger.getInstance(FileTransmissionHandler::class.java)

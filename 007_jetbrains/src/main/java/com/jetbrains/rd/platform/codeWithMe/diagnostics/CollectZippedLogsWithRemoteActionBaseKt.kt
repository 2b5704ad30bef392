/*
 * Holds a file-private logger keyed to the CollectZippedLogsWithRemoteActionBase class.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.diagnostic.Logger

private val logger: Logger = Logger.getInstance(CollectZippedLogsWithRemoteActionBase::class.java)

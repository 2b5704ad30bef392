/*
 * One logger for the diagnostics package, visible only within this module.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

internal val LOG: Logger = Logger.getInstance("#com.jetbrains.thinclient.diagnostics")

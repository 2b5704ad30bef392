package com.jetbrains.thinclient.diagnostics

/** The client's file transfers with the host: the session's [com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmission]. */
typealias ThinClientFileTransmission = com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmission

// Stand-in for the IDE platform's rd model class FileTransmissionRequest: only the members the project calls.
package com.jetbrains.rd.ide.model

import java.util.UUID

/** Names one file transfer between the backend and a client. */
data class FileTransmissionRequest(val name: String, val uuid: UUID)

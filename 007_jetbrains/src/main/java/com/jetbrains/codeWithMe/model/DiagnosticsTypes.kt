package com.jetbrains.codeWithMe.model

import java.util.UUID

/** The fingerprints of the sessions the backend's current log folder belongs to. */
data class FingerprintsData(val fingerprints: List<String>)

/** A log archive offered for transfer: the name and id of its file-transmission request. */
data class LogFileData(val name: String, val uuid: UUID)

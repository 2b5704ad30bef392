package com.jetbrains.codeWithMe.model

import java.util.UUID

/** A client's action context names a port-forwarding suggestion by its id. */
data class SuggestionTimestampModel(val suggestionId: UUID)

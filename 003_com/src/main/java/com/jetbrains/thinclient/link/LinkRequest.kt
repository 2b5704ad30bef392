package com.jetbrains.thinclient.link

/** What the user asks of the client's link handling: follow a new link, or disconnect. */
sealed interface LinkRequest

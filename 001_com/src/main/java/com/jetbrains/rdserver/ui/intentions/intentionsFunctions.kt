package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import java.util.concurrent.atomic.AtomicInteger

internal val LOG = logger<AltEnterMenu>()

/** Ids of the menu rows sent to clients, unique in the backend. */
internal val idCounter = AtomicInteger()

/** The preview for a client: "no preview" for the empty one; null for a kind the client cannot show. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = if (this === IntentionPreviewInfo.EMPTY) RdIntentionPreviewInfo(null) else null

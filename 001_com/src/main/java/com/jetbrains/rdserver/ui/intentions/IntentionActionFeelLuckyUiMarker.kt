package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction

/** Marks the UI an intention opens while a client runs it, so that the backend knows which intention asked for it. */
object IntentionActionFeelLuckyUiMarker {
  data class Token(val action: IntentionAction)

  fun createToken(action: IntentionAction): Token = Token(action)
}

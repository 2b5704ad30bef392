package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.rd.ide.model.BeBalloonSettings
import javax.swing.JComponent

/** What a balloon for a client shows: its [content] and [title]. */
class RdBalloonSettings(val content: JComponent, var title: String? = null) {
  fun toBeModel(): BeBalloonSettings = BeBalloonSettings(title)
}

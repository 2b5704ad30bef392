// Stand-in for the IDE platform's InfoAndProgressPanel: only the members the project calls.
package com.intellij.openapi.wm.impl.status

class InfoAndProgressPanel {
  companion object {
    /** Client property of a balloon's content that is never shown (a progress placeholder). */
    const val FAKE_BALLOON: String = "InfoAndProgressPanel.fakeBalloon"
  }
}

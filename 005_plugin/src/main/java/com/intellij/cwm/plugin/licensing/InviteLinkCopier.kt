/*
 * Asks the project's Flags for its join link, then logs why there is none, logs the link when no
 * display exists, or puts it on the system clipboard.
 */
package com.intellij.cwm.plugin.licensing

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import java.awt.GraphicsEnvironment
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection

/** Copies the session's join link to the clipboard, for the host to hand to guests. */
class InviteLinkCopier {
  fun copyInviteLink(project: Project) {
    Flags.getInstance(project).requestJoinLink().whenComplete { link, error ->
      when {
        // A failed stage, such as no started session or no public lobby, leaves the clipboard
        // untouched.
        error != null -> LOG.warn("No join link to copy: ${error.message}")
        GraphicsEnvironment.isHeadless() -> LOG.info("Join link: $link")
        else -> Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(link.toString()), null)
      }
    }
  }

  companion object {
    private val LOG = Logger.getInstance(InviteLinkCopier::class.java)

    @JvmStatic
    val instance: InviteLinkCopier = InviteLinkCopier()
  }
}

package com.jetbrains.rdclient.ui

/** HTML the backend renders for the client. */
object RichTextHtmlUtils {
  /** The backend's HTML made ready to show; the backend renders it highlighted already, so it stays as it is. */
  @JvmStatic
  fun highlightAttributedParts(html: String?): String? = html
}

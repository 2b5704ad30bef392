package com.intellij.cwm.plugin.common.session

import com.jetbrains.codeWithMe.protocol.ClientInfo

/** The name a connected client is reported under: its product, version and system. */
object ClientNameFormatter {
  fun format(clientInfo: ClientInfo): String = "${clientInfo.productName} ${clientInfo.productVersion} (${clientInfo.osName})"
}

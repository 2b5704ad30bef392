// Stand-in for the IDE platform's remote-development link builder: only the members the project calls. The link bases are
// settings (system properties remoteDev.httpLinkBase, remoteDev.clientLinkBase), by default links to this machine.
package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object RemoteDevProtocolUtil {
  /** A web link that carries [params] in its fragment. */
  fun createHttpUrl(params: Map<String, String>): String =
    System.getProperty("remoteDev.httpLinkBase", "http://localhost/remote-dev") + "#" + encode(params)

  /** A link the client application opens, carrying [params] in its fragment. */
  fun createGatewayUrl(params: Map<String, String>): String =
    System.getProperty("remoteDev.clientLinkBase", "remote-dev-client://connect") + "#" + encode(params)

  private fun encode(params: Map<String, String>): String =
    params.entries.joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8) }
}

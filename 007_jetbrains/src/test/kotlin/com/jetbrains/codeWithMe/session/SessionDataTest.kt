/*
 * Checks that the session data classes survive a JSON round trip. It also checks that fields left
 * at their defaults are dropped when writing and filled back in when reading.
 */
package com.jetbrains.codeWithMe.session

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class SessionDataTest {
  /**
   * Decoding skips keys the classes don't declare.
   */
  private val json = Json { ignoreUnknownKeys = true }

  @Test
  fun `session data classes read back what they write`() {
    // The same link is nested in several fields, so a change to any one of them makes the whole
    // object unequal.
    val link = ClientLink("https://localhost/client.tar.gz", "abc")
    val params = SessionParams(
      sessionId = "s1", userName = "user", role = SessionRole.GUEST, hostParams = link, guestParams = link,
      items = listOf(link), policy = ExtraInfo(mapOf("k" to "v")), tags = setOf(Capability("terminal")),
      properties = mapOf("a" to "b"))
    assertEquals(params, json.decodeFromString<SessionParams>(json.encodeToString(params)))

    // A null variant and a null buildDate check that nullable fields read back as null.
    val product = ProductInfo(name = "IDE", version = "1.0", platform = "linux", arch = "x64", variant = null,
                              buildDate = null, tags = Metadata(mapOf("t" to "1")), plugins = listOf(link),
                              pluginSet = setOf(Capability("p")))
    assertEquals(product, json.decodeFromString<ProductInfo>(json.encodeToString(product)))

    val descriptor = ClientDescriptor("IDE", "1.0", "url", null, null, setOf(Capability("c")),
                                      modules = listOf(Endpoint("main", "tcp://localhost:5990")))
    assertEquals(descriptor, json.decodeFromString<ClientDescriptor>(json.encodeToString(descriptor)))
  }

  @Test
  fun `defaults are left out and filled back in`() {
    // Only host is given, so alias keeps its default. Plain Json does not encode defaults, so
    // alias is left out of the written object.
    val info = ConnectionInfo(host = "localhost")
    val written = Json.encodeToString(info)
    assertFalse(Json.parseToJsonElement(written).jsonObject.containsKey("alias"))
    // For the bare host object to decode into an equal value, every other field must have a
    // default.
    assertEquals(info, Json.decodeFromString<ConnectionInfo>("""{"host":"localhost"}"""))
  }
}

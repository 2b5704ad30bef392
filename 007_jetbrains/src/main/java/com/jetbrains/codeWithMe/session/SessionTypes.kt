package com.jetbrains.codeWithMe.session

import java.net.URI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A component or plug-in a product or session offers, by its id. */
@Serializable
data class Capability(val id: String)

/** A named address a session is reached at. */
@Serializable
data class Endpoint(val name: String, val url: String)

/** A download link, with the checksum of what it points to where known. */
@Serializable
data class ClientLink(val url: String, val checksum: String? = null)

/** Free-form tags. */
@Serializable
data class Metadata(val entries: Map<String, String> = emptyMap())

/** Further properties that older readers skip. */
@Serializable
data class ExtraInfo(val properties: Map<String, String> = emptyMap())

@Serializable
enum class SessionRole { HOST, GUEST }

/** How a session is joined: the scheme and its credential. */
@Serializable
data class Authentication(val scheme: String, val credential: String? = null)

/** Writes a URI as its string form. */
object UriSerializer : KSerializer<URI> {
  override val descriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}

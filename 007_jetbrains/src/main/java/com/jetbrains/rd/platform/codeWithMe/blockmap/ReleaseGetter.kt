package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.net.URI

/** Reads the files of the desired release, and its chunks, stored under their hashes in the release's chunks folder. */
class ReleaseGetter(private val desiredVersion: DesiredVersion) {
  fun get(name: String): ByteArray =
    URI(desiredVersion.releasesUrl.trimEnd('/') + "/" + desiredVersion.buildNumber + "/" + name).toURL().openStream().use { it.readBytes() }

  fun getChunk(hash: String): ByteArray = get("chunks/$hash")
}

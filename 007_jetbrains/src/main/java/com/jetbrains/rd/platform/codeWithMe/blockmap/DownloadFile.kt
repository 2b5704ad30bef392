/*
 * Fork-join task that fetches one release file whole through ReleaseGetter.
 */
package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.util.concurrent.RecursiveTask

/** Downloads the release file [name]. */
class DownloadFile(private val name: String, private val getter: ReleaseGetter) : RecursiveTask<ByteArray>() {
  override fun compute(): ByteArray = getter.get(name)
}

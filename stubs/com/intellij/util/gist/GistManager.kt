// Stand-in for the IDE platform's gist manager: keeps each file's data in externalized form, in memory.
package com.intellij.util.gist

import com.intellij.psi.PsiFile
import com.intellij.util.io.DataExternalizer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.util.concurrent.ConcurrentHashMap

class GistManager {
  /**
   * The data is computed again when the file's modification stamp changes; otherwise it is read
   * back through the externalizer, as stored data would be.
   */
  fun <Data> newPsiFileGist(id: String, version: Int, externalizer: DataExternalizer<Data>, calculator: (PsiFile) -> Data): PsiFileGist<Data> =
    object : PsiFileGist<Data> {
      private val stored = ConcurrentHashMap<PsiFile, Pair<Long, ByteArray>>()

      override fun getFileData(file: PsiFile): Data {
        val stamp = file.modificationStamp
        val bytes = stored[file]?.takeIf { it.first == stamp }?.second ?: run {
          val buffer = ByteArrayOutputStream()
          DataOutputStream(buffer).use { externalizer.save(it, calculator(file)) }
          buffer.toByteArray().also { stored[file] = stamp to it }
        }
        return DataInputStream(ByteArrayInputStream(bytes)).use { externalizer.read(it) }
      }
    }

  companion object {
    private val instance = GistManager()

    @JvmStatic
    fun getInstance(): GistManager = instance
  }
}

package com.selradex.index

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.selradex.psi.GoFile

/** Maps each import path of a Go file to the alias the file imports it under ("" when it has none). */
class GoImportPathToAliasIndexExtension : FileBasedIndexExtension<String, String>() {
  override val name: ID<String, String> get() = KEY

  override val indexer: DataIndexer<String, String, FileContent> = DataIndexer { content ->
    val file = content.psiFile as? GoFile ?: return@DataIndexer emptyMap()
    file.imports.associate { it.path to (it.alias ?: "") }
  }

  override fun acceptInput(file: VirtualFile): Boolean = file.extension == "go"
}

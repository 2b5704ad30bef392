/*
 * Queries a file-based index whose keys are import paths and whose values are aliases, answering
 * which aliases a path gets, which paths a file imports and which files use a path. Every function
 * reads the shared KEY through FileBasedIndex.getInstance() and keeps no state of its own. The
 * modification tracker lets callers cache results until that index changes.
 */
package com.selradex.index

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.IntRef
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.Processor
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndex.ValueProcessor
import com.intellij.util.indexing.ID

internal val KEY = ID.create<String, String>("go.import.path.to.alias")

/**
 * Returns [aliases](GoImportSpec.getAlias) used for specified import path.
 * Package imports that don't have alias defined are skipped.
 */
fun getAliasesByImportPath(scope: GlobalSearchScope, importPath: String): Set<String> {
  // A LinkedHashSet drops duplicate aliases and keeps them in first-seen order; returning true
  // from the processor keeps the scan going.
  val result = LinkedHashSet<String>()
  processAliasesByImportPath(scope, importPath, ValueProcessor { _, data -> if (data != null) result.add(data); true })
  return result
}

/**
 * Processes [aliases](GoImportSpec.getAlias) used for specified import path.
 * For package imports that don't have alias defined, null is passed.
 */
fun processAliasesByImportPath(scope: GlobalSearchScope,
                               importPath: String,
                               aliasProcessor: ValueProcessor<in String?>): Boolean {
  // Passing null as the file searches every file in scope, and an empty alias is turned into null,
  // so callers only ever see null for a missing alias.
  return FileBasedIndex.getInstance().processValues(KEY, importPath, null,
                                                    ValueProcessor { v, a -> aliasProcessor.process(v, if (a.isNullOrEmpty()) null else a) }, scope)
}

fun processImportPathsInFile(project: Project, file: VirtualFile, importPathProcessor: Processor<in String?>) {
  // Reads only this file's entries, so each key is one import path from that file.
  for (key in FileBasedIndex.getInstance().getFileData(KEY, file, project).keys) {
    if (key != null) {
      importPathProcessor.process(key)
    }
  }
}

fun getAllImportPaths(project: Project): Collection<String> {
  val result = LinkedHashSet<String?>()
  for (key in FileBasedIndex.getInstance().getAllKeys(KEY, project)) {
    if (key != null) {
      result.add(key)
    }
  }
  // The cast holds because null keys were filtered out above.
  @Suppress("UNCHECKED_CAST")
  return result as Collection<String>
}

fun getImportPathUsageCount(scope: GlobalSearchScope, importPath: String): Int {
  val state = IntRef()
  // Counts files in scope that contain the path, not the individual import statements.
  FileBasedIndex.getInstance().getFilesWithKey(KEY, setOf(importPath), Processor { state.inc(); true }, scope)
  return state.get()
}

fun getImportPathsUsages(scope: GlobalSearchScope, importPaths: Collection<String>): Set<VirtualFile> {
  val files = LinkedHashSet<VirtualFile>()
  // One query per path; the shared set stores a file matching several paths only once.
  for (s in importPaths) {
    FileBasedIndex.getInstance().getFilesWithKey(KEY, setOf(s), Processor { file -> files.add(file); true }, scope)
  }
  return files
}

fun getModificationTracker(project: Project) = ModificationTracker {
  FileBasedIndex.getInstance().getIndexModificationStamp(KEY, project)
}

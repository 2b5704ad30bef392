// Stand-in for the IDE platform's DataIndexer: only the members the project calls.
package com.intellij.util.indexing

fun interface DataIndexer<K, V, I> {
  fun map(inputData: I): Map<K, V>
}

/*
 * Suspend task that reads the connection flags, loads one page from the loader under pageKey, and
 * may then reset the flags to a two-element zero array.
 */
package com.jetbrains.thinclient.loading

import com.intellij.ide.U.L
import kotlinx.coroutines.CoroutineScope

internal class PageLoadTask(private val loader: PageLoader, private val pageIndex: Int, private val pageKey: String) : suspend (CoroutineScope) -> Unit {

  companion object {

    private fun loadPageAt(loader: PageLoader, index: Int) {
      loader.loadPage(index)
    }
  }

  override suspend fun invoke(scope: CoroutineScope) {
    ConnectionService.flags()

    // The lambda passes the same pageIndex to loadPageAt, so the callback loads the page this task
    // was built for.
    loader.load(loader.pageAt(pageIndex), pageKey) { loadPageAt(loader, pageIndex) }

    if (L.f()) ConnectionService.setFlags(IntArray(2))
  }
}

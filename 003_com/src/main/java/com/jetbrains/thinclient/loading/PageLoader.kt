package com.jetbrains.thinclient.loading

import java.util.concurrent.ConcurrentHashMap

/** Loads a paged list one page at a time through [loadPageContent]; a page loads once per key. */
class PageLoader(private val loadPageContent: (Int) -> Unit) {
  /** A page of the list, by its index. */
  data class Page(val index: Int)

  private val loadedKeys = ConcurrentHashMap.newKeySet<String>()

  fun pageAt(index: Int): Page = Page(index)

  fun loadPage(index: Int) {
    loadPageContent(index)
  }

  /** Runs [load] for [page] unless a page was loaded under [key] already. */
  fun load(page: Page, key: String, load: () -> Unit) {
    if (loadedKeys.add(key)) load()
  }
}

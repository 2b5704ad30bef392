package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** The rows of a list, table or tree popup for a client, and what happens when the client picks some. */
class BeListPopupContentProvider<T> private constructor(val component: JComponent) {
  constructor(table: JTable) : this(table as JComponent)
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  private var itemChosen: Consumer<in T>? = null
  private var itemsChosen: Consumer<in MutableSet<out T>>? = null
  private var itemChosenRunnable: Runnable? = null
  private var namer: Function<in T, String>? = null
  var itemSelectedCallback: Consumer<in T>? = null
  var filterAlwaysVisible: Boolean = false
    private set
  var autoSelectIfEmpty: Boolean = false
    private set
  var shouldScrollToPreselectedValue: Boolean = false
    private set
  var closeOnEnter: Boolean = true
    private set
  var autoselectOnMove: Boolean = true
    private set

  fun modifySettings(settings: BePopupSettings) {
    settings.content = component
  }

  fun setItemChosenCallBack(callback: Consumer<in T>) { itemChosen = callback }
  fun setItemsChosenCallBack(callback: Consumer<in MutableSet<out T>>) { itemsChosen = callback }
  fun setItemChosenRunnable(runnable: Runnable) { itemChosenRunnable = runnable }
  fun setNamerForFiltering(namer: Function<in T, String>?) { this.namer = namer }
  fun setFilterAlwaysVisible(state: Boolean) { filterAlwaysVisible = state }
  fun setAutoSelectIfEmpty(autoSelect: Boolean) { autoSelectIfEmpty = autoSelect }
  fun setShouldScrollToPreselectedValue(scroll: Boolean) { shouldScrollToPreselectedValue = scroll }
  fun setFont(font: Font?) { font?.let { component.font = it } }
  fun setCloseOnEnter(close: Boolean) { closeOnEnter = close }
  fun setAutoselectOnMove(autoselect: Boolean) { autoselectOnMove = autoselect }

  /** The row values: a list's elements, a table's rows (first column), a tree's visible nodes. */
  @Suppress("UNCHECKED_CAST")
  fun items(): List<T> = when (component) {
    is JList<*> -> (0 until component.model.size).map { component.model.getElementAt(it) as T }
    is JTable -> (0 until component.rowCount).map { component.getValueAt(it, 0) as T }
    is JTree -> (0 until component.rowCount).map { component.getPathForRow(it).lastPathComponent as T }
    else -> emptyList()
  }

  /** The text of each row: the filtering namer's, else the value's own. */
  fun itemNames(): List<String> = items().map { namer?.`fun`(it) ?: it.toString() }

  /** The client selected a row. */
  fun select(index: Int) {
    itemSelectedCallback?.consume(items()[index])
  }

  /** The client chose these rows. */
  fun choose(indices: List<Int>) {
    val all = items()
    val chosen = indices.map { all[it] }
    chosen.firstOrNull()?.let { first -> itemChosen?.consume(first) }
    itemsChosen?.consume(chosen.toMutableSet())
    itemChosenRunnable?.run()
  }
}

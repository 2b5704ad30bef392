// Stand-in for the IDE platform's popup chooser builder: records the options set.
package com.intellij.openapi.ui.popup

interface IPopupChooserBuilder<T> {
  fun setResizable(resizable: Boolean): IPopupChooserBuilder<T>
  fun setMovable(movable: Boolean): IPopupChooserBuilder<T>
  fun setSelectionMode(selectionMode: Int): IPopupChooserBuilder<T>
}

/*
 * Holds the debugger settings as one application-wide service and notifies open sessions when
 * data-view settings change. DlvLoadConfig copies maxStringLen, maxArrayValues and maxStructFields
 * only when useCustomDelveSettings is set. showTypes decides whether a value's type is shown, and
 * defaultIntegerFormat picks the integer renderer. Listeners stay registered until their
 * disposable is disposed.
 */
package com.selradex.dlv

import com.selradex.dlv.renderer.DlvValueRenderers
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.Disposer

/** The debugger's settings: Delve's load limits, and how values are shown. */
class DlvSettings {
  var stackDepth: Int = 50
  var goroutinesLimit: Int = 1000
  var rebuildTransitive: Boolean = false
  var useCustomDelveSettings: Boolean = false
  /**
   * The same value DlvLoadConfig uses when custom settings are off.
   */
  var maxStructFields: Int = -1
  var maxStringLen: Int = 1024
  var maxStringLenInCall: Int = 4096
  var maxArrayValues: Int = 100
  /**
   * Matched by name in getDefaultRenderer; an unknown name falls back to DEFAULT.
   */
  var defaultIntegerFormat: String = DlvValueRenderers.DEFAULT.name
  var showTypes: Boolean = true
  var showPointerAddresses: Boolean = false
  var enableStringView: Boolean = true

  companion object {
    private val dataViewsListeners = mutableListOf<Runnable>()

    val instance: DlvSettings
      @JvmName("instance") get() = ApplicationManager.getApplication().getService(DlvSettings::class.java)

    @JvmStatic
    fun getInstance(): DlvSettings = instance

    /**
     * Sessions register here to show their values again when the data-view settings change, until
     * [parentDisposable] (the session's) is disposed.
     */
    @JvmStatic
    fun addDataViewsListener(listener: Runnable, parentDisposable: Disposable) {
      synchronized(dataViewsListeners) { dataViewsListeners.add(listener) }
      Disposer.register(parentDisposable) { synchronized(dataViewsListeners) { dataViewsListeners.remove(listener) } }
    }

    @JvmStatic
    fun onDataViewsSettingsChanged() {
      // The listeners run on a copy taken under the lock, so registering or removing one during
      // the run cannot change the list being iterated.
      synchronized(dataViewsListeners) { dataViewsListeners.toList() }.forEach { it.run() }
    }
  }
}

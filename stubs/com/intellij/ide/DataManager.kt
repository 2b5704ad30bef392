// Stand-in for the IDE platform's DataManager: data of a component comes from the nearest DataProvider parent.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.application.ApplicationManager
import java.awt.Component

open class DataManager {
  fun getDataContext(component: Component?): DataContext = DataContext { dataId ->
    var c: Component? = component
    var result: Any? = null
    while (c != null && result == null) {
      result = (c as? DataProvider)?.getData(dataId)
      c = c.parent
    }
    result
  }

  companion object {
    @JvmStatic
    fun getInstance(): DataManager = ApplicationManager.getApplication().getService(DataManager::class.java)
  }
}

// Stand-in for the IDE platform's WindowStateService: remembered window locations in memory.
package com.intellij.openapi.util

import com.intellij.openapi.project.Project
import java.awt.Point

class WindowStateService(private val project: Project) {
  /**
   * Kept in memory only; the platform service persists locations.
   */
  private val locations = java.util.concurrent.ConcurrentHashMap<String, Point>()

  fun getLocation(key: String): Point? = locations[key]
  fun putLocation(key: String, location: Point?) { if (location == null) locations.remove(key) else locations[key] = location }

  companion object {
    @JvmStatic fun getInstance(project: Project): WindowStateService = project.getService(WindowStateService::class.java)
  }
}

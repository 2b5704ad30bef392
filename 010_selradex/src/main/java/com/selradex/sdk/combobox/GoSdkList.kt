package com.selradex.sdk.combobox

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import java.util.concurrent.CopyOnWriteArrayList

/** The Go SDKs known to the IDE: those discovered on this machine and those configured in projects. */
@Service(Service.Level.APP)
class GoSdkList {
  private val known = CopyOnWriteArrayList<GoSdk>()

  val sdks: List<GoSdk> get() = known.toList()

  /** Discovers SDKs again, adds the project's own SDK, and hands the list to [callback]. */
  fun reloadSdks(project: Project?, callback: (List<GoSdk>) -> Unit) {
    val found = LinkedHashSet<GoSdk>()
    GoSdkPathDiscoverer.discover().map { GoSdk.fromHomePath(it.toString()) }.filter { it != GoSdk.NULL }.forEach { found.add(it) }
    if (project != null) GoSdkService.getInstance(project).getSdk(null).takeIf { it != GoSdk.NULL }?.let { found.add(it) }
    known.clear()
    known.addAll(found.sortedWith { a, b -> com.selradex.sdk.GoSdkUtil.compareVersions(b.version, a.version) })
    callback(sdks)
  }

  companion object {
    @JvmStatic
    fun getInstance(): GoSdkList = ApplicationManager.getApplication().getService(GoSdkList::class.java)
  }
}

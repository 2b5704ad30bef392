// Stand-in for the IDE platform's LanguageRuntimeConfiguration: a runtime's settings with per-volume target paths.
package com.intellij.execution.target

import com.intellij.openapi.components.BaseState

abstract class LanguageRuntimeConfiguration(typeId: String) : ContributedConfigurationBase(typeId) {
  private val volumeTargetPaths = LinkedHashMap<String, String>()

  fun getTargetPath(volumeDescriptor: LanguageRuntimeType.VolumeDescriptor): String =
    volumeTargetPaths[volumeDescriptor.type.id] ?: volumeDescriptor.defaultPath

  fun setTargetPath(volumeDescriptor: LanguageRuntimeType.VolumeDescriptor, targetPath: String?) {
    if (targetPath == null) volumeTargetPaths.remove(volumeDescriptor.type.id) else volumeTargetPaths[volumeDescriptor.type.id] = targetPath
  }

  protected fun saveInState(volumeDescriptor: LanguageRuntimeType.VolumeDescriptor, doSave: (VolumeState?) -> Unit) {
    val path = volumeTargetPaths[volumeDescriptor.type.id]
    doSave(path?.let { VolumeState().apply { remotePath = it } })
  }

  protected fun loadVolumeState(volumeDescriptor: LanguageRuntimeType.VolumeDescriptor, volumeState: VolumeState?) {
    setTargetPath(volumeDescriptor, volumeState?.remotePath)
  }

  class VolumeState : BaseState() {
    var remotePath by string()
  }
}

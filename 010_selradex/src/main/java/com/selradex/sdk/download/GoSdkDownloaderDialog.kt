package com.selradex.sdk.download

import com.intellij.openapi.progress.ProgressIndicator
import com.selradex.sdk.GoBasedSdk

/** What the download dialog offers: the versions available for a platform, and the SDK a choice makes. */
abstract class GoSdkDownloaderDialog<Sdk : GoBasedSdk> {
  abstract val title: String
  abstract val progressIconName: String

  /** The SDK that the download of [version] into [targetPath] will give. */
  abstract fun createDownloadingSdk(version: String, targetPath: String): Sdk

  /** Hands the versions built for [os]/[arch] to [consumer] (only stable ones unless [showAll]); false when they cannot be loaded. */
  abstract fun discoverVersions(os: String, arch: String, showAll: Boolean, indicator: ProgressIndicator, consumer: (List<String>) -> Unit): Boolean
}

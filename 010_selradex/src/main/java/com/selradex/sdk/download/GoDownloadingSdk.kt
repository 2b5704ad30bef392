package com.selradex.sdk.download

import com.selradex.sdk.GoSdk

/** An SDK that is still being downloaded into [homeUrl]; it is not valid until the download ends. */
class GoDownloadingSdk(homeUrl: String, version: String) : GoSdk(homeUrl, version, "Go $version (downloading)") {
  override val isValid: Boolean get() = false
}

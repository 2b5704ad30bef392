package com.jetbrains.rdserver.settings

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

private val logger: Logger = logger<BackendLanguageAndRegionSettingsListener>()

package com.selradex.vgo.wizard

import com.selradex.sdk.GoSdk

/** What the Go modules project wizard asks for. */
data class VgoNewProjectSettings(val sdk: GoSdk, val environment: Map<String, String>, val vendoringMode: Boolean, val addSampleCode: Boolean)

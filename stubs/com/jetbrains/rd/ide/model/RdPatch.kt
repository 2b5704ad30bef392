// Stand-in for the IDE platform's rd model class RdPatch: only the members the project calls.
package com.jetbrains.rd.ide.model

/** Changes the backend sends a client together, in order. */
data class RdPatch(val changes: List<Any>, val expectedItemVersions: Map<String, Long> = emptyMap())

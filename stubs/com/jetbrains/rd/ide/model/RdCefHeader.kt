// Stand-in for the IDE platform's rd model class RdCefHeader: only the members the project calls.
package com.jetbrains.rd.ide.model

/** One header of an embedded-browser request or response. */
data class RdCefHeader(val name: String, val value: String)

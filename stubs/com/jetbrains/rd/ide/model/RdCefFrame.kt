// Stand-in for the IDE platform's rd model class RdCefFrame: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A frame of a client's embedded browser page. */
data class RdCefFrame(val identifier: String, val name: String?, val url: String?)

// Stand-in for the IDE platform's rd model class RdCefResourceRequest: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A resource request and the frame (if any) it comes from. */
data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

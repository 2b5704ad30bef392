// Stand-in for the IDE platform's rd model class RdFileType: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A file type as the backend names it. */
data class RdFileType(val name: String)

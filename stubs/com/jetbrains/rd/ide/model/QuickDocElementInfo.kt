// Stand-in for the IDE platform's rd model class QuickDocElementInfo: only the members the project calls.
package com.jetbrains.rd.ide.model

/** The documentation of one element, as the backend renders it (HTML; null when it has none). */
data class QuickDocElementInfo(val descriptionHtml: String?)

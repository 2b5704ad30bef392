// Stand-in for the IDE platform's rd model class BeBalloonSettings: only the members the project calls.
package com.jetbrains.rd.ide.model

/** How a client shows a balloon. */
data class BeBalloonSettings(val title: String?)

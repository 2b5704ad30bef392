package com.jetbrains.rd.platform.codeWithMe.blockmap

/** The release to rebuild: its build number and the URL of the folder its releases are published under. */
data class DesiredVersion(val buildNumber: String, val releasesUrl: String)

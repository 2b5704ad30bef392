package com.jetbrains.rdserver.clipboard

import com.intellij.openapi.util.io.FileUtil

/** A part of a file name that came from the other side, with the characters no local file system takes replaced. */
fun sanitiseRemoteFileNameSegment(segment: String): String = FileUtil.sanitizeFileName(segment)

// Stand-in for the file-watchers plug-in's watcher settings: only the members the project calls.
package com.intellij.plugins.watcher.model

import com.intellij.openapi.fileTypes.FileType

class TaskOptions(var name: String = "", var program: String = "", var arguments: String = "", var fileType: FileType? = null)

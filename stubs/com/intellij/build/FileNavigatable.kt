// Stand-in for the IDE platform's build-view API (FileNavigatable): only the members the project calls.
package com.intellij.build

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

/** Leads to a position in a file. */
open class FileNavigatable(private val project: Project, val fileDescriptor: FilePosition?) : Navigatable

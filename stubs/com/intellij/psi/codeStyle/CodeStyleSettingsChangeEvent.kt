// Stand-in for the IDE platform's code style change event.
package com.intellij.psi.codeStyle

import com.intellij.openapi.project.Project

class CodeStyleSettingsChangeEvent(val project: Project)

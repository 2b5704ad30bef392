// Stand-in for the IDE platform's LanguageFileType: only the members the project calls.
package com.intellij.openapi.fileTypes

import com.intellij.lang.Language

abstract class LanguageFileType protected constructor(val language: Language) : FileType

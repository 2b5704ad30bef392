// Stand-in for the IDE platform's LanguageParserDefinitions: parser definitions by language, as registered.
package com.intellij.lang

import java.util.concurrent.ConcurrentHashMap

class LanguageParserDefinitions private constructor() {
  private val definitions = ConcurrentHashMap<String, ParserDefinition>()

  fun addExplicitExtension(language: Language, definition: ParserDefinition) {
    definitions[language.id] = definition
  }

  fun forLanguage(language: Language): ParserDefinition? = definitions[language.id]

  companion object {
    @JvmField
    val INSTANCE = LanguageParserDefinitions()
  }
}

// Stand-in for the IDE platform's UI DSL validation tooltip kind.
package com.intellij.ui.dsl.builder.components

enum class ValidationType { ERROR, WARNING }

// Stand-in for the IDE platform's UI DSL gap after a cell.
package com.intellij.ui.dsl.builder

enum class RightGap { SMALL, COLUMNS }

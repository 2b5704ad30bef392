// Stand-in for the IDE platform's UI DSL client-property keys.
package com.intellij.ui.dsl.builder

enum class DslComponentProperty { VISUAL_PADDINGS, INTERACTIVE_COMPONENT, LABEL_FOR }

// Stand-in for the IDE platform's IncorrectOperationException.
package com.intellij.util

open class IncorrectOperationException(message: String? = null) : RuntimeException(message)

/*
 * Wraps the platform logger so that messages are built lazily, and tracks a nesting depth that
 * indents debug output by two spaces per level.
 */
package com.selradex.dfa.symbolicExecution

class Logger {
  private var indent = 0

  fun<T> withIndent(indent: Int = 1, block: () -> T) {
    // The finally block restores the depth even if block throws, so nested calls stay balanced.
    try {
      this.indent += indent
      block()
    }
    finally {
      this.indent -= indent
    }
  }

  fun debug(indent: Int, msg: () -> String) {
    LOG.warn(" ".repeat(indent * 2) + msg())
  }

  fun debug(msg: () -> String) {
    LOG.warn(" ".repeat(indent * 2) + msg())
  }

  fun warn(msg: () -> String) {
    LOG.warn(msg())
  }

  companion object {
    private val LOG: com.intellij.openapi.diagnostic.Logger = com.intellij.openapi.diagnostic.Logger.getInstance(Logger::class.java)
  }
}
